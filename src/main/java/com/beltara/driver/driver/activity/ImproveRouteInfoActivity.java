/*
 * Screen where a driver enters a loading city, an unloading city and a car length for the car
 * whose id arrives as the "carId" extra, then posts them to the server. initView inflates the
 * layout, fills the two injected fields through ARouter and looks up every view. initListener and
 * initData use those views, so initView must have run before either of them. The submit button
 * checks the three inputs in order, and only when all three hold text does submit send the
 * request; a successful response closes the screen.
 */
package com.beltara.driver.driver.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.shape.view.ShapeButton;

import java.util.HashMap;
import java.util.Map;

public class ImproveRouteInfoActivity extends BaseActivity {
    @Autowired
    public String cph;
    @Autowired
    public String carId;

    private ConstraintLayout title;
    private Button btBack;
    private TextView tvTitle;
    private TextView tvDel;
    private LinearLayout llLoadCity;
    private TextView tvLoadCity;
    private LinearLayout llUnloadCity;
    private TextView tvUnloadCity;
    private LinearLayout llCar;
    private TextView tvCarLength;
    private ShapeButton sbSubmit;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_improve_route_layout);
        // Injection runs after setContentView and before any click, so submit sees carId as the
        // intent supplied it, or null if the extra was absent.
        ARouter.getInstance().inject(this);

        title = (ConstraintLayout) findViewById(R.id.title);
        btBack = (Button) findViewById(R.id.bt_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDel = (TextView) findViewById(R.id.tv_del);
        llLoadCity = (LinearLayout) findViewById(R.id.llLoadCity);
        tvLoadCity = (TextView) findViewById(R.id.tvLoadCity);
        llUnloadCity = (LinearLayout) findViewById(R.id.llUnloadCity);
        tvUnloadCity = (TextView) findViewById(R.id.tvUnloadCity);
        llCar = (LinearLayout) findViewById(R.id.llCar);
        tvCarLength = (TextView) findViewById(R.id.tvCarLength);
        sbSubmit = (ShapeButton) findViewById(R.id.sbSubmit);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btBack.setOnClickListener(v->goback());
        llLoadCity.setOnClickListener(v -> {});
        llUnloadCity.setOnClickListener(v -> {});
        // The checks run in screen order and stop at the first empty field with a toast naming it.
        // With the loading and unloading cities filled but car length blank, only the car-length
        // toast appears.
        sbSubmit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(TextUtil.getValue(tvLoadCity.getText().toString()))) {
                UIUtils.toastShort("请选择装货地");
                return;
            }
            if (TextUtils.isEmpty(TextUtil.getValue(tvUnloadCity.getText().toString()))) {
                UIUtils.toastShort("请选择卸货地");
                return;
            }
            if (TextUtils.isEmpty(TextUtil.getValue(tvCarLength.getText().toString()))) {
                UIUtils.toastShort("请填写车厢长度");
                return;
            }
            submit();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("添加常跑路线");
        // The top-right view gets the text "提交" and is then hidden, so this screen shows only
        // sbSubmit for submitting.
        tvDel.setText("提交");
        tvDel.setVisibility(View.GONE);
    }

    /**
     * Sends carId under the key "id" together with the raw text of the three TextViews; the values
     * are not trimmed or converted.
     */
    private void submit() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", carId);
        params.put("ship_address", tvLoadCity.getText().toString());
        params.put("receive_address", tvUnloadCity.getText().toString());
        params.put("car_length", tvCarLength.getText().toString());

        // The progress dialog opens before the request, and each callback dismisses it, so neither
        // outcome leaves it on screen.
        DialogUtil.showDialog(this, "请求中");
        HttpUtils.doPOST("https://api.driver-app.example/api/driver/improveCar", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("提交成功");
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // Failure only closes the dialog and shows no message here; the screen stays open
                // with its inputs, so the user can press submit again.
                DialogUtil.dismissDialog();
            }
        });
    }
}
