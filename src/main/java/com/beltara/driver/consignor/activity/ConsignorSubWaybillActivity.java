/*
 * Lists the sub-waybills of one main waybill, whose id arrives as the intent extra mainId,
 * filtered by a status tab and paged from 1. getData sends status, mainId and page to the server,
 * and SubWaybillAdapter shows the rows. The activity registers itself as the adapter's
 * ClickListener, so each row action lands in one of the callbacks below; most of them start
 * another screen with the row's ids as extras. Refresh and tab selection reset page to 1, and
 * load-more increments it. The request callbacks then use page to choose between replacing and
 * appending, or to undo a failed increment.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.OwnerDriverList;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.PJActivity;
import com.beltara.driver.common.activity.TSActyivity;
import com.beltara.driver.common.activity.TrackAmapActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.common.adapter.SubWaybillAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsignorSubWaybillActivity extends BaseActivity implements SubWaybillAdapter.ClickListener {

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tab_pic)
    TabLayout tab_pic;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /*暂无数据布局*/
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;

    private Context context = this;
    /**
     * Tab labels are kept in insertion order. Each value is stored as that tab's tag and sent as
     * type once the tab is selected, with -1 meaning all.
     */
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {
        {
            put("全部", -1);
            put("待提货", 0);
            put("运输中", 3);
            put("待审核", 4);
            put("待结算", 5);
            put("已结算", 6);
        }
    };
    SubWaybillAdapter adapter;
    //当前选中的运单状态，-1为全部
    int status = -1;
    /**
     * Pages start at 1 here, and page > 1 marks a load-more result that should be appended.
     */
    int page = 1;
    /**
     * Read from the launching intent in initData and sent as main_id with every list request. It
     * is null when the extra is absent, since getStringExtra returns null for a missing key.
     */
    private String mainId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_fleet_waybill);
        ButterKnife.bind(this);
        iv_search.setVisibility(View.GONE);
        LinearLayoutManager manager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the header animation after 2000 ms regardless of the request. Setting page
                // back to 1 makes the response replace the list.
                refreshLayout.finishRefresh(2000);
                page=1;
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // Incremented before fetching. The fail callback undoes this so the next pull
                // retries the same page: page 3 fails, page drops to 2, and the next pull asks for
                // 3 again.
                page++;
                getData();
            }
        });
        adapter=new SubWaybillAdapter(context);
        // Row buttons call back into this activity through the ClickListener methods implemented
        // further down.
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        tv_title.setText("运单追踪");
        initTableLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        // mainId is read before the first getData call, so the initial request is already scoped
        // to the main waybill.
        mainId=getIntent().getStringExtra("mainId");
        getData();
    }

    @Override
    protected void initListener() {
        super.initListener();

        bt_back.setOnClickListener(view -> goback());

    }

    private void getData() {
        // A loading dialog opens for each request. Both the success and fail callbacks dismiss it.
        DialogUtil.showDialog(this,"加载中");
        Map<String, Object> map = new HashMap<>();
        map.put("type", status);
        map.put("main_id", mainId);
        map.put("page", page);
        HttpUtils.doGET("https://api.logistics.example/api/owner/getBillList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<OwnerDriverList> list = ObjectTransUtils.toList(response.getList(), OwnerDriverList.class);
                if (!list.isEmpty()){
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    // Later pages are appended; the first page replaces the adapter's contents.
                    if (page>1)
                        adapter.more(list);
                    else
                        adapter.refresh(list);
                }else{
                    // An empty later page only means there are no more rows, so the loaded rows
                    // stay visible. An empty first page shows the no-data layout instead.
                    if (page>1){
                        recyclerView.setVisibility(View.VISIBLE);
                        rl_noData.setVisibility(View.GONE);
                    }else{
                        recyclerView.setVisibility(View.GONE);
                        rl_noData.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
                // A failed load-more steps page back. A failed first-page load hides the list and
                // shows the no-data layout.
                if (page > 1) {
                    page--;
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rl_noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /*-----------------------------TABLayout------------------------------*/
    private void initTableLayout() {
        for (String string : listTabMap.keySet()) {
            TabLayout.Tab tab = tab_pic.newTab();
            tab.setText(string);
            tab.setTag(listTabMap.get(string));
            tab_pic.addTab(tab);
        }
        // Attached after the tabs are added, so the first tab's automatic selection during addTab
        // does not fetch. initData performs the first load, with status still -1.
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                status = (int) tab.getTag();
                page = 1;
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void getDetail(OwnerDriverList item) {
        // The ids are concatenated with an empty string so they travel as String extras whatever
        // type their getters return.
        Intent intent1 = new Intent(context, ConsignorGetSubWaybillActivity.class);
        intent1.putExtra("mainId", "" + item.getAdd_id());
        intent1.putExtra("subId", "" + item.getId());
        context.startActivity(intent1);
    }

    @Override
    public void httpToLookCarTravel(OwnerDriverList item) {//查看车辆行驶轨迹
        Intent intent1 = new Intent(context, TrackAmapActivity.class);
        // The row's status is passed as is, next to the sub-waybill id converted to a string.
        intent1.putExtra("status", item.getStatus());
        intent1.putExtra("subId", "" + item.getId());
        context.startActivity(intent1);
    }

    @Override
    public void httpToLookHeTong(OwnerDriverList item) {
        // Posts type 1 using a client built for MyApplication.USERID, without using the clicked
        // item. A code of 200 opens WebActivity on the returned url; any other code shows the
        // server's msg in a short toast.
        RequestParams params = new RequestParams();
        params.put("type", "1");
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).post("https://api.logistics.example/api/driver/getLink", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes) {
                // The response body is decoded with the platform's default charset.
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.optInt("code");
                    if (code == 200) {
                        String url = object.optString("url");
                        Intent intent1 = new Intent(context, WebActivity.class);
                        intent1.putExtra("getTitle", "合同");
                        intent1.putExtra("getUrl", url);
                        context.startActivity(intent1);
                    } else {
                        String msg = object.optString("msg");
                        ShowToast.ShowShorttoast(context, msg);
                    }

                } catch (JSONException e) {
                    // Malformed JSON is recorded through EventRecordHelper and its stack trace
                    // printed, and nothing is shown to the user.
                    EventRecordHelper.enterError(
                            e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request is recorded with its status code and throwable, then a toast is
                // shown.
                EventRecordHelper.enterError(i,throwable );
                UIUtils.toast("确认失败", false);
            }
        });
    }

    @Override
    public void getQrCode(OwnerDriverList item) {
        // The bill code is requested only when qrcode is non-empty and not "0"; otherwise the tap
        // does nothing.
        if (!TextUtils.isEmpty(item.getQrcode()) && !"0".equals(item.getQrcode())) {
            // Uses the main waybill id add_id, not the sub-waybill id, converted to a string.
            MediaService.getInstance().getBillCode(String.valueOf(item.getAdd_id()), null);
        }
    }

    @Override
    public void getActionLog(OwnerDriverList item) {
        // Both the main id and the sub-waybill id are passed to the popup.
        PopViewUtils.showActionLogView(context, item.getAdd_id(), item.getId());
    }

    @Override
    public void callPhone(OwnerDriverList item) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        Intent intent1 = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + item.getMobile());
        intent1.setData(data);
        startActivity(intent1);
    }

    @Override
    public void checkWaybill(OwnerDriverList item) {
        // A non-empty error_status_detail blocks the check. The detail appears in a one-button
        // popup whose callbacks do nothing, and the method returns without opening the check
        // screen.
        if (!TextUtils.isEmpty(item.getError_status_detail())){
            PopViewUtils.showButtonConfirmOption(new Tip("无法核对", item.getError_status_detail(), "知道了", null), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                }

                @Override
                public void cancel() {
                }
            });
            return;
        }
        // subId and id both carry item.getId(). temp_yunfei_price is huo_price converted by
        // TextUtil.getFloatValue, while yun_price passes the raw huo_price value.
        Intent intent1 = new Intent(context, CheckOrderEasyActivity.class);
        intent1.putExtra("addId", item.getAdd_id());
        intent1.putExtra("subId", item.getId());
        intent1.putExtra("id", item.getId());
        intent1.putExtra("pageType", "change");
        intent1.putExtra("danjia", item.getDanjia());
        intent1.putExtra("dun", item.getKg());
        intent1.putExtra("price", item.getPrice());
        intent1.putExtra("pic", item.getFh_pic());
        intent1.putExtra("yun_price", item.getHuo_price());
        intent1.putExtra("shd", item.getShd());
        intent1.putExtra("xh_img", item.getXh_img());
        intent1.putExtra("price_auto", item.getPrice_auto());
        intent1.putExtra("temp_yunfei_price", TextUtil.getFloatValue(item.getHuo_price()));
        intent1.putExtra("unloading_weight", item.getUnloading_weight());
        intent1.putExtra("status", item.getStatus());
        startActivity(intent1);
    }

    @Override
    public void payWaybill(OwnerDriverList item) {
        // Only the sub-waybill id is passed, unconverted.
        Intent intent1 = new Intent(context, PayWaybillActivity.class);
        intent1.putExtra("id", item.getId());
        startActivity(intent1);
    }

    @Override
    public void pingJia(OwnerDriverList item) {
        Intent intent1 = new Intent(context, PJActivity.class);
        // Sends the same string-converted pair of ids as getDetail.
        intent1.putExtra("mainId", "" + item.getAdd_id());
        intent1.putExtra("subId", "" + item.getId());
        startActivity(intent1);
    }

    @Override
    public void touSu(OwnerDriverList item) {
        Intent intent1 = new Intent(context, TSActyivity.class);
        // Passes the fixed pageType owner and the sub-waybill id, which here is not converted to a
        // string.
        intent1.putExtra("pageType", "owner");
        intent1.putExtra("getId", item.getId());
        startActivity(intent1);
    }

}
