/*
 * Lets the user pick a nearby place that matches a keyword and returns it over EventBus as an
 * AddressEvent. initView binds the views and builds the list adapter over the shared data list.
 * initMap then sets up the map, the POI search and a one-shot location request, and location
 * permissions are requested. A location fix or a finger lift on the map calls search, whose
 * results arrive later, replace data and move the selection to the first row; tapping a row moves
 * the selection. Submit posts the selected entry and closes; onDestroy releases the search, the
 * location client and the map view.
 */
package com.beltara.driver.gas.activity;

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

import androidx.annotation.Nullable;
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
import com.beltara.mdp.model.Location;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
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

/**
 * 选择地址
 */
public class SelecetAddressActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback
{
    /**
     * Set to this in initView and used as the context for the location client, permission requests
     * and toasts; null until initView runs.
     */
    private SelecetAddressActivity mContext = null;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * Created in initMap and released in onDestroy.
     */
    PoiSearch mPoiSearch;
    BaiduMap mBaiduMap;
    MapStatus mapStatus;
    /**
     * The point searches start from after a location fix; map taps search their own point and do
     * not update these.
     */
    private double latCheck = 0;
    private double longCheck = 0;//选中地址

    /**
     * Last fix coordinates, 0 until the first fix arrives; they are bd09ll because initLocate asks
     * for that coordinate type.
     */
    private double latCurent = 0;
    private double longCurent = 0;//当前位置

    /**
     * Created in initLocate; onDestroy unregisters mListener and stops it.
     */
    public LocationClient mLocationClient = null;

    private MapView mMapView;

    PointAdapter mAdapter;

    /**
     * Search term. It comes from the intent extra, is replaced by text typed in the search box,
     * and while it is empty or null search sends no request.
     */
    private String keyword = "";

    /**
     * The same list object is handed to mAdapter, so the result listener edits it in place, and
     * submit reads the chosen row from it.
     */
    ArrayList<PoiInfo> data = new ArrayList<>();


    /**
     * Receives the results of the nearby searches started by search; only the list callback does
     * any work.
     */
    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener()
    {
        @Override
        public void onGetPoiResult(PoiResult poiResult)
        {
            // A null result or no match leaves the previous list and selection as they were;
            // errors other than NO_ERROR also change nothing.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND)
            {
                return;
            }
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR)
            {

                List<PoiInfo> tem = poiResult.getAllPoi();
                // A null list from a successful search keeps the old rows.
                if (tem != null)
                {
                    // Contents are replaced in place because the adapter holds this list. The
                    // selection goes back to 0, so an old index such as 7 cannot point past a new
                    // list of 3 results.
                    data.clear();
                    data.addAll(tem);
                    mAdapter.setSelect(0);
                    mAdapter.notifyDataSetChanged();
                }
            }

        }

