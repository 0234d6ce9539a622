/*
 * Shows a Baidu map around the device's stored location. When a "pageType" keyword is passed, it
 * searches for up to ten matching places within 20 km and draws them as a POI overlay. initView
 * loads the layout, sets the title, runs initMap and then asks for fine and coarse location
 * permission through MPermission, whose annotated callbacks report refusals with toasts. initMap
 * centres the map at zoom 16 on the stored location, and onMapLoaded later changes this to level
 * 8. The BDLocationListener and initLocate set up a single-shot Baidu location fix that clears the
 * map, shows the user's position and recentres it at zoom 10.
 */
package com.beltara.driver.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.beltara.driver.Mdp;
import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.map_poi.PoiOverlay;
import com.beltara.driver.tools.permission.MPermission;
import com.beltara.driver.tools.permission.annotation.OnMPermissionDenied;
import com.beltara.driver.tools.permission.annotation.OnMPermissionGranted;
import com.beltara.driver.tools.permission.annotation.OnMPermissionNeverAskAgain;
import com.beltara.driver.tools.permission.util.MPermissionUtil;
import com.beltara.mdp.model.Location;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.List;

/**
 * 附近的页面
 * 请求定位权限
 */
public class MapActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback {
    /**
     * 当前Activity
     */
    private MapActivity mContext = null;
    private Button bt_back;

    private TextView tv_title;    /*标题栏*/

    private MapView mMapView;
    BaiduMap mBaiduMap;

    MapStatus ms;
    private MapStatusUpdate mapStatusUpdate;


    PoiSearch mPoiSearch;

    private String scheckCateId = "";
    private double latCheck = 0;// 当前选择的纬度
    private double longCheck = 0;// 当前选择的经度
    private int shopType = 1;
    /**
     * Set from each location result, in the bd09ll coordinates that initLocate requests.
     */
    private double latCurent = 0;// 当前位置的纬度
    private double longCurent = 0;// 当前位置的经度

    /**
     * Search keyword from the intent, also appended to the title. An empty or missing value skips
     * the nearby search.
     */
    private String pageType = "";


