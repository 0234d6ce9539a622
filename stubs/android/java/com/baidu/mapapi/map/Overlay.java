// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: something
// drawn on the map, until remove().
package com.baidu.mapapi.map;

public abstract class Overlay {

    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
