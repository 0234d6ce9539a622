// Stand-in for the freight authority's location SDK (com.hdgq.locationlib), a vendor AAR that Maven
// Central does not serve. There is no authority to report to here: the stand-in authenticates when
// every credential is given, keeps each waybill ("shipping note") it is handed under its state
// (started / paused / stopped), counts the position reports of started ones, and answers each call
// on the main thread with the notes concerned, as the SDK does.
package com.hdgq.locationlib;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationOpenApi {

    /** Position report interval handed back with started notes that carry none: 60 s, as the app samples. */
    private static final long DEFAULT_INTERVAL_MS = 60 * 1000L;

    public static final String CODE_PARAM = "100001";
    public static final String CODE_NOT_AUTH = "100002";
    public static final String CODE_NOT_STARTED = "888884";

    private enum State { STARTED, PAUSED, STOPPED }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, ShippingNoteInfo> NOTES = new LinkedHashMap<>();
    private static final Map<String, State> STATES = new LinkedHashMap<>();
    private static Context appContext;
    private static boolean authenticated;

    public static void init(Application application) {
        appContext = application;
    }

    /** Succeeds when appId, appSecurity, enterpriseSenderCode and environment are all given; reports the notes still started. */
    public static void auth(Context context, String appId, String appSecurity, String enterpriseSenderCode,
                            String environment, final OnResultListener listener) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecurity)
                || TextUtils.isEmpty(enterpriseSenderCode) || TextUtils.isEmpty(environment)) {
            synchronized (NOTES) {
                authenticated = false;
            }
            fail(listener, CODE_PARAM, "认证参数不能为空");
            return;
        }
        final List<ShippingNoteInfo> started = new ArrayList<>();
        synchronized (NOTES) {
            authenticated = true;
            for (Map.Entry<String, State> e : STATES.entrySet()) {
                if (e.getValue() == State.STARTED) {
                    started.add(copy(NOTES.get(e.getKey())));
                }
            }
        }
        succeed(listener, started);
    }

    public static void start(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        change(vehicleNumber, driverName, shippingNoteInfos, State.STARTED, listener);
    }

    public static void restart(Context context, String vehicleNumber, String driverName, String remark,
                               ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        change(vehicleNumber, driverName, shippingNoteInfos, State.STARTED, listener);
    }

    public static void pause(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        change(vehicleNumber, driverName, shippingNoteInfos, State.PAUSED, listener);
    }

    public static void stop(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        change(vehicleNumber, driverName, shippingNoteInfos, State.STOPPED, listener);
    }

    /**
     * Reports a position for each note. All must be started; otherwise nothing is counted and the
     * failure (code 888884, "not started") lists the notes that are not.
     */
    public static void send(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] shippingNoteInfos, final OnSendResultListener listener) {
        String error = check(shippingNoteInfos);
        if (error != null) {
            final String code = authenticated ? CODE_PARAM : CODE_NOT_AUTH;
            final String message = error;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailure(code, message, new ArrayList<ShippingNoteInfo>());
                    }
                }
            });
            return;
        }
        final List<ShippingNoteInfo> notStarted = new ArrayList<>();
        final List<ShippingNoteInfo> sent = new ArrayList<>();
        synchronized (NOTES) {
            for (ShippingNoteInfo info : shippingNoteInfos) {
                if (STATES.get(info.getShippingNoteNumber()) != State.STARTED) {
                    notStarted.add(copy(info));
                }
            }
            if (notStarted.isEmpty()) {
                for (ShippingNoteInfo info : shippingNoteInfos) {
                    ShippingNoteInfo kept = NOTES.get(info.getShippingNoteNumber());
                    // No location is read or sent here; a report only sets sendCount to 1 and
                    // raises the kept note's alreadySendCount by one, so two sends of a started
                    // note give 1, then 2.
                    kept.setSendCount(1);
                    kept.setAlreadySendCount(kept.getAlreadySendCount() + 1);
                    sent.add(copy(kept));
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (notStarted.isEmpty()) {
                    listener.onSuccess(sent);
                } else {
                    listener.onFailure(CODE_NOT_STARTED, "运单未开启定位", notStarted);
                }
            }
        });
    }

    private static void change(String vehicleNumber, String driverName, ShippingNoteInfo[] infos,
                               State state, OnResultListener listener) {
        String error = check(infos);
        if (error != null) {
            fail(listener, authenticated ? CODE_PARAM : CODE_NOT_AUTH, error);
            return;
        }
        List<ShippingNoteInfo> result = new ArrayList<>();
        synchronized (NOTES) {
            for (ShippingNoteInfo info : infos) {
                String number = info.getShippingNoteNumber();
                ShippingNoteInfo kept = NOTES.get(number);
                int alreadySent = kept == null ? 0 : kept.getAlreadySendCount();
                kept = copy(info);
                if (!TextUtils.isEmpty(vehicleNumber)) {
                    kept.setVehicleNumber(vehicleNumber);
                }
                if (!TextUtils.isEmpty(driverName)) {
                    kept.setDriverName(driverName);
                }
                if (kept.getInterval() <= 0) {
                    kept.setInterval(DEFAULT_INTERVAL_MS);
                }
                kept.setAlreadySendCount(alreadySent);
                kept.setSendCount(0);
                NOTES.put(number, kept);
                STATES.put(number, state);
                result.add(copy(kept));
            }
        }
        succeed(listener, result);
    }

    /** null when the call can go ahead, else why not. */
    private static String check(ShippingNoteInfo[] infos) {
        if (!authenticated) {
            return "未认证，请先调用auth";
        }
        if (infos == null || infos.length == 0) {
            return "运单信息不能为空";
        }
        for (ShippingNoteInfo info : infos) {
            if (info == null || TextUtils.isEmpty(info.getShippingNoteNumber())) {
                return "运单号不能为空";
            }
        }
        return null;
    }

    private static void succeed(final OnResultListener listener, final List<ShippingNoteInfo> list) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(list);
                }
            }
        });
    }

    private static void fail(final OnResultListener listener, final String code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    private static ShippingNoteInfo copy(ShippingNoteInfo info) {
        ShippingNoteInfo c = new ShippingNoteInfo();
        c.setShippingNoteNumber(info.getShippingNoteNumber());
        c.setSerialNumber(info.getSerialNumber());
        c.setStartCountrySubdivisionCode(info.getStartCountrySubdivisionCode());
        c.setEndCountrySubdivisionCode(info.getEndCountrySubdivisionCode());
        c.setStartLongitude(info.getStartLongitude());
        c.setStartLatitude(info.getStartLatitude());
        c.setEndLongitude(info.getEndLongitude());
        c.setEndLatitude(info.getEndLatitude());
        c.setStartLocationText(info.getStartLocationText());
        c.setEndLocationText(info.getEndLocationText());
        c.setVehicleNumber(info.getVehicleNumber());
        c.setDriverName(info.getDriverName());
        c.setInterval(info.getInterval());
        c.setSendCount(info.getSendCount());
        c.setAlreadySendCount(info.getAlreadySendCount());
        return c;
    }
}
