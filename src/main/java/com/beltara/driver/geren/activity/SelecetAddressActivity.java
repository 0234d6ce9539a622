/*
 * Lets the user pick a place near the device or near a spot on the map. A location client centres
 * the map on its first fix. That fix, or the map centre after a touch, drives a nearby keyword
 * search whose results replace the list. initView must run first, because it builds the adapter,
 * the map, the search object and the location client that the later callbacks and onDestroy use.
 * Submitting posts the selected result through EventBus and closes the screen. Once both location
 * permissions are held, a second client fetches a fix and caches its coordinates and city.
 */
package com.beltara.driver.geren.activity;

import android.Manifest;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.Mdp;
import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.event.AddressEvent;
import com.beltara.driver.gas.adapter.PointAdapter;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.permission.MPermission;
import com.beltara.driver.tools.permission.annotation.OnMPermissionDenied;
import com.beltara.driver.tools.permission.annotation.OnMPermissionGranted;
import com.beltara.driver.tools.permission.annotation.OnMPermissionNeverAskAgain;
import com.beltara.driver.tools.permission.util.MPermissionUtil;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.mdp.model.Location;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionUtils;

/**
 * Implements the map-loaded callback so onMapLoaded can re-zoom the map once it is ready.
 */
public class SelecetAddressActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback {


    /**
     * Set to this in initView, so it is null before then. Toasts and cache writes pass it as their
     * context.
     */
    private SelecetAddressActivity mContext = null;
    //纬度
    private double latCheck = 0;
    //经度
    private double longCheck = 0;
    //当前纬度
    private double latCurent = 0;
    //当前经度
    private double longCurent = 0;

    //当前位置
    public LocationClient mLocationClient = null;
    /**
     * Second client, created only after a permission grant. Any earlier one is stopped before it
     * is replaced, and it stays null if permission never arrives.
     */
    private LocationClient mCacheLocationClient = null;
    /**
     * Search term for every nearby search. It starts as the "pageType" intent extra and is
     * replaced from the search field. While it is null or empty, search sends nothing.
     */
    private String keyword="";
    private final int REQUEST_PERMISSIONS = 0;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * The adapter is built on this same list object. The result listener edits it in place and
     * then notifies the adapter, and submit reads the selected entry from it.
     */
    ArrayList<PoiInfo> data = new ArrayList<>();
    /**
     * Ties the permission request to the three annotated callbacks below.
     */
    private final int BASIC_PERMISSION_REQUEST_CODE = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both location permissions are requested together. onRequestPermissionsResult checks that
     * both are held before it starts any location work.
     */
    protected static final String[] ALL_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    // 普通地图 
    BaiduMap mBaiduMap;

