/*
 * Lets a driver buy fuel at one station. The station and the chosen oil come from the Intent and
 * are shown at once, then getGasDetail refetches the station to get its price list, quick amounts,
 * logo and the current price of the chosen oil. Typing an amount updates an estimated litre count.
 * Submitting calls prepay, whose "type" chooses between balance payment (password dialog, then an
 * oilOrder POST) and a web cashier page. The oil fields oil_price, oil_state_price and
 * oil_numberId are written by the Intent, the detail response and the oil picker, and read by the
 * later payment steps. initView must run before initData and initListener, which use its views.
 */
package com.beltara.driver.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.GasDetailBean;
import com.beltara.driver.bean.OilType;
import com.beltara.driver.bean.PayInfo;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.consignor.activity.SetPayPswActivity;
import com.beltara.driver.driver.adapter.GasBuyOilDetailAdapter;
import com.beltara.driver.gas.adapter.PriceAdapter;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.AppConstantUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.MapUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加油订单
 */
public class GasPurchaseDetailActivity extends BaseActivity implements GasBuyOilDetailAdapter.OnThreeClick {


    /**
     * Looked up by id in initView rather than bound by ButterKnife.
     */
    private Button bt_back;

    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.img_select)
    ImageView img_select;
    @BindView(R.id.btn_qrcode)
    Button btn_qrcode;//扫一扫 二维码

    /**
     * 跳转到带给他数据
     */
    String storeId;//storeid
    /**
     * storeId, like the other Intent strings, stays null when the caller did not put that extra.
     * It is sent as-is in all three requests.
     */
    String gas_name;
    String address;
    String oil_name;
    String oil_price;
    /**
     * Starts from the Intent and is overwritten by the oil picker. purchaseOil refuses to order
     * while it is empty.
     */
    String oil_numberId;
    String oil_unit;
    String oil_state_price;
    String lat;
    String lng;
    PriceAdapter mAdapter;
    /**
     * Stays null until a detail response brings a non-empty fastAmount list. threeClick indexes
     * into it.
     */
    private String[] amountArray;
    /**
     * Starts empty, so opening the picker before the detail response arrives shows an empty list.
     * getGasDetail replaces it as a whole.
     */
    private List<GasDetailBean.PriceDTO> priceList = new ArrayList<>();


    @BindView(R.id.tv_weight)
    TextView tv_weight;//可以获得多少升
    @BindView(R.id.tv_distance)
    TextView tv_distance;//距离多远
    @BindView(R.id.gv_amount)
    GridView gv_amount;
    @BindView(R.id.rl_input)
    RelativeLayout rl_input;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.img_logo)
    ImageView img_logo;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_oilName)
    TextView tv_oilName;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_oilPrice)
    TextView tv_oilPrice;
    @BindView(R.id.tv_state_price)
    TextView tv_state_price;
    @BindView(R.id.rl_oilName)
    RelativeLayout rl_oilName;

    private GasBuyOilDetailAdapter gasBuyOilDetailAdapter;
    private Map<Integer, OilType> oilTypeMap = AppConstantUtils.getOilTypeMap();
    private GasPurchaseDetailActivity context = this;
    private TextView tv_title;
    @BindView(R.id.ll_showRoute)
    LinearLayout ll_showRoute;//监听显示路线

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gas_purchase);
        // Binds every @BindView field. The oil, price, distance and money views used by initData
        // and initListener depend on this call.
        ButterKnife.bind(this);
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("加油站详情");

        // These ids are already bound by ButterKnife; looking them up again yields the same views.
        tv_name = findViewById(R.id.tv_name);
        tv_address = findViewById(R.id.tv_address);
    }


    @Override
    protected void initData() {
        super.initData();
//        intent取值

        storeId = getIntent().getStringExtra("id");
        gas_name = getIntent().getStringExtra("gas_name");
        address = getIntent().getStringExtra("address");
        oil_name = getIntent().getStringExtra("oil_name");
        oil_price = getIntent().getStringExtra("oil_price");
        oil_numberId = getIntent().getStringExtra("oil_numberId");
        oil_state_price = getIntent().getStringExtra("oil_state_price");
        oil_unit = getIntent().getStringExtra("oil_unit");
        getIntent().getDoubleExtra("distance", 0);
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");

        tv_name.setText(gas_name);
        tv_address.setText(address);

        tv_oilName.setText(oil_name);
        tv_unit.setText(oil_unit);
        tv_oilPrice.setText(oil_price);
        // The unit here is the one from the Intent, not one looked up for the oil.
        tv_state_price.setText("油站价¥" + oil_state_price + "/" + oil_unit);
        // MyApplication.aMapLocation must already hold a location, because its coordinates are
        // read directly. The distance helper receives the station's lat/lng as strings.
        String distance1 = AmapHelper.getDistance(lat, lng, MyApplication.aMapLocation.getLatitude(), MyApplication.aMapLocation.getLongitude());
        tv_distance.setText("距您大约" + distance1 + "km");

        // Runs after the Intent fields are set, because the response callback reads oil_numberId
        // and oil_unit.
        getGasDetail();//获取展示内容

    }


    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked here. The amount text is sent to prepay exactly as
                // typed.
                if (et_money.getText().toString().trim().isEmpty()) {
                    UIUtils.toastShort("请选择购买金额");
                } else {
                    prepareToBuyOil();//准备加油

                }

            }
        });
        btn_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner screen is opened through a route string handled by JumpHelper.
                JumpHelper.handleJump("zh://driver/oil/qrcode", GasPurchaseDetailActivity.this);
            }
        });
