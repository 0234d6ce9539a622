/*
 * Shows a map screen that centers on the device's location, marks places from a search in the
 * located city, and moves an icon along a fixed list of coordinates. The location comes from
 * MyApplication.aMapLocation when that is set. Otherwise coarse location permission is requested
 * first and a fresh fix is fetched. The map controller aMap is shared by every step and must be
 * set before initLocationPoint and before any callback draws on it. The activity's resume, pause,
 * save and destroy callbacks are each passed on to the MapView.
 */
package com.beltara.driver.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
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
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class TransTrackGDMapActivity extends BaseActivity {

  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.tv_operate)
  TextView tv_operate;
  @BindView(R.id.bt_back)
  Button bt_back;
  @BindView(R.id.map)
  MapView mapView;

  /**
   * This is taken once from mapView in initView. Every camera move, marker and location setting in
   * this class goes through it.
   */
  AMap aMap = null;/*地图对象*/
  private Context context;
  /**
   * This holds the bundle from onCreate until initView hands it to mapView.onCreate, so the map
   * can restore its own saved state.
   */
  private Bundle savedState;
  MyLocationStyle myLocationStyle;

  /**
   * key and ctgr come from the intent extras "key" and "ctrg". Each is null when its extra is
   * absent, and both are passed as-is to the place search.
   */
  String key;
  String ctgr;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // initView runs inside super.onCreate and creates the map view from this saved state. The
    // MapView lifecycle calls in this class mirror the activity's own callbacks.
    savedState = savedInstanceState;
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initView() {
    setContentView(R.layout.activity_gd_map);
    ButterKnife.bind(this);
    // The map view is created from the saved state before getMap below is asked for its
    // controller.
    mapView.onCreate(savedState);
    context = this;

    tv_title.setText("出行服务");
    tv_operate.setVisibility(View.GONE);

    bt_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    if (aMap == null) {
      aMap = mapView.getMap();/*初始化地图控制器对象*/
    }
    key = getIntent().getStringExtra("key");
    ctgr = getIntent().getStringExtra("ctrg");

    /*实例化定位蓝点对象*/
    initLocationPoint();

    // If a location is already cached app-wide, the camera moves there at once. Otherwise nothing
    // is drawn until permission is granted and a location arrives. The fail callback is empty, so
    // a failed location request leaves the map uncentered and without markers.
    if (MyApplication.aMapLocation == null) {
      XXPermissions.with(this)
        .permission("android.permission.ACCESS_COARSE_LOCATION")
        .request(new OnPermissionCallback() {
          @Override
          public void onGranted(List<String> permissions, boolean all) {

            /*请求定位，成功之后将定位成功的对象返回*/
            AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
              @Override
              public void success(AMapLocation aMapLocation) {
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // Zoom level 11 centers the map on the fix. The place search then uses the fix's
                // city name.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11));/*设置地图显示到当前定位的位置*/

                /*初始化地图，显示标记点*/
                initMapView(aMapLocation.getCity());
              }

              @Override
              public void fail() {

              }
            });

          }
        });
    } else {
      LatLng latLng = new LatLng(MyApplication.aMapLocation.getLatitude(), MyApplication.aMapLocation.getLongitude());
      aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11));/*设置地图显示到当前定位的位置*/

      /*初始化地图，显示标记点*/
      initMapView(MyApplication.aMapLocation.getCity());
    }
  }

  /*实例化定位蓝点对象*/
  private void initLocationPoint() {
    myLocationStyle = new MyLocationStyle();/*初始化定位蓝点样式类*/
    myLocationStyle.interval(2000); /*设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。*/
    myLocationStyle.showMyLocation(true); /*设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图标不会被渲染，但定位照常进行*/
    myLocationStyle.myLocationType(1);
    aMap.setMyLocationStyle(myLocationStyle);/*设置定位蓝点的Style*/
    aMap.setMyLocationEnabled(true);/*设置定位图层可见*/
  }

  /*初始化地图标记点*/
  private void initMapView(String city) {

    // The search runs asynchronously and adds its markers only in the callback. The track
    // animation below starts right away and does not wait for the search.
    AmapHelper.poiSearch(key, ctgr, city, 20, new AmapHelper.AmapPoiSearchCallback() {
      @Override
      public void success(PoiResult poiResult) {
        // Each result becomes a marker at its coordinates. The place title is the marker title,
        // and the distance, as text, is the snippet.
        for (PoiItem poiItem : poiResult.getPois()) {
          LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
          aMap.addMarker(new MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location))
            .position(latLng).title(poiItem.getTitle())
            .snippet(String.valueOf(poiItem.getDistance())));
        }

        MyLogUtils.debug("PoiSearchResult");
      }
    });
    // The animated track comes from the fixed list in readLatLngs, not from the search results or
    // the device location.
    List<LatLng> points = readLatLngs();
    startMove(points);

  }

  /**
   * Returns nine points whose first and last entries are equal, so the path ends where it began.
   */
  private List<LatLng> readLatLngs() {
    List<LatLng> points = new ArrayList<LatLng>();
    points.add(new LatLng(36.103282606337, 114.29240098741));
    points.add(new LatLng(36.102303331163, 114.29240098741));
    points.add(new LatLng(36.102589246962, 114.29387776693));
    points.add(new LatLng(36.10325249566, 114.29361219618));
    points.add(new LatLng(36.103206380208, 114.29305745443));
    points.add(new LatLng(36.103226453993, 114.29287245009));
    points.add(new LatLng(36.103269856771, 114.29238905165));
    points.add(new LatLng(36.103219401042, 114.29243787977));
    points.add(new LatLng(36.103282606337, 114.29240098741));
    return points;
  }

  public void startMove(List<LatLng> points) {
    // The bounds grow to include every point. The camera then animates to fit them all with 100
    // pixels of padding.
    LatLngBounds.Builder b = LatLngBounds.builder();
    for (int i = 0; i < points.size(); i++) {
      b.include(points.get(i));
    }

    LatLngBounds bounds = b.build();
    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    LatLng drivePoint = points.get(0);
    // The pair's first value is an index into points for where the start point falls on the path.
    // That entry is overwritten with the start point, and the icon runs from there to the end.
    Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
    points.set(pair.first, drivePoint);
    // subList is a view backed by points, not a copy, so it reflects the set call above.
    List<LatLng> subList = points.subList(pair.first, points.size());
    // 设置滑动的图标
    SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
    smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_team));
    smoothMarker.setPoints(subList);
    smoothMarker.setTotalDuration(100);

    // The icon is drawn and starts moving only after its image, its points and its total duration
    // are all set.
    smoothMarker.startSmoothMove();

  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The map view is destroyed after the activity's own teardown. The resume, pause and save
    // callbacks below likewise pass each event on after calling super.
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
    // The map's state goes into the same bundle that onCreate later receives as savedState.
    mapView.onSaveInstanceState(outState);
  }


}