        // Detail and indoor results are never requested here, so these callbacks stay empty.
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult)
        {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult)
        {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiDetailSearchResult)
        {

        }
    };


    /**
     * Receives fixes from mLocationClient; with a scan span of 0 it gets a single fix per start.
     */
    private BDLocationListener mListener = new BDLocationListener()
    {
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            // A fix arriving after the view is gone, or a failed fix, is dropped.
            if (location == null || mMapView == null
                    || (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation))
            {
                return;
            }

            MyLogUtils.debug("TAG", "--------------city: " + location.getCity());

            // The fix becomes both the current position and the search point.
            latCurent = location.getLatitude();
            longCurent = location.getLongitude();
            latCheck = latCurent;
            longCheck = longCurent;

            {
                // Old overlays are cleared before the my-location marker is fed, then the map
                // recentres at zoom 18 and a keyword search runs around the fix.
                mBaiduMap.clear();
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection())
                        .latitude(latCurent)
                        .longitude(longCurent)
                        .build();
                mBaiduMap.setMyLocationData(locData);
                changeCenter(latCheck, longCheck);

                search(latCheck, longCheck);

            }

        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Only delegates; the screen setup is done in initView.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView()
    {
        // The layout must be set before ButterKnife.bind, because binding looks up rv_list,
        // et_search, tv_cancel and tv_submit in it.
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        // Null if the extra is absent; search then does nothing until text is entered in the box.
        keyword = getIntent().getStringExtra("pageType");

        // Looked up by hand rather than bound; initMap and onDestroy depend on it.
        mMapView = findViewById(R.id.mMapView);
        mContext = this;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(manager);
        mAdapter = new PointAdapter(data);
        rv_list.setAdapter(mAdapter);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only non-blank text replaces the keyword, and
                // no search starts here: it is used by the next map tap or location fix.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    if (TextUtils.isEmpty(et_search.getText().toString().trim()))
                    {
                        return false;
                    } else
                    {
                        keyword = et_search.getText().toString();
                    }
                }
                return false;
            }
        });
        // A row tap only moves the highlighted selection; nothing is returned until submit is
        // pressed.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                mAdapter.setSelect(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        initMap();
        requestBasicPermission();
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick()
    {
        finish();
    }

    @OnClick(R.id.tv_submit)
    public void onSubmitClick()
    {
        // With no results the tap does nothing and the screen stays open.
        if (data.size() == 0)
        {
            return;
        }
        // Guards the index against the current list; it is reset to 0 whenever new results arrive.
        if (mAdapter.getSelect() < data.size())
        {


            PoiInfo poiInfo = data.get(mAdapter.getSelect());
            // Subscribers receive the chosen PoiInfo before the screen closes.
            EventBus.getDefault().post(new AddressEvent(poiInfo));
            finish();

        }

    }


    @Override
    protected void initListener()
    {
        super.initListener();
    }

    @Override
    protected void initData()
    {
        super.initData();
    }


    /**
     * Starts the map at the location stored by Mdp at zoom 20, then wires the map, POI search and
     * touch handling, and starts locating.
     */
    private void initMap()
    {

        Location location = Mdp.getLocation(this);
        mapStatus = new MapStatus.Builder()
                .target(new LatLng(location.getBaiduLatitude(), location.getBaiduLongitude()))
                .zoom(20.0f).build();

        mBaiduMap = mMapView.getMap();

        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);// 是否显示指南针
        uiSettings.setOverlookingGesturesEnabled(false);//禁用俯视地图


        // Needed so the MyLocationData set in mListener is drawn as a marker.
        mBaiduMap.setMyLocationEnabled(true);

        mBaiduMap.setOnMapLoadedCallback(this);

        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

        // NORMAL mode does not move the map on updates; the direction arrow is off, ic_location is
        // the marker, and the two ints are the accuracy circle fill and stroke colours in ARGB.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                false,
                BitmapDescriptorFactory.fromResource(R.mipmap.ic_location),
                0x1100FF00,
                0xFF89B3E6
        ));


        // The search client and its listener are set up before the touch listener and locating,
        // both of which can call search.
        mPoiSearch = PoiSearch.newInstance();

        mPoiSearch.setOnGetPoiSearchResultListener(listener);

        mBaiduMap.setOnMapTouchListener(touchListener);

        initLocate();
    }

    /**
     * Touch handler that starts a search when the user lifts a finger.
     */
    BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener()
    {
        @Override
        public void onTouch(MotionEvent motionEvent)
        {
            // Searches once per gesture, on finger lift, around the point under the centre of the
            // map view, in view-relative coordinates. Example: a 1080x800 view whose top-left is at
            // screen (0, 200) gives point (540, 400).
            if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            {
                Point point = new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                LatLng lng = mBaiduMap.getProjection().fromScreenLocation(point);
                search(lng.latitude, lng.longitude);
            }
        }
    };


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mPoiSearch.destroy();
        if (mLocationClient != null)
        {
            // The listener is removed before stopping so no late fix reaches a destroyed activity.
            mLocationClient.unRegisterLocationListener(mListener);
            mLocationClient.stop();
        }
        mMapView.onDestroy();
    }

    /**
     * Applies two immediate updates: pan to the point, then zoom to level 18.
     */
    private void changeCenter(Double latitude, Double longitude)
    {

        mBaiduMap.setMapStatus(
                MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        mBaiduMap.setMapStatus(
                MapStatusUpdateFactory.zoomTo(18));
    }

    /**
     * Sets up a single high-accuracy fix in bd09ll with address data; the listener is registered
     * before start so the first fix is not missed.
     */
    private void initLocate()
    {
        mLocationClient = new LocationClient(mContext.getApplicationContext());
//声明LocationClient类
        mLocationClient.registerLocationListener(mListener);
//注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
//可选，设置定位模式，默认高精度
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
//可选，设置返回经纬度坐标类型，默认gcj02
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(0);
//可选，设置发起定位请求的间隔，int类型，单位ms
//如果设置为0，则代表单次定位，即仅定位一次，默认为0
//如果设置非0，需设置1000ms以上才有效

        option.setOpenGps(true);
//可选，设置是否使用gps，默认false
//使用高精度和仅用设备两种定位模式的，参数必须设置为true

        option.setIsNeedAddress(true);
//可选，设置是否需要地址信息，默认不需要
//返回的定位结果包含地址信息

        option.setLocationNotify(false);
//可选，设置是否当gps有效时按照1S/1次频率输出GPS结果，默认false

        option.setIgnoreKillProcess(true);
//可选，定位SDK内部是一个service，并放到了独立进程。
//设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        option.setEnableSimulateGps(false);
//可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        mLocationClient.setLocOption(option);
//需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用

        mLocationClient.start();
//调用LocationClient的start()方法，便可发起定位请求
    }

    /**
     * Asks for up to 10 keyword matches on the first page within 10000 m of the point; results
     * arrive later in listener. An empty or null keyword sends nothing and keeps the list.
     */
    private void search(double lat, double lon)
    {
        if (!TextUtils.isEmpty(keyword))
        {
            mPoiSearch.searchNearby(
                    new PoiNearbySearchOption()
                            .location(new LatLng(lat, lon))
                            .radius(10000)
                            .keyword(keyword)
                            .pageNum(0)
                            .pageCapacity(10));
        }

    }

    /**
     * Once the map loads it animates to zoom 8, replacing the zoom 20 from initMap; a later fix
     * sets zoom 18 again through changeCenter.
     */
    @Override
    public void onMapLoaded()
    {
        mapStatus = new MapStatus.Builder()
                .zoom(8.0f).build();

        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /**
     * Requested in requestBasicPermission and checked again when building the never-ask message.
     */
    protected static final String[] ALL_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Links the request to the three annotated result handlers below.
     */
    private final int BASIC_PERMISSION_REQUEST_CODE = 110;

    private void requestBasicPermission()
    {
        MPermission
                .with(mContext)
                .addRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(
                        ALL_PERMISSIONS
                ).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Hands the result to MPermission, which calls the handler annotated with the matching
        // request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Nothing to do on grant; locating was already started in initMap.
     */
    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess()
    {

    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed()
    {
        Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
    }

    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onAsNeverAskAgain()
    {
        // The message names the never-ask permissions with a hint to open settings, and adds the
        // still-askable denied ones only when there are any.
        List<String> deniedPermissions = MPermission.getDeniedPermissionsWithoutNeverAskAgain(this, ALL_PERMISSIONS);
        List<String> neverAsk = MPermission.getNeverAskAgainPermissions(this,ALL_PERMISSIONS);
        StringBuilder sbr = new StringBuilder();

        sbr.append("授权失败，请到系统设置页面开启权限")
                .append(MPermissionUtil.toString(neverAsk));
        if(deniedPermissions != null && !deniedPermissions.isEmpty()){
            sbr.append(",下次询问请授予权限")
                    .append(MPermissionUtil.toString(deniedPermissions));
        }
        Toast.makeText(mContext,sbr.toString(), Toast.LENGTH_LONG).show();
    }
}