//        弹出对话框选择油型
        rl_oilName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the priceList held at click time, so the list reflects the latest detail
                // response.
                showSelectorDialog(priceList);
            }
        });

        /**
         * 通过输入支付金额，计算出可以加多少 升的油
         */
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: money 200 and price 7.35 give 27.210 at scale 3 (truncated), then 27.21
                // at scale 2, shown as 约27.21L. Truncating both times means the estimate never
                // rounds up.
                if (!et_money.getText().toString().trim().isEmpty()) {
                    //金额 /单价 保留两数
                    try {
                        BigDecimal decimal = new BigDecimal(TextUtil.getNumberValue(et_money.getText().toString().trim())).divide(
                                new BigDecimal(TextUtil.getNumberValue(tv_oilPrice.getText().toString().trim()))
                                , 3, RoundingMode.DOWN);
                        tv_weight.setText("约" + decimal.setScale(2, RoundingMode.DOWN).toString() + "L");
                    } catch (NumberFormatException | ArithmeticException e) {
                        tv_weight.setText("约0.00L");
                    }
                } else {
                    tv_weight.setText("约0.00L");
                }
            }
        });

//         监听显示路线
        ll_showRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination point is built from the Intent's lat and lng strings and named
                // after the station.
                Poi poi_end = new Poi(gas_name, new LatLng(Double.valueOf(TextUtil.getNumberValue(lat)), Double.valueOf(lng)), "");