    private MapView mMapView;
    private TextView infoText;
    /**
     * Created in initMap and destroyed in onDestroy.
     */
    PoiSearch mPoiSearch;
    /**
     * Order matters here: the views are bound before the list is set up, and the adapter exists
     * before its click listener. initMap runs before the permission request, so mLocationClient
     * already exists when the permission result calls restart on it.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_address_geren);
        ButterKnife.bind(this);
        // May be null when the extra is absent. In that case no search runs until the user enters
        // a term.
        keyword=getIntent().getStringExtra("pageType");
        mMapView = findViewById(R.id.mMapView);
        mContext = this;
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        mAdapter=new PointAdapter(data);
        rv_list.setAdapter(mAdapter);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        String content = et_search.getText().toString().trim();
                        // Blank input leaves the previous keyword in place. Returning false means
                        // the action is not consumed.
                        if(TextUtils.isEmpty(content)) return false;
                        // Stores the untrimmed text. It is used by the next search, triggered by a
                        // fix or a map touch.
                        keyword = et_search.getText().toString();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the mark and rebinds every row, since each row decides its own mark in
                // convert.
                mAdapter.setSelect(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        infoText = findViewById(R.id.infoText);
        initMap();
        requestBasicPermission();
    }
    PointAdapter mAdapter;
    //点击更新MarkerOptions

    private void setMapOverlay(LatLng latLng) {
        double latitude1 = latLng.latitude;
        double longitude1=latLng.longitude;

        mBaiduMap.clear();
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_point);
        OverlayOptions options = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor);
        mBaiduMap.addOverlay(options);

        }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick() {
        finish();
    }
    @OnClick(R.id.tv_submit)
    public void onSubmitClick(){
        // Nothing is posted while the list is empty. The bound check guards the index against the
        // current list size, for example select 3 with 10 results posts data.get(3).
        if(data.size()==0) return;
        if (mAdapter.getSelect()<data.size()){

            PoiInfo info = data.get(mAdapter.getSelect());
            EventBus.getDefault().post(new AddressEvent(info));
            finish();
        }
    }
    /**
     * 百度地图状态
     */
    MapStatus ms;


    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Searches around the centre of the map view, not the touch point. The point is
                // relative to the map view, so a view sized 1080×1200 gives (540, 600).
                Point point = new Point(SelecetAddressActivity.this.mMapView.getWidth() / 2, SelecetAddressActivity.this.mMapView.getHeight() / 2);
                // Converts the centre pixel into map coordinates. The search then uses the current
                // keyword, and its results replace the list.
                LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(point);
                search(latLng.latitude,latLng.longitude);

            }
        }
    };
    /**
     * Starts centred on the coordinates from Mdp.getLocation at zoom 20. onMapLoaded later sets
     * zoom 8 without moving the centre, and the first accepted fix recentres at zoom 18.
     */
    private void initMap(){
        Location location = Mdp.getLocation(this);
        ms = new MapStatus.Builder()
                .target(new LatLng(location.getBaiduLatitude(), location.getBaiduLongitude()))
                .zoom(20)
                .build();
        mBaiduMap = mMapView.getMap();
        UiSettings settings = mBaiduMap.getUiSettings();
        settings.setCompassEnabled(false);
        settings.setOverlookingGesturesEnabled(false);
        // Needed so the location data set in mListener is drawn with the custom marker configured
        // below.
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                false, BitmapDescriptorFactory.fromResource(R.mipmap.ic_location),0x1100FF00,0xFF89B3E6));
        // The listener is attached before any search can run, so no result is missed.
        mPoiSearch=PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
        mBaiduMap.setOnMapTouchListener(touchListener);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                MyLogUtils.debug("map click", latLng.longitude+"，"+latLng.latitude);
                setMapOverlay(latLng);
                getInfoFromLAL(latLng);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                MyLogUtils.debug("map poi click");
            }
        });
        // Runs last, so mListener's calls into mBaiduMap find the map already set up.
        initLocate();
    }

    OnGetPoiSearchResultListener listener =new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // On a null result, not-found, any other error or a null list, the current list and
            // selection stay as they were.
            if(poiResult==null||poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) return;
            if(poiResult.error == SearchResult.ERRORNO.NO_ERROR){
                List<PoiInfo> all = poiResult.getAllPoi();
                if(all == null) return;
                data.clear();
                data.addAll(all);
                // Resets the mark to the first new result, which keeps the index within the new
                // list. If the list is empty, submit returns early.
                mAdapter.setSelect(0);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    @Override
    protected void onDestroy() {
       super.onDestroy();
        // Releases the search object, the map's location listener and both clients before the map
        // view is destroyed.
        mPoiSearch.destroy();
        mLocationClient.unRegisterLocationListener(mListener);
        mLocationClient.stop();
        if (mCacheLocationClient != null) mCacheLocationClient.stop();
        mMapView.onDestroy();
    }

    private void changeCenter(Double latitude,Double longitude) {
        LatLng centerLatLng = new LatLng(latitude,longitude);
        // Moves the centre and then sets zoom 18 as two immediate updates, without animation.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory. newLatLng( centerLatLng);
        mBaiduMap .setMapStatus( mapStatusUpdate);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
    }

    /**
     * Requests a single fix in bd09ll, the map's coordinate type, so the fix can be drawn without
     * conversion. It starts before permission may be granted, and onRequestPermissionsResult
     * restarts it once the permissions are held.
     */
    private void initLocate(){
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        // 声明LocationClient类
        mLocationClient.registerLocationListener(mListener);
        // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 可选，设置定位模式，默认高精度// LocationMode.Hight_Accuracy：高精度
        option.setCoorType("bd09ll");
        // 可选，设置返回经纬度坐标类型，默认gcj02
        option.setScanSpan(0);
        // 可选，设置发起定位请求的间隔，int类型，单位ms
        // 如果设置为0，则代表单次定位，即仅定位一次，默认为0
        // 如果设置非0，需设置1000ms以上才有效
        option.setOpenGps(true);
        // 可选，设置是否使用gps，默认false

        option.setIsNeedAddress(true);
        // 可选，设置是否需要地址信息，默认不需要
        option.setLocationNotify(false);
        // 可选，默认false，设置是否当GPS有效时按照1S1次频率输出GPS结果
        option.setIgnoreKillProcess(true);
        // 可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，
        // 设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setEnableSimulateGps(false);
        // 可选，是否需要过滤掉从GPS模块得到的伪GPS结果，默认需要过滤
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    private void getInfoFromLAL(LatLng point) {
        // The E6 values are the coordinates scaled by one million. The coordinates are shown at
        // once, and the address is appended when the reverse geocode returns.
        infoText.setText("经度："+ point.longitudeE6 +"，纬度"+ point.latitudeE6);
        // A new coder is made for each tap and destroyed in its own callback.
        GeoCoder mCoder= GeoCoder.newInstance();
        mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
        mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Destroyed before the error check, so success and failure both release it.
                mCoder.destroy();
                if (result==null|| result.error!= SearchResult.ERRORNO.NO_ERROR){
                    MyLogUtils.e("发起反地理编码请求","未能找到结果");
                    return;
                }
                infoText.setText("经度："+ point.longitudeE6 +"，纬度"+ point.latitudeE6+"\n"+result.getAddress());
            }
        });
    }
    /**
     * Only listener of the map's client. Each accepted fix moves the map and starts a search.
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix that arrives with no map view, or an error fix, is dropped.
            if (location == null || mMapView == null){
                return;
            }
            int locType = location.getLocType();
            // Only GPS, network and offline fixes pass. Any other location type, such as an error
            // code, is ignored.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation && locType != BDLocation.TypeOffLineLocation){
                return;
            }
            MyLogUtils.debug("TAG","--------------city: "+location.getCity());
            latCurent = location.getLatitude();
            longCurent = location.getLongitude();
            // Both coordinate pairs are written only here, and always with the same values.
            latCheck = latCurent;
            longCheck = longCurent;
            // Clears overlays, including any tapped marker, before the location data is redrawn.
            mBaiduMap.clear();
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection()).latitude(latCurent)
                    .longitude(longCurent).build();
            mBaiduMap.setMyLocationData(locationData);
            changeCenter(latCheck,longCheck);
            // Searches around the fix with the current keyword, so a null or empty keyword gives
            // no list.
            search(latCheck,longCheck);
        }
    };


    private void search(double latitude,double longitude){
        // Asks for the first page of at most 10 places matching the keyword within 10,000 metres
        // of the point.
        if(!TextUtils.isEmpty(keyword))
            mPoiSearch.searchNearby(new PoiNearbySearchOption().location(new LatLng(latitude,longitude)).radius(10000).keyword(keyword).pageNum(0).pageCapacity(10));
    }


    @Override
    public void onMapLoaded() {
        // The status sets only a zoom, so the centre stays where it is, as the trailing comment
        // notes.
        ms = new MapStatus.Builder()
                .zoom(8)
                .build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));//如需按照提供的缩放级别刷新地图，图层中心位置不变

    }
    private void requestBasicPermission() {
        // MPermission routes the outcome to the callbacks annotated with
        // BASIC_PERMISSION_REQUEST_CODE.
        MPermission.with(SelecetAddressActivity.this)
                .addRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(
                        ALL_PERMISSIONS
                )
                .request();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Lets MPermission dispatch to the annotated callbacks before the grant state is checked.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // Checks the real grant state rather than the request code. Only when both location
        // permissions are held, the map's client asks again (its first fix may have failed without
        // them) and the caching client starts.
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            mLocationClient.restart();
            initLocationOption();

        }
    }


    /**
     * Left empty: the work after a grant happens in onRequestPermissionsResult.
     */
    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
    }
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
    }

    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onAsNeverAskAgain() {
        String[] permissions = ALL_PERMISSIONS;
        List<String> showRequestPermissions = MPermission.getDeniedPermissionsWithoutNeverAskAgain(SelecetAddressActivity.this, permissions);
        List<String> neverAskPermissions = MPermission.getNeverAskAgainPermissions(SelecetAddressActivity.this, permissions);
        StringBuilder sb = new StringBuilder();
        sb.append("授权失败，请到系统设置页面开启权限");
        sb.append(MPermissionUtil.toString(neverAskPermissions));
        if (showRequestPermissions != null && !showRequestPermissions.isEmpty()) {
            sb.append(",下次询问请授予权限");
            sb.append(MPermissionUtil.toString(showRequestPermissions));
        }
        Toast.makeText(mContext, sb.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Stops any earlier caching client first, so repeated grants don't leave several clients
     * running. This client asks for gcj02, so the cached coordinates are in a different type from
     * the bd09ll ones the map uses.
     */
    private void initLocationOption() {


        if (mCacheLocationClient != null) mCacheLocationClient.stop();
        // Kept in the field so that a later call and onDestroy can stop it.
        LocationClient locationClient = mCacheLocationClient = new LocationClient(this);//实例化LocationClient类
        LocationClientOption option = new LocationClientOption();//配置定位SDK参数
        locationClient.registerLocationListener(new MyLocationListener());//注册定位监听接口
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度,LocationMode.Hight_Accuracy：高精度；LocationMode. Battery_Saving：低功耗；LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("gcj02");//可选，设置返回经纬度坐标类型，默认gcj02，gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setScanSpan(0);//可选，设置发起定位请求的间隔，int类型，单位为ms，如果设置为0，则代表单次定位，即仅定位一次，默认为0，如果设置非0，需设置1000ms以上才有效，设置小于1000ms不会提高定位速度
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setIsNeedLocationDescribe(false);//可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);//可选，设置是否当gps有效时按照1S1次频率输出GPS结果，默认false
        option.setIgnoreKillProcess(true);//可选，定位SDK内部是一个Service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIsNeedLocationDescribe(false);//可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(false);//可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集，即参数为false
        option.setOpenGps(true);//可选，默认false,设置是否开启Gps定位
        option.setIsNeedAltitude(false);//可选，默认false，设置定位时是否需要海拔信息，默认不需要，除基础定位版本都可用
        // With auto notify on, each callback overwrites the cached values.
        option.setOpenAutoNotifyMode();//可选，默认false，设置打开自动回调位置模式，该开关打开后，期间只要定位SDK检测到位置变化就会主动回调给开发者，该模式可用于足迹类需求，但是设置不当可能会导致过度耗电，建议配合setScanSpan(int)方法使用
        locationClient.setLocOption(option);
        locationClient.start();//调用LocationClient的start()方法，便可发起定位请求
    }
    //定位监听接口
    private class MyLocationListener extends BDAbstractLocationListener {

        /**
         * Unlike mListener, it doesn't check the location type. It only logs and caches the fix.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息
            float radius = location.getRadius();    //获取定位精度，默认值为0.0f

            String coorType = location.getCoorType();
            //获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准

            int errorCode = location.getLocType();
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明

            String country = location.getCountry();    //国家
            String province = location.getProvince();    //省份
            String city = location.getCity();    //城市
            String district = location.getDistrict();    //区县
            String street = location.getStreet();    //街道
            String addr = location.getAddrStr(); //得出国家/省市县/街道信息
            MyLogUtils.debug("TAG", "---------------country: "+country+"-------province: "+province+"------city: "+city+"------district: "+district+"------street: "+street+"------addr: "+addr);
            MyLogUtils.debug("TAG","-----+++----+++-----+++-latitude: "+latitude);
            MyLogUtils.debug("TAG","------&^(*&&*^(---------longitude: "+longitude);
            // Stored as decimal strings under the "latitude" and "longitude" keys.
            CacheUtils.saveCache("latitude",mContext,latitude+"");
            CacheUtils.saveCache("longitude",mContext,longitude+"");
            // An empty city is skipped, so an earlier cached city isn't overwritten.
            if (!TextUtils.isEmpty(city)){
                CacheUtils.saveCache("getCity",mContext,city);
            }
        }

    }
}
