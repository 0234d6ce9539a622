// Stand-in for the Baidu location SDK (com.baidu.location), which Maven Central does not serve. With
// no Baidu service, a fix is the platform's last known location (LocationManager; the providers the
// option's mode allows), converted to the option's coordinate type and, when the option asks,
// given an address by the platform's Geocoder. Without any known location the fix is marked failed
// (getLocType() == 62). With a scan span of 1 s or more fixes repeat until stop().
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.CoordTrans;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final List<BDAbstractLocationListener> abstractListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;
    private Location lastReported;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (started) {
                requestFix();
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !abstractListeners.contains(listener)) {
            abstractListeners.add(listener);
        }
    }

    /**
     * Only the BDLocationListener form exists here, so a BDAbstractLocationListener, once
     * registered, stays registered. The Baidu SDK also has an overload that removes that kind.
     */
    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        lastReported = null;
        mainHandler.post(tick);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(tick);
    }

    public void restart() {
        stop();
        start();
    }

    private void requestFix() {
        final LocationClientOption opt = option;
        // Only a cached location is read, and nothing asks a provider for a new one. On a device
        // with no earlier fix every report is 62, whereas the Baidu SDK does its own positioning.
        final Location location = lastKnownLocation(opt);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final BDLocation fix = toBDLocation(location, opt);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started) {
                            return;
                        }
                        boolean changed = location == null || lastReported == null
                                || location.getLatitude() != lastReported.getLatitude()
                                || location.getLongitude() != lastReported.getLongitude();
                        if (!opt.openAutoNotifyMode || changed) {
                            lastReported = location;
                            deliver(fix);
                        }
                        int span = opt.scanSpan >= 1000 ? opt.scanSpan : (opt.openAutoNotifyMode ? 1000 : 0);
                        if (span > 0) {
                            mainHandler.postDelayed(tick, span);
                        }
                    }
                });
            }
        });
    }

    private void deliver(BDLocation fix) {
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(abstractListeners)) {
            listener.onReceiveLocation(fix);
        }
    }

    private Location lastKnownLocation(LocationClientOption opt) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        List<String> providers = new ArrayList<>();
        if (opt.locationMode != LocationClientOption.LocationMode.Battery_Saving
                && (opt.openGps || opt.locationMode == LocationClientOption.LocationMode.Device_Sensors)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (opt.locationMode != LocationClientOption.LocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
            providers.add(LocationManager.PASSIVE_PROVIDER);
        }
        Location best = null;
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for, or no such, provider
            }
        }
        return best;
    }

    private BDLocation toBDLocation(Location location, LocationClientOption opt) {
        BDLocation fix = new BDLocation();
        fix.setCoorType(opt.coorType);
        if (location == null) {
            fix.setLocType(BDLocation.TypeCriteriaException);
            return fix;
        }
        double[] point = CoordTrans.fromWgs84(location.getLatitude(), location.getLongitude(), opt.coorType);
        fix.setLatitude(point[0]);
        fix.setLongitude(point[1]);
        fix.setRadius(location.hasAccuracy() ? location.getAccuracy() : 0f);
        fix.setDirection(location.hasBearing() ? location.getBearing() : -1f);
        // This stub only ever reports 61 or 161 here, or 62 above. The Baidu SDK also gives other
        // codes, such as offline, cache and server-error results.
        fix.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        if (opt.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    String city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
                    fix.setAddress(a.getCountryName(), a.getAdminArea(), city, a.getSubLocality(),
                            a.getThoroughfare(), a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                }
            } catch (Exception e) {
                // no geocoder answer: the fix goes without an address
            }
        }
        return fix;
    }
}
