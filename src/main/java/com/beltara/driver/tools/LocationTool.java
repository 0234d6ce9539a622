/*
 * Fetches one location fix and reports it to an OnLocationObtainedListener, trading a fresh fix
 * against the device's cached last-known fix. Both public entry points first check coarse-location
 * permission, then read a cached fix, then register a listener for one new fix. When the fix
 * arrives, both positions go through CoordinateConverter and are compared with
 * MapUtils.getDistance. The fresh fix wins only if it is more than 100 away; otherwise the cached
 * one is reported. The two request paths keep their listeners in separate fields so
 * stopLocationUpdates can remove whichever is registered.
 */
package com.beltara.driver.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.beltara.driver.utils.MapUtils;
import com.beltara.driver.utils.PermissionsUtils;
import com.beltara.driver.utils.UIUtils;

import java.math.BigDecimal;
import java.util.List;

public class LocationTool {
    private LocationManager locationManager;
    private Context context;
    private OnLocationObtainedListener listener;
    /**
     * Listener registered by getLocationOnce through requestSingleUpdate; it calls
     * stopLocationUpdates itself after its first callback.
     */
    private LocationListener locationListener;
    /**
     * Listener registered by requestSingleLocationUpdate through requestLocationUpdates; it
     * removes itself on its first fix.
     */
    private LocationListener singleUpdateListener;

    /**
     * getLocationOnce reports only through the distance overload or the fail method;
     * requestSingleLocationUpdate uses both success overloads and never the fail method.
     */
    public interface OnLocationObtainedListener {
        void onLocationObtained(Location location);
        void onLocationObtained(Location location, BigDecimal distance);
        void onLocationObtainedFail();
    }

