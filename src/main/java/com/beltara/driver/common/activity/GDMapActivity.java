/*
 * Shows an AMap map centred on the user and drops markers for nearby points of interest. initView
 * binds the views and creates the map from the saved state. It then reads the search extras and
 * turns on the location dot. Next it either reuses the fix cached in MyApplication.aMapLocation or
 * requests coarse-location permission and asks AmapHelper for a fix. Both paths move the camera to
 * zoom 11 and run the POI search for the fix's city. The MapView's lifecycle is forwarded from
 * this activity's onResume, onPause, onDestroy and onSaveInstanceState.
 */
package com.beltara.driver.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Centres on the user's location, then marks POIs matching the "key" and "ctrg" (category) extras within the
 * user's city.
 */
public class GDMapActivity extends BaseActivity {

    @BindView(R.id.map)
    MapView mapView;


    /**
     * Stays null until initView takes it from mapView; the permission and search callbacks later
     * use this same instance.
     */
    AMap aMap = null;

    MyLocationStyle myLocationStyle;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_operate)
    TextView tv_operate;
    @BindView(R.id.bt_back)
    Button bt_back;
    private Context context;
    private Bundle savedState;
    /**
     * Filled from the "key" and "ctrg" extras (null when absent) and handed unchanged to every POI
     * search.
     */
    String key,ctgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs inside super.onCreate and creates the map view from this saved state.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gd_map);
        ButterKnife.bind(this);
        // The MapView has to receive onCreate before getMap is called below, and it reuses the
        // saved state kept by onCreate.
        mapView.onCreate(savedState);
        context=this;
        tv_title.setText("出行服务");
        tv_operate.setVisibility(View.GONE);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GDMapActivity.this.finish();
            }
        });
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        key=getIntent().getStringExtra("key");
        ctgr=getIntent().getStringExtra("ctrg");
        // Needs aMap, so it must stay after the getMap call above.
        initLocationPoint();

        // A cached fix skips both the permission prompt and a new location request.
        if (MyApplication.aMapLocation == null) {
            XXPermissions.with(this)
                    .permission("android.permission.ACCESS_COARSE_LOCATION")
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                                @Override
                                public void success(AMapLocation aMapLocation) {
                                    // This callback captures aMap and uses the city of the new
                                    // fix, not of any cached one, to scope the search.
                                    LatLng location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 11));
                                    initMapView(aMapLocation.getCity());
                                }

                                @Override
                                public void fail() {

                                }
                            });
                        }

                    });
        } else {
            LatLng location = new LatLng(MyApplication.aMapLocation.getLatitude(), MyApplication.aMapLocation.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 11));
            initMapView(MyApplication.aMapLocation.getCity());
        }
    }

    private void initLocationPoint() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000)//每2秒获取一次
                .showMyLocation(true)//显示定位点
                .myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    private void initMapView(String city) {
        // The search uses key as the keyword, ctgr as the category, city as the area and the
        // literal 20, exactly as given. Markers are only added and never cleared, so running the
        // search again would stack duplicates.
        AmapHelper.poiSearch(key, ctgr, city,20, new AmapHelper.AmapPoiSearchCallback() {
            @Override
            public void success(PoiResult poiResult) {
                for (PoiItem item : poiResult.getPois()) {
                    LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                    aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location)).position(latLng)
                            .title(item.getTitle()).snippet(item.getDistance() + ""));
                }
                MyLogUtils.debug("PoiSearchResult");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is torn down after the activity's own onDestroy. onResume, onPause and
        // onSaveInstanceState below pass each event to mapView in the same way.
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