//        显示路线
                MapUtils.showRoute(poi_end, GasPurchaseDetailActivity.this);
            }
        });


    }

    /**
     * 弹出选择框
     *
     * @param data
     */
    private void showSelectorDialog(List<GasDetailBean.PriceDTO> data) {

        // A bottom sheet listing the station's oils, one row per PriceDTO, drawn by CustomAdapter.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);

//               给 bottomSheetDialog设置布局文件
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
        bottomSheetDialog.setContentView(view);

//               点击外面不能取消
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        ListView list_view = view.findViewById(R.id.list_view);
        // 使用自定义的适配器
        CustomAdapter customAdapter = new CustomAdapter(this, data);
        list_view.setAdapter(customAdapter);

        //        给listview设置 监听，将选择的 price内容，单价 赋值到 页面
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

//                数据赋值，注意空指针
                oil_price = data.get(i).getPrice();
                oil_state_price = data.get(i).getStation_price();
                oil_numberId = String.valueOf(data.get(i).getOil_number_id());
                OilType oilType = AppConstantUtils.getOilTypeBySpec(data.get(i).getOil_number_id());
                // The unit stays empty when no OilType matches the oil id. Otherwise
                // TextUtil.getValue gets "L" as the fallback for the OilType's unit.
                String unit = "";
                if (oilType != null) {
                    unit = TextUtil.getValue(oilType.getUnit(), "L");
                }
                // An empty or null station price falls back to the purchase price. Example:
                // station_price "" and price "7.10" show 油站价¥7.10/L.
                String statePrice = (oil_state_price == null || oil_state_price.isEmpty()) ? oil_price : oil_state_price;

                String price = "油站价¥" + statePrice + "/" + unit;
                tv_oilName.setText(data.get(i).getSpec());
                // The litre estimate is not refreshed here; it changes only when the money text
                // changes.
                tv_oilPrice.setText(oil_price);
                tv_unit.setText(unit);
                tv_state_price.setText(price);
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();


        // The cancel listener is attached after show; the sheet's views already exist once
        // inflated, so the order does not matter.
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
//          设置按钮的点击事件
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                点击取消按钮之后，隐藏菜单
                bottomSheetDialog.dismiss();
            }
        });
    }


    //    准备加油--生成订单
    private void prepareToBuyOil() {

        Map<String, Object> param = new HashMap<>();

        // money is sent as raw text and spec as the oil id string, unlike oilOrder, which sends
        // spec as an Integer.
        param.put("money", et_money.getText().toString());
        param.put("store_id", storeId);
        param.put("spec", oil_numberId);

        String url = "https://api.fuel-service.example/api/gas_station/prepay";
        HttpUtils.doPOST(url, param, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse responseBody) {
                // optInt yields 0 when "type" is absent, which takes the balance branch. Values
                // other than 0 and 1 do nothing.
                int type = responseBody.getData().optInt("type");//类型  0 余额支付，1 跳转收银台

                if (type == 0) {//本地支付
                    int isPasswordPay = responseBody.getData().optInt("is_password_pay");// 是否设置密码 1为设置 0为未设置
                    String oilMoney = responseBody.getData().optString("oilMoney");
                    // With no payment password set, confirm opens SetPayPswActivity and leaves
                    // this screen open underneath, while cancel closes this screen.
                    if (isPasswordPay == 0) { //未设置过密码
                        com.beltara.driver.utils.PopViewUtils.showButtonConfirmOption(context,
                                new Tip("请先设置支付密码", "您还未设置支付密码，是否前往设置?", "设置密码", "暂不提现"),
                                new PopViewUtils.OnConfirmResultCallback() {
                                    @Override
                                    public void confirm() {//设置密码
                                        Intent intent = new Intent(context, SetPayPswActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void cancel() {
                                        finish();
                                    }
                                });

                    } else { //已经设置过密码
                        // The balance shown comes from the server's oilMoney, with 元 appended. The
                        // description is the oil name on screen, and the amount is what the user
                        // typed.
                        PayInfo payInfo = new PayInfo();
                        payInfo.setPayAccount(oilMoney + "元");
                        payInfo.setPayDesc(tv_oilName.getText().toString());//加油描述
                        payInfo.setPayWay("余额");
                        payInfo.setPayMoney(et_money.getText().toString());
                        showPayView(payInfo);
                    }


                } else if (type == 1) {//跳转收银台
                    // The cashier page URL from the response is opened in WebActivity through its
                    // getUrl and getTitle extras.
                    String url = responseBody.getData().optString("url");
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("getUrl", url);
                    intent.putExtra("getTitle", "收银台");
                    startActivity(intent);

                }


            }

            @Override
            public void fail(HttpUtils.HttpError responseBody) {

            }
        });
    }

    /**
     * Opens the password pay view. Entering a password calls purchaseOil, and cancelling only
     * shows a toast.
     */
    private void showPayView(PayInfo payInfo) {
        PopViewUtils.showPayView(context, payInfo.getPayMoney(), payInfo.getPayAccount(), payInfo.getPayWay(),
                payInfo.getPayDesc(),
                new PopViewUtils.OnPayFinishCallback() {
                    @Override
                    public void finish(String passWord) {//提交支付密码并下单
                        purchaseOil(passWord);
                    }

                    @Override
                    public void cancel() {
                        UIUtils.toastShort("取消支付");


                    }
                });
    }

    //    购买油品 提交到服务器
    private void purchaseOil(String paypwd) {

        // Stops before any request if no oil is selected, from either the Intent or the picker.
        if (TextUtils.isEmpty(oil_numberId)) {
            UIUtils.toastShort("请选择油品");
            return;
        }
        // The progress dialog opened here is dismissed in both callbacks below.
        DialogUtil.showDialog(this, "正在验证支付密码");
        Map<String, Object> param = new HashMap<>();

        // Unlike prepay, spec is sent as an Integer here. A non-numeric oil_numberId
        // throws NumberFormatException.
        param.put("spec", Integer.valueOf(oil_numberId));
        param.put("store_id", storeId);
        param.put("money", et_money.getText().toString());
        param.put("paypwd", paypwd);

        String url = "https://api.fuel-service.example/api/gas_station/oilOrder";
        HttpUtils.doPOST(url, param, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse responseBody) {
                // On success the progress dialog and pay view are closed, the order list opens and
                // this screen finishes.
                DialogUtil.dismissDialog();
                PopViewUtils.dismissPayView();
                UIUtils.toastShort("购买成功");
                startActivity(new Intent(context, DriverBuyOilOrderActivity.class));
                finish();

            }

            @Override
            public void fail(HttpUtils.HttpError responseBody) {
                // Only the progress dialog is dismissed here; the pay view is not.
                DialogUtil.dismissDialog();

            }
        });

    }

    /**
     * 获取加油站详情
     */
    private void getGasDetail() {

        // Fetches the same station detail endpoint with store_id; success maps the response data
        // onto GasDetailBean.
        Map<String, Object> param = new HashMap<>();
        param.put("store_id", storeId);

        String url = "https://api.fuel-service.example/api/gas_station/getShopDetail";
        HttpUtils.doGET(url, param, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse responseBody) {
                GasDetailBean gasDetailBean = ObjectTransUtils.toObject(responseBody.getData(), GasDetailBean.class);
                tv_name.setText(gasDetailBean.getName());
                tv_address.setText(gasDetailBean.getAddress());
                String gas_logo = gasDetailBean.getLogo();
                gasDetailBean.getLng();
                gasDetailBean.getLat();
                priceList = gasDetailBean.getPrice();

                //设置加油站logo
                MediaService.getInstance()
                        .displayPic(context, AppNetConfig.getImageBaseUrl(gas_logo), img_logo);

                List<String> fastAmount = gasDetailBean.getFastAmount();
//                    判断是否适配器还是圈圈按钮
                if (fastAmount != null && !fastAmount.isEmpty()) {
                    amountArray = fastAmount.toArray(new String[0]);
                    fillOilData();

                }
                //                给单价赋值
                if (!TextUtils.isEmpty(oil_numberId)) {
                    GasDetailBean.PriceDTO oilPriceByOilNumberId = gasDetailBean.getOilPriceByOilNumberId(oil_numberId);
                    if (oilPriceByOilNumberId != null) {//有该油型的价格
                        String disPrice = oilPriceByOilNumberId.getPrice();//加油价格
                        tv_oilPrice.setText(disPrice);
                        // 油站价
                        String station_price = oilPriceByOilNumberId.getStation_price();
                        // The Intent's oil_unit is reused here; no unit is looked up for the oil.
                        tv_state_price.setText("油站价¥" + station_price + "/" + oil_unit);

                    } else {//对应的加油型号没有货，提示点击
                        // If the station no longer lists the preselected oil, both prices show 暂无
                        // (not available) and a dialog is shown whose confirm closes this screen.
                        tv_oilPrice.setText("暂无");
                        tv_state_price.setText("油站价¥ "+"暂无");
                        //该油品已下架
                        com.beltara.driver.utils.PopViewUtils.showButtonConfirmOption(GasPurchaseDetailActivity.this,
                                new Tip("该油品已下架", "好的"),
                                new PopViewUtils.OnConfirmResultCallback() {
                                    @Override
                                    public void confirm() {//退出
                                        finish();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });



                    }

                }


            }


            @Override
            public void fail(HttpUtils.HttpError responseBody) {

            }
        });


    }

    /**
     * 填充快捷金额及其点击事件
     */
    private void fillOilData() {
        // The activity registers itself as the OnThreeClick listener, so taps on a quick amount
        // come back to threeClick.
        gasBuyOilDetailAdapter = new GasBuyOilDetailAdapter(context, amountArray);

        gasBuyOilDetailAdapter.setOnThreeClick(this);
        gv_amount.setAdapter(gasBuyOilDetailAdapter);
    }


    @Override
    public void threeClick(int position) {
        // Setting the text fires the money watcher, which recomputes the litre estimate.
        et_money.setText(amountArray[position]);

    }

    // 自定义的适配器，将每一项数据显示为自定义样式
    public class CustomAdapter extends ArrayAdapter<GasDetailBean.PriceDTO> {
        /**
         * A reference to the list is kept so getView can read each PriceDTO by position.
         */
        private List<GasDetailBean.PriceDTO> objects;

        public CustomAdapter(Context context, List<GasDetailBean.PriceDTO> objects) {
            // Layout resource 0 is passed because getView inflates its own row layout.
            super(context, 0, objects);
            this.objects = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates list_item_layout only when none
            // is.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_layout, parent, false);
            }

            GasDetailBean.PriceDTO item = objects.get(position);

            TextView opinion = convertView.findViewById(R.id.opinion);
            // Each row shows only the oil's spec text.
            opinion.setText(item.getSpec());


            return convertView;
        }
    }

}
