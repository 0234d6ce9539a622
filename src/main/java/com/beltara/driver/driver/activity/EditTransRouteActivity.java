/*
 * Screen for adding a frequently-run route: the driver picks a loading city, an unloading city and
 * one of their vehicles, then posts the three to the server. onCreate inflates the views, sets the
 * header, starts the vehicle request and then wires the listeners. The vehicle response fills
 * carInfoBeanList and carListStr in the same order, so a position picked from the strings indexes
 * the beans. City picking uses the location cached in MyApplication when there is one, and
 * otherwise asks for coarse location permission and fetches a fix first. Submit checks all three
 * choices before posting, and a successful post closes the screen.
 */
package com.beltara.driver.driver.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beltara.driver.R;
import com.beltara.driver.bean.CarInfoBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeButton;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditTransRouteActivity extends FragmentActivity {

    private Button btBack;
    private TextView tvTitle;
    private TextView tvDel;
    private LinearLayout llLoadCity;
    private TextView tvLoadCity;
    private LinearLayout llUnloadCity;
    private TextView tvUnloadCity;
    private LinearLayout llCar;
    TextView tvCar;
    private ShapeButton sbSubmit;
    /**
     * Filled by getCarList from the server response; it stays null until that request succeeds.
     */
    List<CarInfoBean> carInfoBeanList;
    /**
     * Plate strings shown in the picker. While this is empty, the vehicle row only shows a toast.
     */
    private List<String> carListStr = new ArrayList<>();
    /**
     * Null until the driver picks a vehicle, and submit is refused while it is null.
     */
    CarInfoBean selectedCar;
    /**
     * Both cities are read from their labels only when submit is pressed, then sent by submit().
     */
    private String loadCity;
    private String unloadCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        setContentView(R.layout.activity_edit_trans_route_layout);
        ARouter.getInstance().inject(this);
        btBack = findViewById(R.id.bt_back);
        tvTitle = findViewById(R.id.tv_title);
        tvDel = findViewById(R.id.tv_del);
        llLoadCity = findViewById(R.id.llLoadCity);
        tvLoadCity = findViewById(R.id.tvLoadCity);
        llUnloadCity = findViewById(R.id.llUnloadCity);
        tvUnloadCity = findViewById(R.id.tvUnloadCity);
        llCar = findViewById(R.id.llCar);
        tvCar = findViewById(R.id.tvCar);
        sbSubmit = findViewById(R.id.sbSubmit);
    }

    protected void initListener() {
        btBack.setOnClickListener(v -> finish());
        // Both city rows share location(), which writes the picked city name into whichever label
        // is passed in.
        llLoadCity.setOnClickListener(v -> location(tvLoadCity));
        llUnloadCity.setOnClickListener(v -> location(tvUnloadCity));
        llCar.setOnClickListener(v -> {
            // An empty list covers both cases, a list not loaded yet and a driver with no
            // vehicles, and the toast text is the same for either.
            if (carListStr.isEmpty()) {
                UIUtils.toastShort("获取车辆中，请稍后再试");
                return;
            }
            PopViewUtils.showBigOpinionSelector(this, carListStr, new PopViewUtils.OnOptionSelectedCallback() {
                @Override
                public void finish(int position) {
                    // The picked position indexes carInfoBeanList directly. This relies on
                    // carListStr having been built from that list in the same order.
                    selectedCar = carInfoBeanList.get(position);
                    tvCar.setText(selectedCar.getCph());
                }

                @Override
                public void cancel() {
                }
            });
        });
        sbSubmit.setOnClickListener(v -> {
            // The label text is read at press time, so the last city the picker wrote is what gets
            // submitted.
            loadCity = TextUtil.getValue(tvLoadCity.getText().toString());
            if (TextUtils.isEmpty(loadCity)) {
                UIUtils.toastShort("请选择装货城市");
                return;
            }
            unloadCity = TextUtil.getValue(tvUnloadCity.getText().toString());
            if (TextUtils.isEmpty(unloadCity)) {
                UIUtils.toastShort("请选择卸货城市");
                return;
            }
            if (selectedCar == null) {
                UIUtils.toastShort("请选择车辆");
                return;
            }
            submit();
        });
    }

    protected void initData() {
        tvTitle.setText("添加常跑路线");
        tvDel.setText("提交");
        // The header's right-hand action is hidden, and the bottom button does the submitting.
        tvDel.setVisibility(View.GONE);
        getCarList();
    }

    private void submit() {
        Map<String, Object> params = new HashMap<>();

        params.put("ship_address", loadCity);
        params.put("receive_address", unloadCity);
        // The plate and the id of the chosen vehicle are both sent.
        params.put("car", selectedCar.getCph());
        params.put("car_id", selectedCar.getId());

        DialogUtil.showDialog(this, "请求中");
        HttpUtils.doPOST("https://api.freight.example/api/driver/addGoodsLine", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("提交成功");
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // On failure the progress dialog is dismissed and the screen stays open with its
                // choices, so the driver can press submit again.
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Shown when the driver has no vehicles. Confirming opens the vehicle-list route through
     * JumpHelper, and cancelling leaves this screen as it is.
     */
    private void tipCarAuth() {
        PopViewUtils.showButtonConfirmOption(this, new Tip("请添加装货车辆后再接单", "未添加装货车辆，无法接单，是否前往添加车辆", "前往添加", "暂不添加"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                JumpHelper.handleJump("zh://driver/car/list", EditTransRouteActivity.this);
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void getCarList() {
        HttpUtils.doGET("https://api.freight.example/api/driver/carList", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // An empty list means the driver has no vehicles, so the add-vehicle prompt is
                // shown and carListStr stays empty.
                carInfoBeanList = ObjectTransUtils.toList(response.getList(), CarInfoBean.class);
                if (carInfoBeanList.isEmpty()) {
                    DialogUtil.dismissDialog();
                    tipCarAuth();
                } else {
                    // Plates are appended in list order, which keeps each string's position equal
                    // to its bean's position.
                    for (CarInfoBean carInfoBean : carInfoBeanList) {
                        carListStr.add(carInfoBean.getCph());
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void location(TextView textView) {
        // A cached fix skips the permission request and fills the picker's located-city entry
        // straight away.
        if (MyApplication.aMapLocation != null) {
            showCitySelectView(textView, new LocatedCity(MyApplication.aMapLocation.getCity(), MyApplication.aMapLocation.getProvince(), MyApplication.aMapLocation.getCityCode()));
        } else {
            XXPermissions.with(this).permission(Manifest.permission.ACCESS_COARSE_LOCATION).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // The location fetch happens only when every requested permission is granted.
                    // Otherwise the click does nothing.
                    if (all) {
                        AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                            @Override
                            public void success(AMapLocation aMapLocation) {
                                // The located city is read from MyApplication.aMapLocation rather
                                // than from the callback's argument, so it depends on that shared
                                // field holding the new fix.
                                LocatedCity locatedCity = new LocatedCity(MyApplication.aMapLocation.getCity(),
                                        MyApplication.aMapLocation.getProvince(), MyApplication.aMapLocation.getCityCode());
                                showCitySelectView(textView, locatedCity);
                            }

                            @Override
                            public void fail() {
                                UIUtils.toastShort("检查定位权限");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The parameter receives whichever label the caller passed, which is the unloading label when
     * called from that row.
     */
    private void showCitySelectView(TextView tvLoadCity, LocatedCity locatedCity) {
        // A fixed list of five hot cities is rebuilt on each call and shown alongside the located
        // city.
        List<HotCity> hotCities = new ArrayList<>();
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));

        CityPicker.from(this)
                .enableAnimation(true)
                .setAnimationStyle(R.style.CityPickerStyle)
                .setLocatedCity(locatedCity)
                .setHotCities(hotCities)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // Only the city name is kept. The province and code of the picked city are
                        // dropped.
                        tvLoadCity.setText(data.getName());
                    }

                    @Override
                    public void onCancel() {
                        UIUtils.toastShort("取消选择");
                    }

                    @Override
                    public void onLocate() {

                    }
                })
                .show();
    }


}
