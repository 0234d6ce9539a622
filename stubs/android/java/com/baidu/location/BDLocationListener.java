// Stand-in for the Baidu location SDK (com.baidu.location), which Maven Central does not serve: the
// (older) listener of location fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
