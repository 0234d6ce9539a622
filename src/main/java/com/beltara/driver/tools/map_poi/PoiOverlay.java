/*
 * Draws POI search results as map markers and answers taps on them. setData stores the result.
 * addToMap clears this overlay's old markers, adds the new ones with each result's index in their
 * extra bundle, and registers this object as the map's marker-click listener. zoomToSpan moves the
 * camera to the same capped set of results. onMarkerClick reads the index back from the bundle and
 * passes it to onPoiClick.
 */
package com.beltara.driver.tools.map_poi;

import android.os.Bundle;

import com.beltara.driver.R;
import com.beltara.driver.utils.UIUtils;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 在百度地图上显示一组 POI 检索结果的覆盖物。
 * setData, then addToMap puts one marker per result that has a location (at most 10, the size of a
 * result page) and zoomToSpan fits the camera to them. A tap on one of these markers calls
 * onPoiClick with the result's index.
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

    /**
     * zoomToSpan uses the same cap, so the camera covers exactly the results that can have
     * markers.
     */
    private static final int MAX_POI_SIZE = 10;
    private static final String EXTRA_INDEX = "index";

    private final BaiduMap mBaiduMap;
    private PoiResult mPoiResult;
    /**
     * Holds only the overlays this object added, so removeFromMap leaves all other map content
     * alone.
     */
    private final List<Overlay> mOverlayList = new ArrayList<>();

    public PoiOverlay(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    /**
     * 设置 POI 数据
     */
    public void setData(PoiResult poiResult) {
        this.mPoiResult = poiResult;
    }

    /**
     * 将覆盖物添加到地图上 (the markers of a previous addToMap are removed first)
     */
    public void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        // Clears old markers first, so calling this again does not stack duplicate markers.
        removeFromMap();
        List<PoiInfo> pois = getPois();
        // i is the index in getAllPoi, not a marker count. For example, if entry 2 has no
        // location, the markers carry indexes 0, 1 and 3.
        for (int i = 0; i < pois.size() && i < MAX_POI_SIZE; i++) {
            PoiInfo poi = pois.get(i);
            if (poi == null || poi.location == null) {
                continue;
            }
            Bundle bundle = new Bundle();
            // onMarkerClick later reads this index back to find the tapped result.
            bundle.putInt(EXTRA_INDEX, i);
            MarkerOptions options = new MarkerOptions()
                    .position(poi.location)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_point))
                    .extraInfo(bundle);
            Overlay overlay = mBaiduMap.addOverlay(options);
            if (overlay != null) {
                mOverlayList.add(overlay);
            }
        }
        // Registered even when no marker was added.
        mBaiduMap.setOnMarkerClickListener(this);
    }

    /**
     * 从地图上移除本覆盖物添加的标注
     */
    public void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /**
     * 缩放地图，使所有标注都在视野内
     */
    public void zoomToSpan() {
        if (mBaiduMap == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int count = 0;
        List<PoiInfo> pois = getPois();
        for (int i = 0; i < pois.size() && i < MAX_POI_SIZE; i++) {
            PoiInfo poi = pois.get(i);
            if (poi != null && poi.location != null) {
                builder.include(poi.location);
                count++;
            }
        }
        // With no located result, the camera stays where it is.
        if (count == 0) {
            return;
        }
        // With one point, the code only moves the map center to it. firstLocation scans the full
        // list, but the only located entry among the first 10 comes before any later one, so it
        // finds that same point.
        if (count == 1) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(firstLocation(pois)));
            return;
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * 点击第 index 个 POI: shows its name and address. Subclasses may override.
     *
     * @return true when the tap has been handled
     */
    public boolean onPoiClick(int index) {
        List<PoiInfo> pois = getPois();
        // A bad index or a null entry returns false, so the tap is not reported as handled.
        if (index < 0 || index >= pois.size() || pois.get(index) == null) {
            return false;
        }
        PoiInfo poi = pois.get(index);
        // A null address counts as empty, and then only the name is shown.
        String address = poi.address == null ? "" : poi.address;
        UIUtils.toastShort(address.isEmpty() ? poi.name : poi.name + "\n" + address);
        return true;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Taps on markers this overlay did not add return false, so they are not treated as
        // handled.
        if (!mOverlayList.contains(marker)) {
            return false;
        }
        Bundle extra = marker.getExtraInfo();
        if (extra == null || !extra.containsKey(EXTRA_INDEX)) {
            return false;
        }
        return onPoiClick(extra.getInt(EXTRA_INDEX));
    }

    /**
     * A fresh empty list stands in for missing data, so callers can loop without null checks.
     */
    private List<PoiInfo> getPois() {
        if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
            return new ArrayList<>();
        }
        return mPoiResult.getAllPoi();
    }

    private static LatLng firstLocation(List<PoiInfo> pois) {
        for (PoiInfo poi : pois) {
            if (poi != null && poi.location != null) {
                return poi.location;
            }
        }
        return null;
    }
}
