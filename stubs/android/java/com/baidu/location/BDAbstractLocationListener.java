// Stand-in for the Baidu location SDK (com.baidu.location), which Maven Central does not serve: the
// listener of location fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
