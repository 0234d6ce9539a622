/*
 * Shows up to three receipt images for the record whose id comes from the intent extra "id".
 * initView binds views through ButterKnife and starts a GET request. The success handler stores
 * the three relative image paths in pic, shd and xh_img and loads every non-empty one into its
 * ImageView. Tapping an image opens BigImgActivity with the stored path for that image.
 */
package com.beltara.driver.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.BitmapUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class LookImgActivity extends BaseActivity {
    @BindView(R.id.iv_fh)
    ImageView iv_fh;
    @BindView(R.id.iv_sh)
    ImageView iv_sh;
    @BindView(R.id.iv_xh)
    ImageView iv_xh;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private LookImgActivity context = this;
    String pic;
    String shd;
    String xh_img;
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView() {
        setContentView(R.layout.activity_lookimg);
        ButterKnife.bind(this);
        // When the extra is missing the id is 0, and that value is still sent to the server.
        id = getIntent().getIntExtra("id", 0);
        tv_title.setText("查看回单");
        // The request starts only after ButterKnife.bind, so the response handler can write into
        // the bound ImageViews.
        getProductDetail();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick(R.id.bt_back)
    public void onBackClick() {
        finish();
    }
    @OnClick(R.id.iv_fh)
    public void onFhClick() {
        BigImgActivity.startBigImg(this, pic);
    }
    @OnClick(R.id.iv_sh)
    public void onShClick() {
        BigImgActivity.startBigImg(this, shd);
    }
    @OnClick(R.id.iv_xh)
    public void onXhClick() {
        BigImgActivity.startBigImg(this, xh_img);
    }


    private void getProductDetail() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        HttpUtils.getAsyncHttpClient(requestParams, MyApplication.USERID).get("https://api.driver-app.example/api/driver/receipt", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The response bytes are decoded with the platform's default charset.
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt returns 0 when "code" is absent, which falls into the error branch
                    // and shows the server's message toast.
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject jsonObject_data = jsonObject.optJSONObject("data");
                        // If "data" is missing, jsonObject_data is null and this call throws;
                        // getString also throws when a key is absent. Both cases land in the catch
                        // below, so no image is loaded.
                        pic = jsonObject_data.getString("pic");
                        shd = jsonObject_data.getString("shd");
                        xh_img = jsonObject_data.getString("xh_img");

                        // Each image loads only when its path is non-empty, so one blank path
                        // leaves just that view unchanged.
                        if (!TextUtils.isEmpty(pic)) {
                            BitmapUtil.showImage(context, AppNetConfig.getImageBaseUrl(pic), iv_fh);
                        }
                        if (!TextUtils.isEmpty(shd)) {
                            BitmapUtil.showImage(context, AppNetConfig.getImageBaseUrl(shd), iv_sh);
                        }
                        if (!TextUtils.isEmpty(xh_img)) {
                            BitmapUtil.showImage(context, AppNetConfig.getImageBaseUrl(xh_img), iv_xh);
                        }

                    } else {
                        String msg = jsonObject.optString("msg");
                        UIUtils.toastShort(code,msg);

                    }
                } catch (Exception e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network or HTTP failure is only recorded with its status code; the views stay
                // empty and no message is shown.
                EventRecordHelper.enterError(i, throwable);
            }
        });
    }

}