    /**
     * The LocationManager is looked up once here; the context is kept for later permission checks.
     */
    public LocationTool(Context context, OnLocationObtainedListener listener) {
        this.context = context;
        this.listener = listener;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Without coarse-location permission this asks for it and returns without calling the
     * listener, so the caller must call again once permission is granted.
     */
    public void getLocationOnce(long minTimeMs, float minDistanceM) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
                // Granting does nothing here; no location request is started from this callback.
                @Override
                public void accept() {

                }

                @Override
                public void reject() {
                    UIUtils.toastShort("未获取到位置权限，请手动在我的-设置-权限管理中开启");
                }
            }, context, "为向您提供定位/地图服务", "我们想要获取您的位置信息", Manifest.permission.ACCESS_COARSE_LOCATION);
            return;
        }
        // This network-provider value survives only when none of the fused, network or GPS
        // providers is enabled; otherwise the first enabled one in that order replaces it.
        Location lastLocation = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (this.locationManager.isProviderEnabled("fused")) {
            lastLocation = this.locationManager.getLastKnownLocation("fused");
        } else if (this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            lastLocation = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } else if (this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            lastLocation = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }


        // Copied to a final local so the anonymous listener below can read it.
        final Location finalLastLocation = lastLocation;
        this.locationListener = new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }

            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    // The converter takes longitude then latitude, and its result is read back as
                    // latitude in index 0 and longitude in index 1.
                    double [] gss = CoordinateConverter.wgs84ToGaode(location.getLongitude(), location.getLatitude());
                    location.setLatitude(gss[0]);
                    location.setLongitude(gss[1]);
                    BigDecimal distance = BigDecimal.ZERO;
                    // With no cached fix the new fix is reported with a distance of zero.
                    if (finalLastLocation == null) {
                        listener.onLocationObtained(location, distance);
                    } else {
                        double [] gss2 = CoordinateConverter.wgs84ToGaode(finalLastLocation.getLongitude(), finalLastLocation.getLatitude());
                        finalLastLocation.setLatitude(gss2[0]);
                        finalLastLocation.setLongitude(gss2[1]);
                        distance = MapUtils.getDistance(finalLastLocation, location);
                        // Worked example: a distance of 250 reports the new fix with 250; a
                        // distance of 40 reports the cached fix, still with 40.
                        if (distance.doubleValue() > 100.0D) {
                            listener.onLocationObtained(location, distance);
                        } else {
                            listener.onLocationObtained(finalLastLocation, distance);
                        }
                    }
                } else {
                    listener.onLocationObtainedFail();
                }
                stopLocationUpdates();
            }
        };
        // With no cached fix the provider is chosen from the enabled list: network first, then
        // GPS, then whichever comes first; an empty list fails at once.
        if (lastLocation == null) {
            List<String> providers = this.locationManager.getProviders(true);
            if (!providers.isEmpty()) {
                if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                    this.locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this.locationListener, Looper.getMainLooper());
                } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                    this.locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this.locationListener, Looper.getMainLooper());
                } else {
                    this.locationManager.requestSingleUpdate(providers.get(0), this.locationListener, Looper.getMainLooper());
                }
            } else {
                this.listener.onLocationObtainedFail();
            }
        } else {
            // With a cached fix, the new request goes to the same provider that produced it.
            this.locationManager.requestSingleUpdate(lastLocation.getProvider(), this.locationListener, Looper.getMainLooper());
        }
    }

    /**
     * Only the network and GPS providers are considered here, and nothing is reported to the
     * listener when both are disabled or an exception is caught; a toast is shown instead.
     */
    public void requestSingleLocationUpdate() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
                @Override
                public void accept() {

                }

                @Override
                public void reject() {
                    UIUtils.toastShort("未获取到位置权限，请手动在我的-设置-权限管理中开启");
                }
            }, context, "为向您提供定位/地图服务", "我们想要获取您的位置信息", Manifest.permission.ACCESS_COARSE_LOCATION);
            return;
        }

        try {
            // 检查设备支持的定位提供商
            boolean networkEnabled = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean gpsEnabled = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!networkEnabled && !gpsEnabled) {
                UIUtils.toastShort("无法获取位置信息，请确保定位服务已开启");
                return;
            }
            // 优先使用网络定位（通常更快），如果可用的话
            Location tempLastLocation;
            // Network is preferred whenever it is enabled, for both the cached fix and the live
            // request.
            if (networkEnabled) {
                tempLastLocation = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } else {
                tempLastLocation = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            final Location lastLocation = tempLastLocation;
            // 创建一次性的位置监听器
            this.singleUpdateListener = new LocationListener() {

                @Override
                public void onLocationChanged(Location location) {
                    // 收到第一次定位后即移除监听
                    if (locationManager != null && singleUpdateListener != null) {
                        locationManager.removeUpdates(singleUpdateListener);
                    }
                    double lat = location.getLatitude();
                    double lng = location.getLongitude();

                    // Receives the coordinates before conversion.
                    showLocation(lat,lng);
                    double [] gss = CoordinateConverter.wgs84ToGaode(location.getLongitude(), location.getLatitude());
                    location.setLatitude(gss[0]);
                    location.setLongitude(gss[1]);
                    // Without a cached fix the single-argument overload is used, so no distance is
                    // passed.
                    if (lastLocation == null) {
                        listener.onLocationObtained(location);
                    } else {
                        BigDecimal distance = BigDecimal.ZERO;
                        double [] gss2 = CoordinateConverter.wgs84ToGaode(lastLocation.getLongitude(), lastLocation.getLatitude());
                        lastLocation.setLatitude(gss2[0]);
                        lastLocation.setLongitude(gss2[1]);
                        distance = MapUtils.getDistance(lastLocation, location);
                        // Same 100 threshold as getLocationOnce, but when the cached fix is kept
                        // its distance is dropped.
                        if (distance.doubleValue() > 100.0D) {
                            listener.onLocationObtained(location, distance);
                        } else {
                            listener.onLocationObtained(lastLocation);
                        }
                    }
                }
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }
                @Override
                public void onProviderEnabled(String provider) {
                }
                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // 请求位置更新，首次回调后即移除
            if (networkEnabled) {
                this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,0,0, this.singleUpdateListener);
            } else {
                this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,0,0, this.singleUpdateListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.toastShort("获取位置信息时出错: " + e.getMessage());
        }
    }

    private void showLocation(double lat, double lng) {
    }

    /**
     * Null checks let this run when either or both listeners were never created.
     */
    public void stopLocationUpdates() {
        if (this.locationManager != null && this.locationListener != null) {
            this.locationManager.removeUpdates(this.locationListener);
        }
        if (this.locationManager != null && this.singleUpdateListener != null) {
            this.locationManager.removeUpdates(this.singleUpdateListener);
        }
    }
}
