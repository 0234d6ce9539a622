/*
 * Shows one fuel order, passed in as the serializable extra "GasOrder", and lets the user confirm
 * redemption of its code. initView sets the layout and binds the views with ButterKnife. initData
 * reads the order and fills the views, and initListener wires the back, service and submit
 * controls. Submit opens a centred popup with the order's spec and amount, and confirming it posts
 * the order code to payOrder through getMoney. A reply whose JSON code is 200 leads to getIndex.
 * onScanClick offers a second path that takes the code from scanned QR text instead.
 */
package com.beltara.driver.gas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.GasOrderBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.google.zxing.client.android.MNScanManager;
import com.google.zxing.client.android.other.MNScanCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class GasCheckOilOrderActivity extends BaseActivity {
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.img_gas_pic)
    ImageView img_gas_pic;
    @BindView(R.id.btn_back)
    TextView btn_back;
    @BindView(R.id.btn_service_person)
    TextView btn_service_person;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.tv_oilName)
    TextView tv_oilName;
    @BindView(R.id.tv_oilPrice)
    TextView tv_oilPrice;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.img_qrcode)
    ImageView img_qrcode;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_copy_code)
    TextView tv_copy_code;
    @BindView(R.id.img_logo)
    ImageView img_logo;
    @BindView(R.id.tv_gasName)
    TextView tv_gasName;
    @BindView(R.id.tv_gasAddress)
    TextView tv_gasAddress;
    @BindView(R.id.tv_show_route)
    TextView tv_show_route;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_copy_order_code)
    TextView tv_copy_order_code;
    @BindView(R.id.tv_add_time)
    TextView tv_add_time;
    @BindView(R.id.tv_purchase_time)
    TextView tv_purchase_time;
    @BindView(R.id.rl_submit)
    RelativeLayout rl_submit;
    /**
     * Set in initData and read again by ShowPopWindow when building the confirmation popup and
     * sending the code.
     */
    GasOrderBean gasOrder;
    private PopupWindow popupWindow;

    private void showGasOrder(GasOrderBean order){
        // Status 0 selects the first label; any other value selects the second.
        if (order.getStatus()==0){
            tv_status.setText("待使用");
        }else {
            tv_status.setText("已使用");
        }
        // Logo and QR code paths are resolved against the image base URL. The logo is loaded into
        // two views, img_gas_pic and img_logo.
        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(order.getLogo()))).into(img_gas_pic);
        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(order.getQrcode()))).into(img_qrcode);
        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(order.getLogo()))).into(img_logo);
        tv_oilName.setText(order.getSpec());
        // The price is shown with a per-litre unit appended. Money and litres are converted to
        // strings because setText with an int would be read as a resource id.
        tv_oilPrice.setText(order.getPrice()+"元/升");
        tv_money.setText(String.valueOf(order.getMoney()));
        tv_weight.setText(String.valueOf("约"+order.getNum()+"升"));
        tv_code.setText(order.getCode());
        tv_gasName.setText(order.getStore_name());
        tv_gasAddress.setText(order.getAddress());
        tv_order_num.setText(order.getOil_order());
        tv_add_time.setText(order.getAdd_time());
        tv_purchase_time.setText(order.getJy_time());
    }
    @Override
    protected void initView() {
        setContentView(R.layout.layout_gas_check_oil_order);
        // Binding must come after setContentView, because the binding looks up views in the
        // window's decor view.
        ButterKnife.bind(this);
        txtTitle.setText("券码核销");
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so the launching intent must
        // include "GasOrder".
        gasOrder = (GasOrderBean) bundle.getSerializable("GasOrder");
        showGasOrder(gasOrder);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_service_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer-service button only shows a toast.
                UIUtils.toastShort("联系客服");
            }
        });
        rl_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPopWindow();
            }
        });
    }
    private void ShowPopWindow(){
        View contentView = getLayoutInflater().inflate(R.layout.pop_check_oil_order, null, false);
        TextView tv_check_spec = contentView.findViewById(R.id.tv_check_spec);
        TextView tv_check_money = contentView.findViewById(R.id.tv_check_money);
        TextView tv_check_cancel = contentView.findViewById(R.id.tv_check_cancel);
        TextView tv_check_confirm = contentView.findViewById(R.id.tv_check_confirm);
        tv_check_spec.setText(gasOrder.getSpec());
        tv_check_money.setText(String.valueOf(gasOrder.getMoney()));
        // The width is 300 dp converted to pixels. The focusable argument true is overridden to
        // false on the next line.
        popupWindow = new PopupWindow(contentView, UIUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置不可获取焦点
        popupWindow.setFocusable(false);
        // Touches outside the popup do not close it. Only the cancel and confirm buttons dismiss
        // it.
        popupWindow.setOutsideTouchable(false);
        //在屏幕中央显示
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        tv_check_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_check_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the request starts, so a slow reply does not leave it
                // on screen.
                popupWindow.dismiss();
                getMoney(gasOrder.getCode());
            }
        });
    }
    public void onScanClick() {
        //启动扫码
        MNScanManager.startScan(this, new MNScanCallback() {
            @Override
            public void onActivityResult(int type, Intent data) {
                switch (type) {
                    case MNScanManager.RESULT_SUCCESS:
                        String codeContent = data.getStringExtra("INTENT_KEY_RESULT_SUCCESS");
                        codeContent = TextUtil.getValue(codeContent, "");
                        try {
                            if (TextUtils.isEmpty(codeContent)) {
                                UIUtils.toastShort("未扫描出二维码，请确认二维码是否正确");
                            } else {
                                // Skips the first "=" and the one character after it. For example,
                                // "x=:123" gives "123". A text with no "=" is sent as scanned.
                                String s = codeContent.substring(codeContent.indexOf("=") + 2);
                                // When there is no "=", indexOf returns -1 and s starts at index
                                // 1, which the non-empty check keeps in range. s is then discarded
                                // in favour of the full text.
                                getMoney(codeContent.contains("=") ? s : codeContent);
                            }
                        } catch (Exception e) {
                            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                        }
                        break;
                    case MNScanManager.RESULT_FAIL:
                        // On a failed scan, the scanner's error text is shown as a toast.
                        String error = data.getStringExtra("INTENT_KEY_RESULT_ERROR");
                        UIUtils.toast(error, true);
                        break;
                }
            }
        });
    }
    private void getMoney(String code){
        RequestParams params = new RequestParams();
        // The order code is sent under the parameter name "id".
        params.put("id",code);
        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        httpClient.post("https://api.gas-service.example/api/gas_station/payOrder", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The raw body is decoded with the platform's default charset before it is parsed
                // as JSON.
                String result=new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt returns 0 when "code" is missing, so a body without it falls into the
                    // else branch.
                    int code = jsonObject.optInt("code");
                    if (code==200){
                        getIndex();
                    }else {
                        // Any code other than 200 shows the server's "msg" together with that
                        // code.
                        UIUtils.toastShort(code,jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }

            }

            // A network failure shows a short message to the user.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                UIUtils.toastShort("网络请求失败，请稍后重试");
            }
        });
    }
    /**
     * Reached only after a 200 reply. It shows a toast and writes a debug log, and nothing else.
     */
    private void getIndex(){
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }
}
