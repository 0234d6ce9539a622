// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: the
// description of something to draw on the map (BaiduMap.addOverlay makes the Overlay).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay(BaiduMap map);
}
