// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: which map
// controls and gestures are on (the stand-in map has neither compass nor overlooking; it pans).
package com.baidu.mapapi.map;

public final class UiSettings {

    private boolean compassEnabled = true;
    private boolean overlookingGesturesEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        this.overlookingGesturesEnabled = enabled;
    }
}
