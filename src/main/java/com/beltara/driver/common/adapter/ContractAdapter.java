/*
 * Binds ContractBean rows into contract_item and opens a contract on request. convert writes the
 * number, goods, weight, price and time from the bean, with type choosing the weight field and the
 * number format. Tapping the view-contract button posts the contract number and type to the
 * getLink endpoint. A code of 200 returns a url that opens in WebActivity titled 合同, and any other
 * code shows the server's msg as a toast.
 */
package com.beltara.driver.common.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.beltara.driver.R;
import com.beltara.driver.bean.ContractBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//合同 子项
public class ContractAdapter extends BaseQuickAdapter<ContractBean, BaseViewHolder> {
    /**
     * Contract type: 0 shows kg as the weight and add_id-id as the number, 1 shows the id alone.
     * It is read at bind time and at click time, so call setType before the list is shown, or
     * refresh the list afterwards.
     */
    int type = 0;//合同类型

    public ContractAdapter(List<ContractBean> data) {
        super(R.layout.contract_item, data);
    }

    public void setType(int i) {
        type = i;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContractBean item) {
        String weight = item.getWeight();
        if (type == 0) {
            weight = item.getKg();
        }
        // E.g. add_id 12 and id 5 show "12-5" unless type is 1, which shows "5"; the weight is
        // always labelled in tons.
        helper.setText(R.id.tv_no, type == 1 ? item.getId() + "" : item.getAdd_id() + "-" + item.getId())
                .setText(R.id.tv_name, "货品名称：" + item.getGoods())
                .setText(R.id.tv_dw, "货物重量：" + weight + "吨")
                .setText(R.id.tv_price, "¥" + item.getPrice())
                .setText(R.id.tv_time, item.getAdd_time());
        ImageView iv_img = helper.getView(R.id.iv_img);

        helper.getView(R.id.tv_look).setOnClickListener(new View.OnClickListener() {// 查看合同
            @Override
            public void onClick(View v) {
                String hth = item.getHTsn();

                httpToLookHeTong(hth);
            }
        });
    }


    private void httpToLookHeTong(final String hth) {//先获取合同地址
        String path = "https://api.freight-platform.example/api/driver/getLink";
        RequestParams params = new RequestParams();
        params.put("hth", hth);
        params.put("type", type);

        // The client comes from HttpUtils, built from the same params and the current user id.
        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        httpClient.post(path, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jo = new JSONObject(json);
                    int code = jo.optInt("code");
                    if (code == 200) {
                        // data is read with optString and parsed again, which accepts both a
                        // nested object and a string holding JSON; missing or invalid data ends in
                        // the catch.
                        JSONObject object = new JSONObject(jo.optString("data"));
                        // A missing url gives an empty string, and the web screen still opens.
                        String url = object.optString("url");
                        Intent i = new Intent(mContext, WebActivity.class);
                        i.putExtra("getTitle", "合同");
                        i.putExtra("getUrl", url);
                        mContext.startActivity(i);

                    } else {
                        String msg = jo.optString("msg");
                        ShowToast.ShowShorttoast(mContext, msg);
                    }
                } catch (JSONException e) {
                    // An unparseable response is only recorded and printed; the user sees nothing.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network errors and non-2xx statuses both end here with a generic failure toast.
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("合同查询失败", false);
            }
        });
    }

}