    /********************
     * 权限设置
     ******************/
    protected static final String[] ALL_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Request code shared by requestBasicPermission and the three annotated permission callbacks.
     */
    private final int BASIC_PERMISSION_REQUEST_CODE = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_map);
        // Must be read before initMap, which uses it as the search keyword.
        pageType = getIntent().getStringExtra("pageType");

        bt_back = (Button) this.findViewById(R.id.bt_back);

        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("附近" + pageType);

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mMapView = (MapView) this.findViewById(R.id.mMapView);
        // mContext must be assigned here, before requestBasicPermission passes it to MPermission.
        mContext = this;

        //初始化地图，并申请定位权限
        initMap();
        // The map and the search start before the permission answer arrives. They use the stored
        // Mdp location rather than a live fix.
        requestBasicPermission();

    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        int id = getIntent().getIntExtra("id", -1);
    }

    /**
     * 地图初始化
     */
    private void initMap() {
        // 获取定位的经纬度
        Location location = Mdp.getLocation(this);
        // Both the camera target and the search centre come from this stored location, taken as
        // Baidu latitude and longitude.
        ms = new MapStatus.Builder().target(new LatLng(location.getBaiduLatitude(), location.getBaiduLongitude())).zoom(16).build();
        mBaiduMap = mMapView.getMap();
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        //是否显示指南针
        uiSettings.setCompassEnabled(false);
        //是否允许俯仰
        uiSettings.setOverlookingGesturesEnabled(false);
        //是否启用定位
        mBaiduMap.setMyLocationEnabled(true);
        //添加地图加载完成的回调
        mBaiduMap.setOnMapLoadedCallback(this);
        //加载地图位置并刷新
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        //自定义定位图标
        MyLocationConfiguration myLocationConfiguration =
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                        false,
                        BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_me1),
                        0x1100FF00,
                        0xFF89B3E6);

        //模式  定位图标文件  精确度内圈颜色  精确度外圈颜色
        mBaiduMap.setMyLocationConfiguration(myLocationConfiguration);

        // One PoiSearch per activity, released in onDestroy; results arrive asynchronously in
        // listener.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
        // Without a keyword no search is made, and the map only centres on the stored location.
        if (!TextUtils.isEmpty(pageType)) {
            // 附近查询
            PoiNearbySearchOption option = new PoiNearbySearchOption()
                    .location(new LatLng(location.getBaiduLatitude(), location.getBaiduLongitude()))
                    .radius(20000)
                    .keyword(pageType)
                    .pageNum(0)
                    .pageCapacity(10);
            // The radius is in metres, so 20000 means 20 km. Only the first page of at most 10
            // results is requested.
            mPoiSearch.searchNearby(option); // 发起附近检索请求
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPoiSearch is created in initMap, so this relies on initView having run.
        mPoiSearch.destroy();
        mMapView.onDestroy();
    }

    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
        public void onGetPoiResult(PoiResult result) {
            // A null or no-match result draws nothing. Any other error code also draws nothing,
            // since only NO_ERROR is handled.
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // A new overlay is made for each result, and zoomToSpan then fits the camera
                // around the places found.
                MyPoiOverlay poiOverlay = new MyPoiOverlay(mBaiduMap);
                poiOverlay.setData(result);
                poiOverlay.addToMap();
                poiOverlay.zoomToSpan();
            }
        }

        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }
    };

    /**
     * Overlay whose POI tap runs PoiOverlay's default handling and then returns true, marking the
     * tap as handled.
     */
    private class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            return true;
        }
    }

    /**
     * ChangeCenter:移动中心地标
     */
    private void changeCenter(Double lat, Double lon) {
        // lat and lon are unboxed, so both must be non-null. The centre moves first, and the zoom
        // is then set to 10 in a separate update.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lon)));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(10f));
    }

    /**
     * 定位结果回调
     **/
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Results are ignored when location is null or mMapView is missing.
            if (location != null && mMapView != null) {
                MyLogUtils.debug("TAG", "--------------city: " + location.getCity());
                latCurent = location.getLatitude();
                longCurent = location.getLongitude();
                // The chosen point follows the current fix, so the map centres on where the device
                // is.
                latCheck = latCurent;
                longCheck = longCurent;

                // clear() removes all overlays, including any POI overlay from the nearby search,
                // before the position is shown again.
                mBaiduMap.clear();
                MyLocationData locData = new MyLocationData.Builder()
                        //精度圈
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(location.getDirection())
                        //点的位置
                        .latitude(latCurent)
                        .longitude(longCurent).build();   //最后生成
                mBaiduMap.setMyLocationData(locData);

                /********************
                 * 地图定位到当前位置
                 ******************/
                changeCenter(latCheck, longCheck);
            }
        }
    };

    /**
     * 辅助类用于客户端定位
     **/
    public LocationClient mLocationClient = null;

    /**
     * 初始化定位参数配置以及回调定义
     */
    private void initLocate() {
        // Built from the application context of mContext, which initView sets, so this must run
        // after initView.
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(mListener);
        //注册监听函数
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(0);

        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);

        //可选，设置是否需要地址信息
        option.setIsNeedAddress(true);

        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(false);

        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(true);

        //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setEnableSimulateGps(false);
        // With scan span 0, start() yields a single fix, delivered to mListener in bd09ll
        // coordinates with address data.
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    public void onMapLoaded() {
        /**
         初始化地图缩放等级
         取值范围大于等于4
         地图比例尺大约为
         4 ------ 2000KM
         5 ------ 1000KM
         6 ------ 500KM
         7 ------ 200KM
         8 ------ 100KM
         9 ------ 50KM
         10 ------ 25KM
         11 ------ 20KM
         12 ------ 10KM
         13 ------ 5KM
         14 ------ 2KM
         15 ------ 1KM
         16 ------ 500M
         17 ------ 200M
         18 ------ 100M
         19 ------ 50M
         20 ------ 20M
         21 ------ 10M
         **/
        ms = new MapStatus.Builder().zoom(8).build();
        // Runs once the map finishes loading and replaces the zoom 16 from initMap with level 8.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    /**
     * 申请基本权限
     */
    private void requestBasicPermission() {
        // Asks for both location permissions under code 110; the outcome comes back through
        // onRequestPermissionsResult.
        MPermission.with(mContext)
                .addRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(
                        ALL_PERMISSIONS
                ).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the raw result to MPermission together with this activity, which holds the
        // annotated callbacks for code 110.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        // Shown when the request is refused. Nothing else changes, and the map keeps using the
        // stored location.
        Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
    }

    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onAsNeverAskAgain() {
        // Permissions that were refused but can still be asked for are listed separately from
        // those marked never ask again.
        List<String> deniedPermissions = MPermission.getDeniedPermissionsWithoutNeverAskAgain(this, ALL_PERMISSIONS);
        List<String> neverAskAgainPermissions = MPermission.getNeverAskAgainPermissions(this, ALL_PERMISSIONS);
        StringBuilder sb = new StringBuilder();
        sb.append("授权失败，请到系统设置页面开启权限").append(MPermissionUtil.toString(neverAskAgainPermissions));
        // The second clause appears only when some permission can still be requested next time.
        // For example, if coarse location was simply denied and fine location is never-ask-again,
        // the toast names both.
        if (deniedPermissions != null && !deniedPermissions.isEmpty()) {
            sb.append(",下次询问请授予权限").append(MPermissionUtil.toString(deniedPermissions));
        }

        Toast.makeText(mContext, sb.toString(), Toast.LENGTH_LONG).show();
    }


}
