/*
 * Hosts an AMap navigation map view, forwarding the activity's lifecycle to it, and serves as the
 * callback for the library's navigation page. On start it reads "mainId" and "subId" from the
 * intent and shows a toast. showRoute opens the library's route page with this activity as the
 * listener. Every callback from that page is a no-op, and the three custom-view hooks return null.
 */
package com.beltara.driver.common.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.utils.UIUtils;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;

public class ShowRouteByAmapActivity extends BaseActivity implements INaviInfoCallback {


    /**
     * onCreate calls mMapView.onCreate right after super.onCreate, so the ButterKnife.bind in
     * initView must have run by then or that call dereferences null.
     */
    @BindView(R.id.map)
    AMapNaviView mMapView;
    AMapLocationClient mLocationClient = null;
    AMapLocationClientOption mLocationOption = null;//声明mLocationOption对象

    @Override
    protected void initView() {
        setContentView(R.layout.activity_show_route_map);
        ButterKnife.bind(this);
        String mainId = getIntent().getStringExtra("mainId");
        String subId = getIntent().getStringExtra("subId");
        // Apart from binding, this toast is the only visible effect of initView.
        UIUtils.toastShort("接口已停止使用");
    }

    /**
     * Builds driving-mode parameters from a start and an end point with no waypoint (the null) and
     * turns on the library's built-in voice. It then opens the route page, which reports back
     * through the callback methods of this activity.
     */
    private void showRoute(Poi startPoi, Poi endPoi) {
        AmapNaviParams amapNaviParams = new AmapNaviParams(
                startPoi, null, endPoi, AmapNaviType.DRIVER
        );
        amapNaviParams.setUseInnerVoice(true);
        AmapNaviPage.getInstance().showRouteActivity(
                this,
                amapNaviParams,
                this
        );

    }

    /**
     * Each lifecycle method calls the superclass first and then the same method on the map view,
     * keeping the map view's state in step with the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its own state into the same bundle that onCreate later hands back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * The navigation page's callbacks start here; each is empty, so init failure, route results,
     * arrival and mode changes cause no reaction.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    /**
     * Returns null here and in the two other view hooks, so no custom view is supplied to the
     * navigation page.
     */
    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

}
