/*
 * Lets the user pick an address on an AMap map and returns it to the launching activity as a
 * ReverseAddress plus two display strings. Starting values come from the launching intent. The
 * user can then type a place name and search, drag the map to search around its new centre, or
 * choose province, city and area from a three-level picker. Both searches call the backend and
 * fill a list, and tapping an entry runs showAddress, which recentres the map, fills the text
 * fields and stores the chosen result. The province, city and area fields are shared by
 * showAddress, the picker and the text search, so whichever of them ran last shapes the next
 * query.
 */
package com.beltara.driver.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.ReverseAddress;
import com.beltara.driver.common.adapter.ReverseAddressAdapter;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.tools.area.CityJsonBean;
import com.beltara.driver.tools.area.CityJsonHandler;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.TextUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAddressByAmapActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, LocationSource, PoiSearch.OnPoiSearchListener, ReverseAddressAdapter.OnItemClickListener {

    private boolean isFirstLoc = true;
    private AMap aMap;
    private MapView mapView;
    private Bundle savedState;
    private TextView tv_area;
    private EditText et_jiedao_name;
    private Marker marker;
    private PoiSearch mPoiSearch;
    private Button bt_back;

    private LinearLayout ll_map;
    private LinearLayout ll_search;
    private ListView lv_search;
    private TextView tv_search;
    private TextView tv_operate;
    private String mSelectCity;
    /**
     * Set by the map touch listener on a drag and cleared at the start of both backend searches.
     * onCameraChangeFinish searches around the new centre only while this is true, so camera moves
     * made by setMapCenter do not start a search of their own.
     */
    boolean moveByUser = false;

    //声明mlocationClient对象
    public AMapLocationClient mLocationClient = null;
    private TextView tv_title;
    private TextView tv_clean;
    private RelativeLayout layout_login_topbar;
    String lat;
    String lng;
    /**
     * Province, city and area of the current choice. showAddress and the picker write them, and
     * poiSearchByServer concatenates them into its query.
     */
    String province = "";
    String city = "";
    String area = "";
    String address = "";
    String detail = "";

    /**
     * Region and detail texts passed in by the caller. showAddress passes them as the second
     * argument of TextUtil.getValue when it fills the fields from an address.
     */
    String addressPca;
    String addressDetail;
    private ReverseAddressAdapter reverseAddressAdapter = new ReverseAddressAdapter(this);
    /**
     * Address returned on confirm. It is set from the intent extra and replaced by each
     * showAddress call. It stays null when the caller passed none and nothing was picked, because
     * the picker does not touch it.
     */
    private ReverseAddress resultAddress;
    /**
     * Assigned only after super.onCreate returns, so code that runs during super.onCreate sees
     * null. showPickerView, reached from a click, uses it for the toast and the picker builder.
     */
    private SelectAddressByAmapActivity context;
    String areaStr;
    String detailStr;
    double areaLat;
    double areaLng;
    RecyclerView recyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs inside super.onCreate and creates the map view from this saved state.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        context = this;
    }


    /**
     * 已知反查结果，把结果显示在地图中心点
     *
     * @param reverseAddress
     */
    private void setMapCenter(ReverseAddress reverseAddress) {

        // Moves the camera to the address's coordinates at zoom 15, with no tilt or rotation, over
        // 300 ms and with no finish callback. The camera-finish event this causes starts no nearby
        // search while moveByUser is false.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(reverseAddress.getLocation().getLat(), reverseAddress.getLocation().getLng()), 15f, 0, 0)), 300, null);
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_amap);
        layout_login_topbar = (RelativeLayout) findViewById(R.id.layout_login_topbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_operate = (TextView) findViewById(R.id.tv_operate);
        bt_back = (Button) findViewById(R.id.bt_back);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedState);// 此方法必须重写

        tv_area = (TextView) findViewById(R.id.tv_area);
        et_jiedao_name = (EditText) findViewById(R.id.et_jiedao_name);

        ll_map = (LinearLayout) findViewById(R.id.ll_map);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        lv_search = (ListView) findViewById(R.id.lv_search);

        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_clean = (TextView) findViewById(R.id.tv_clean);
        recyName = (RecyclerView) findViewById(R.id.recy_name);

        tv_title.setText("选择地点");

        tv_operate.setText("确认选择");
        tv_operate.setVisibility(View.VISIBLE);

        //初始化地图控制器对象
        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }


    @Override
    protected void initData() {
        super.initData();
        // All three extras are optional. A missing reverseAddress leaves resultAddress null, and
        // the two strings are read through TextUtil.getValue with an empty default.
        resultAddress = (ReverseAddress) getIntent().getSerializableExtra("reverseAddress");
        addressPca = TextUtil.getValue(getIntent().getStringExtra("addressPca"), "");
        addressDetail = TextUtil.getValue(getIntent().getStringExtra("addressDetail"), "");
        // A passed-in address takes precedence: the map is centred on it and both fields come from
        // it. Otherwise only the caller's plain strings are shown and the camera is not moved.
        if (resultAddress != null) {
            showAddress(resultAddress, true);
        } else {
            tv_area.setText(TextUtil.getValue(addressPca, ""));
            et_jiedao_name.setText(TextUtil.getValue(addressDetail, ""));
        }
        // The three lists are stored only when this callback fires, and showPickerView refuses to
        // open until all three are set. They are index-aligned: mOptions2Items.get(i) holds the
        // cities of province i, and mOptions3Items.get(i).get(j) holds the areas of city j of that
        // province.
        CityJsonHandler.create().initJsonData(new CityJsonHandler.ICityJsonListener() {
            @Override
            public void onCityList(ArrayList<CityJsonBean> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items) {
                mOptions1Items = options1Items;
                mOptions2Items = options2Items;
                mOptions3Items = options3Items;
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();

        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {

            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Only ACTION_MOVE marks a user move, so a plain tap on the map does not set the
                // flag.
                int what = motionEvent.getAction();
                if (what == MotionEvent.ACTION_MOVE) {
                    moveByUser = true;
                }
            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LatLng target = cameraPosition.target;
                // Example: the user drags the map and lets go. The touch listener has set
                // moveByUser, so the new centre is searched and circlePoiSearchByServer clears the
                // flag. The later animation from picking a result then skips this branch.
                if (moveByUser) {
                    circlePoiSearchByServer(target);
                }
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
        });

        et_jiedao_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Other actions return false so the
                // EditText handles them as usual.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:

                        poiSearchByServer();
                        closeKeybord(SelectAddressByAmapActivity.this);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        bt_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goback();

            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                poiSearchByServer();
                closeKeybord(SelectAddressByAmapActivity.this);
            }
        });

        tv_clean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the displayed region text is cleared. Province, city and area keep their
                // values and still go into the next text search.
                tv_area.setText("");
            }
        });

        tv_area.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });


        tv_operate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // resultAddress may be null here. The two strings are the current field texts, so
                // edits made after picking an address are returned alongside the picked address.
                // The caller must match result code 52.
                Intent intent = new Intent();
                intent.putExtra("reverseAddress", resultAddress);
                intent.putExtra("addressPca", TextUtil.getValue(tv_area.getText().toString(), ""));
                intent.putExtra("addressDetail", TextUtil.getValue(et_jiedao_name.getText().toString(), ""));
                setResult(52, intent);
                goback();
            }
        });


    }

    /**
     * 定位 获取当前位置
     */

    private void getLocation() {
        AmapHelper.getLocationBySystem(new AmapHelper.SystemLocationCallback() {
            @Override
            public void success(ReverseAddress address) {
                showAddress(address, true);
            }

            @Override
            public void fail() {
                showLocationOnMap();
            }
        });
    }

    /**
     * Centres the map, overwrites province, city and area and the detail field, and records the
     * address as the result. For the area, the district is passed first, then the area, then the
     * city, each later value given as TextUtil.getValue's fallback argument.
     */
    private void showAddress(ReverseAddress address, boolean moveDetails) {
        setMapCenter(address);
        province = address.getProvince();
        city = address.getCity();
        area = TextUtil.getValue(address.getDistrict(), TextUtil.getValue(address.getArea(), address.getCity()));
        String value = province + city + area;
        // moveDetails only gates the region text. Every call in this class passes true.
        if (moveDetails) {
            tv_area.setText(TextUtil.getValue(value, addressPca));
        }
        et_jiedao_name.setText(TextUtil.getValue(address.getName(), addressDetail));
        resultAddress = address;
    }

    /**
     * 小蓝点 显示定位位置
     */
    private void showLocationOnMap() {
        //初始化定位蓝点样式类
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);//只定位一次。
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        BitmapDescriptor des = BitmapDescriptorFactory.fromResource(R.drawable.ic_point);
        myLocationStyle.myLocationIcon(des);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * The decor view's token names the whole window rather than one field. The call does nothing
     * if the input service is not available.
     */
    public static void closeKeybord(Activity mActivity) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
    }

    private ArrayList<CityJsonBean> mOptions1Items;
    private ArrayList<ArrayList<String>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items;

    private void showPickerView() {
        // Guards against the city callback not having fired yet. Without this check, the index
        // lookups in onOptionsSelect would run on null lists.
        if (mOptions1Items == null || mOptions2Items == null || mOptions3Items == null) {
            ShowToast.ShowShorttoast(context, "城市数据尚未初始化完毕");
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = mOptions1Items.get(options1).getPickerViewText();
                // Example: selections 0, 1, 2 give province 0, city mOptions2Items.get(0).get(1)
                // and area mOptions3Items.get(0).get(1).get(2). Only these fields and the region
                // text change; resultAddress and the map stay as they were.
                city = mOptions2Items.get(options1).get(options2);
                area = mOptions3Items.get(options1).get(options2).get(options3);
                address = province + city + area;
                tv_area.setText(address);

            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .isDialog(true)
                .build();

        // With all three lists passed, the second and third wheels follow the index chosen in the
        // wheel before them.
        pvOptions.setPicker(mOptions1Items, mOptions2Items, mOptions3Items);//三级选择器


        // In dialog mode, the picker is restyled to sit full-width at the bottom of the screen,
        // with a slide animation and a light 0.1 dim.
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        pvOptions.show();
    }

    private void poiSearchByServer() {
        // Cleared first so that a pending camera finish does not start a nearby search on top of
        // this one.
        moveByUser = false;
        // Example: province "P", city "C", area "A" and detail "D" give query "PCAD" with region
        // "C". The detail text is passed as TextUtil.getValue's fallback for the region.
        String value = province + city + area;
        String detail = TextUtil.getValue(et_jiedao_name.getText().toString());
        Map<String, Object> params = new HashMap<>();
        params.put("region", TextUtil.getValue(city, detail));
        params.put("query", value + detail);
        // The loading dialog is dismissed in both the success and the failure callback.
        DialogUtil.showDialog(this, "");
        HttpUtils.doGET("https://api.freight-service.example/api/common/addressPrompt", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<ReverseAddress> resultList = ObjectTransUtils.toList(response.getList(), ReverseAddress.class);
                // An empty result leaves the list as it was, so entries from the previous search
                // can still be visible.
                if (!resultList.isEmpty()) {
                    recyName.setVisibility(View.VISIBLE);
                    // A one-column vertical grid, which lays out like a plain list.
                    GridLayoutManager manager = new GridLayoutManager(SelectAddressByAmapActivity.this, 1, RecyclerView.VERTICAL, false);
                    recyName.setLayoutManager(manager);
                    recyName.setAdapter(reverseAddressAdapter);
                    reverseAddressAdapter.setData(resultList);
                    reverseAddressAdapter.notifyDataSetChanged();
                    // Tapping an entry calls onItemClick in this activity.
                    reverseAddressAdapter.setOnItemClickListener(SelectAddressByAmapActivity.this);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError errorInfo) {
                DialogUtil.dismissDialog();
                MyLogUtils.debug("后台接口经纬度转换地址失败");
            }
        });
    }

    //可利用后台实现后端实现附近兴趣点
    private void circlePoiSearchByServer(LatLng latLng) {
        // Cleared before the request so that the recentring done after picking a result does not
        // loop back into another nearby search.
        moveByUser = false;
        Map<String, Object> params = new HashMap<>();
        // The camera target's coordinates are sent as lng and lat. The response goes through the
        // same list display as the text search.
        params.put("lng", latLng.longitude);
        params.put("lat", latLng.latitude);
        DialogUtil.showDialog(this, "");
        HttpUtils.doGET("https://api.freight-service.example/api/common/circularAreaSearch", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<ReverseAddress> resultList = ObjectTransUtils.toList(response.getList(), ReverseAddress.class);
                if (!resultList.isEmpty()) {
                    recyName.setVisibility(View.VISIBLE);
                    GridLayoutManager manager = new GridLayoutManager(SelectAddressByAmapActivity.this, 1, RecyclerView.VERTICAL, false);
                    recyName.setLayoutManager(manager);
                    recyName.setAdapter(reverseAddressAdapter);
                    reverseAddressAdapter.setData(resultList);
                    reverseAddressAdapter.notifyDataSetChanged();
                    reverseAddressAdapter.setOnItemClickListener(SelectAddressByAmapActivity.this);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError errorInfo) {
                DialogUtil.dismissDialog();
                MyLogUtils.debug("后台接口经纬度转换地址失败");
            }
        });
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onItemClick(ReverseAddress reverseAddress) {
        // Applies the picked entry and hides the list until the next search fills it again.
        showAddress(reverseAddress, true);
        recyName.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void goback() {
        // finish runs after the base class's own goback handling. Both the back button and the
        // confirm action close the screen through here.
        super.goback();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }
}
