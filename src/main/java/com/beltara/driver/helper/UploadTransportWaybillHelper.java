/*
 * Drives a location-reporting session for one waybill through the LocationOpenApi SDK as a chain
 * of asynchronous steps that all route back through execute. Each step runs once, sets its flag
 * and calls execute again, so the order is fixed: apply the operation type, fetch SDK credentials
 * from the server, authenticate, load the in-transport waybill matching subId, drop cached SDK
 * waybills the server still lists, pause each remaining cached one, then start, restart or send. A
 * countdown sized by the interval the SDK returns re-enters execute when it ends, which repeats
 * send for as long as isSend stays true. Flags, credentials, waybill maps and info/infoList live
 * in one shared singleton, so they persist between calls until resetOutSide clears the flags. SDK
 * outcomes are recorded through EventRecordHelper, and successful start, send and restart calls
 * also take a one-shot AMap fix that is logged and posted as the car position when a location
 * client can be created.
 */
package com.beltara.driver.helper;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.NewsUtil;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交通部上传定位的助手类
 */
public class UploadTransportWaybillHelper {
    /**
     * Read only by the checks that run after a successful start, send, restart, pause or stop; a
     * null value skips those checks.
     */
    private ProductDriverBean productDriverBean;
    /**
     * Holds the latest interval countdown. send refuses to call the SDK while it exists and has
     * not finished, and each successful start, send or restart replaces it with a new one.
     */
    private UploadCountDownTimer uploadCountDownTimer;

    /**
     * Progress and mode flags for execute. isInitOperateType, isGetWayBill, isGetSDKCode, isAuth,
     * isGetWaybillList, isExcludeCache and isCleanCache mark finished setup steps and are checked
     * in that order; isStart, isRestart and isSend pick the final action; isPause and isStop make
     * send and restart refuse. All of them persist in the singleton until resetOutSide.
     */
    private boolean isGetSDKCode = false;
    private boolean isAuth = false;
    private boolean isStart = false;
    private boolean isSend = false;
    private boolean isStop = false;
    private boolean isPause = false;
    private boolean isRestart = false;
    private boolean isGetWaybillList = false;
    private boolean isExcludeCache = false;
    private boolean isCleanCache = false;
    private boolean isInitOperateType = false;
    private boolean isGetWayBill = false;
    private boolean runLieYing = false;//列影sdk是否启动
    private boolean isExist = false;

    /**
     * Credentials filled from the SDK config response in getSdkConfigCode and passed unchanged to
     * LocationOpenApi.auth; they stay null until that request succeeds.
     */
    private String appid;
    private String safeCode;
    private String code;
    private String env;

    /**
     * Set by getWaybillList to a one-element list holding info; every SDK start, send, restart,
     * pause and stop call and every log input is built from it.
     */
    private List<ShippingNoteInfo> infoList;
    /**
     * Set by initOperateType; uploadSuccessLog reads this field, not a parameter, when it posts
     * the car position.
     */
    private String subId;
    /**
     * The waybill matching subId from the in-transport list; supplies the vehicle number and
     * driver name for each SDK call.
     */
    private ShippingNoteInfo info;

    /**
     * Waybills returned by a successful auth, keyed by shipping note number. Entries are only ever
     * added in this class, so they accumulate across runs.
     */
    Map<String, ShippingNoteInfo> cacheWaybillMap = new HashMap<>();
    /**
     * Waybills from the in-transport order list, keyed by shipping note number; getWaybillList
     * keeps the first entry per number and skips later duplicates.
     */
    Map<String, ShippingNoteInfo> systemWaybillMap = new HashMap<>();
    /**
     * Cached waybills that excludeCache found still listed by the server; they are taken out of
     * the pause loop in cleanCache.
     */
    Map<String, ShippingNoteInfo> excludeWaybillMap = new HashMap<>();
    /**
     * auth appends here without a duplicate check, and cleanCache consumes the list from the front
     * until it is empty.
     */
    List<String> cacheWaybillIds = new ArrayList<>();//缓存的运单
    /**
     * getWaybillList adds each number at most once, so this list has no duplicates.
     */
    List<String> systemWaybillIds = new ArrayList<>();//系统中的运单
    /**
     * Grows by one id for each match excludeCache finds; never cleared in this class.
     */
    List<String> excludeWaybillIds = new ArrayList<>();//排除的运单
    private Map<String, ShippingNoteInfo> shippingNoteInfoMap = new HashMap<>();
    /**
     * Read only by executeList, which starts a SEND run for its first element.
     */
    List<ShippingNoteInfo> shippingNoteInfoList = new ArrayList<>();


    private interface Callback {
        void onSuccess();

        void onFail(String msg);
    }
    /**
     * Holder class: the instance is created eagerly when the holder is first initialised, which
     * happens on the first getInstance call.
     */
    public static class UploadTransportWaybillHelperProvider {
        private static UploadTransportWaybillHelper instance = new UploadTransportWaybillHelper();
    }
    /**
     * Every caller gets the same instance, so all callers share the flags, credentials and waybill
     * collections.
     */
    public static UploadTransportWaybillHelper getInstance() {
        return UploadTransportWaybillHelperProvider.instance;
    }

    /**
     * Private so the holder's instance is the only one.
     */
    private UploadTransportWaybillHelper() {
    }

    /**
     * True only once authentication, the waybill list step, cache exclusion and cache clearing
     * have all been marked done.
     */
    private boolean isCleanCache() {
        return isAuth && isGetWaybillList && isExcludeCache && isCleanCache;
    }

    /**
     * 重置所有状态
     *
     * @return true
     */
    public boolean resetOutSide() {
        // Clears only the flags. Credentials, info, infoList, the waybill maps and lists and the
        // timer field keep their values, so the next execute starts again at initOperateType but
        // reuses earlier collected data.
        isGetSDKCode = false;
        isAuth = false;
        isStart = false;
        isSend = false;
        isStop = false;
        isPause = false;
        isRestart = false;
        isGetWaybillList = false;
        isExcludeCache = false;
        isCleanCache = false;
        isInitOperateType = false;
        isGetWayBill = false;
        runLieYing = false;
        // Always true, which is what lets executeList chain its execute call on it.
        return true;
    }


    /**
     * Resets all flags and runs a SEND for the first stored waybill only; an empty list does
     * nothing. Example: with entries S1 and S2, only S1 is sent and the list itself is left as it
     * is.
     */
    private void executeList(Activity activity) {
        if (!shippingNoteInfoList.isEmpty()) {
            if (resetOutSide()) {
                execute(activity, shippingNoteInfoList.get(0).getShippingNoteNumber(), "SEND");
            }
        }
    }

    /**
     * Bypasses execute: no setup step runs, so info and infoList must have been set already by an
     * execute for the same waybill, whose waybill list step sets them. The same holds for
     * stopLocation.
     */
    public void pauseLocation(Activity activity, String subId, String oprType) {
        // pause and stop both clear isSend before their SDK call, so a pending timer's onFinish no
        // longer re-enters execute.
        pause(activity, subId, oprType);
    }
    public void stopLocation(Activity activity, String subId, String oprType) {
        stop(activity, subId, oprType);
    }

    /**
     * Each call runs at most one step, the first unfinished setup step or else the chosen action,
     * and returns. A completed step sets its flag and calls execute again, so one outside call
     * walks the whole chain asynchronously. Example, SEND on fresh flags: initOperateType,
     * getWaybill, getSdkConfigCode, auth, getWaybillList, excludeCache, cleanCache once per cached
     * id plus once more to set its flag, then send. A step that fails leaves its flag false, so
     * the chain halts there and the next call retries it.
     */
    public void execute(Activity activity, String subId, String oprType) {
        if (!isInitOperateType) {
            initOperateType(activity, subId, oprType);
            return;
        }
        if (!isGetWayBill) {
            getWaybill(activity, subId, oprType);
            return;
        }
        if (!isGetSDKCode) {
            getSdkConfigCode(activity, subId, oprType);
            return;
        }
        if (!isAuth) {
            auth(activity, subId, oprType);
            return;
        }
        if (!isGetWaybillList) {
            getWaybillList(activity, subId, oprType);
            return;
        }
        if (!isExcludeCache) {
            excludeCache(activity, subId, oprType);
            return;
        }
        if (!isCleanCache) {
            cleanCache(activity, subId, oprType);
            return;
        }

        // isStart is checked before isRestart and isSend. With none of the three set, as after
        // STOP, PAUSE, CLEAN or an empty success list, the chain simply ends.
        if (isStart) {
            start(activity, subId, oprType);
            return;
        }
        if (isRestart) {
            restart(activity, subId, oprType);
            return;
        }
        // Reached both from the setup chain and from the timer's onFinish; send itself returns
        // without an SDK call while the current countdown is still running.
        if (isSend) {
            send(activity, subId, oprType);
            return;
        }
    }

    /**
     * 根据操作类型初始化状态
     * @param activity
     * @param subId
     * @param oprType
     */
    private void initOperateType(Activity activity, String subId, String oprType) {
        // Presets flags that both choose the final action and skip steps. An unrecognised type
        // changes nothing here, so only setup runs unless action flags from an earlier run remain
        // set.
        switch (oprType) {
            case "SEND":
                isSend = true;
                break;
            // STOP marks cache clearing done and leaves isStart, isRestart and isSend false, so
            // execute ends after the exclude step without any SDK stop; the SDK stop is reached
            // through stopLocation.
            case "STOP":
                isCleanCache = true;
                isStop = true;
                isSend = false;
                break;
            // CLEAN skips getWaybillList, so info, infoList and the system ids keep what an
            // earlier run set; the run authenticates, excludes and pauses cached waybills, then
            // ends.
            case "CLEAN":
                isGetWaybillList = true;
                break;
            // isPause also makes send refuse any later upload until resetOutSide clears it.
            case "PAUSE":
                isPause = true;
                isSend = false;
                break;
            case "START":
                isStart = true;
                break;
            // Clearing isSend matters because restart returns early while isSend is true.
            case "RESTART":
                isRestart = true;
                isSend = false;
                break;
            default:
                break;
        }
        // Marking the type applied keeps later execute calls in this run from re-running the
        // switch.
        this.subId = subId;
        isInitOperateType = true;
        execute(activity, subId, oprType);
    }

    /**
     * 获取getWayBill（接口已停止使用）
     * @param activity
     * @param subId
     * @param oprType
     */
    private void getWaybill(Activity activity, String subId, String oprType) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
        // No request is made; the step only marks itself done and moves on.
        isGetWayBill = true;
        execute(activity, subId, oprType);
    }

    /**
     * Joins every shipping note number in infoList with commas and pairs it with the given
     * waybill's vehicle and driver. Example: numbers S1 and S2 give shipIds "S1,S2".
     */
    private Map<String, Object> getInputMap(ShippingNoteInfo shippingNoteInfo) {
        Map<String, Object> input = new HashMap<>();
        StringBuilder ids = new StringBuilder();
        for (ShippingNoteInfo aInfoList : infoList) {
            ids.append(aInfoList.getShippingNoteNumber()).append(",");
        }
        // Drops the trailing comma; infoList holds the waybill set by getWaybillList, so the
        // builder has at least one number when this runs after that step.
        ids.deleteCharAt(ids.length() - 1);
        input.put("vehicle", shippingNoteInfo.getVehicleNumber());
        input.put("driver", shippingNoteInfo.getDriverName());
        input.put("shipIds", ids.toString());
        return input;
    }

    /**
     *
     * @param code       本次交互错误码
     * @param message    本次交互说明备注
     * @param eventEnums 日志事件类型
     */
    private void uploadFailureLog(String code, String message, EventRecordHelper.LoggerEventEnum eventEnums) {
        // Record shape: input from getInputMap on info, output with the given code and message,
        // success as the string "false" and an empty data list; handed to
        // EventRecordHelper.enterTraffic under the given event.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> input = getInputMap(info);
        Map<String, Object> output = new HashMap<>();
        List<EventRecordHelper.ShipData> shipDatas = new ArrayList<>();
        output.put("code", code);
        output.put("success", "false");
        output.put("message", message);
        output.put("data", shipDatas);
        map.put("input", input);
        map.put("output", output);
        EventRecordHelper.enterTraffic(map, eventEnums);
    }

    /**
     * Requests a single high-accuracy fix and stores the result in MyApplication.aMapLocation when
     * the listener fires.
     */
    private void locationByAmap() {
        // Only prompts for location settings; the request below goes ahead even when GPS is off.
        if (!SystemUtil.isProvideGPS(MyApplication.context)) {
            SystemUtil.checkLocationSetting(MyApplication.context);
        }
        AMapLocationClient locationClient = null;
        try {
            locationClient = new AMapLocationClient(MyApplication.context);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        AMapLocationListener aMapLocationListener = new AMapLocationListener() {
            @Override
            //声明AMapLocationListener接口,获取位置信息
            public void onLocationChanged(AMapLocation amapLocation) {
                String city = amapLocation.getCity(); //城市信息
                MyApplication.aMapLocation = amapLocation; //地址信息
            }
        };
        locationClient.setLocationListener(aMapLocationListener);
        //设置高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(60 * 1000);
        //设置定位一次
        locationOption.setOnceLocation(true);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     *
     * @param shippingNoteInfos     运单信息
     * @param isUseCurrentLocation   是否在日志中附带当前位置
     * @param isMustGetLocation       是否先获取定位再记录日志
     * @param mLoggerEventEnums     日志事件类型
     */
    private void uploadSuccessLog(List<ShippingNoteInfo> shippingNoteInfos,
                                  boolean isUseCurrentLocation,
                                  boolean isMustGetLocation,
                                  EventRecordHelper.LoggerEventEnum mLoggerEventEnums) {
        // Three paths: without isMustGetLocation the success record is written at once; with it, a
        // one-shot location request writes the record when the fix arrives, or, if no client can
        // be built, immediately with loc "0,0". In this class start, send and restart pass
        // true/true, pause and stop false/false.
        Map<String, Object> leaseMap = new HashMap<>();
        Map<String, Object> input = getInputMap(info);
        Map<String, Object> output = new HashMap<>();
        List<EventRecordHelper.ShipData> shipDatas = new ArrayList<>();
        if (isMustGetLocation) {
            if (!SystemUtil.isProvideGPS(MyApplication.context)) {
                SystemUtil.checkLocationSetting(MyApplication.context);
            }
            AMapLocationClient locationClient = null;
            try {
                locationClient = new AMapLocationClient(MyApplication.context);
            } catch (Exception e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // In this branch no car position is posted, because getCarPosition is only called from
            // the location listener.
            if (locationClient == null) {   //无法创建定位客户端时使用坐标 0,0
                if (!shippingNoteInfos.isEmpty()) {
                    for (ShippingNoteInfo info : shippingNoteInfos) {
                        EventRecordHelper.ShipData shipData = new EventRecordHelper.ShipData(info.getShippingNoteNumber(), info.getSerialNumber(), info.getInterval());
                        shipDatas.add(shipData);
                    }
                }
                output.put("code", 0);
                output.put("success", true);
                output.put("message", "success");
                output.put("data", shipDatas);
                leaseMap.put("input", input);
                leaseMap.put("output", output);
                if (isUseCurrentLocation) {
                    leaseMap.put("loc", "0,0");
                }
                EventRecordHelper.enterTraffic(leaseMap, mLoggerEventEnums);
            } else {
                // Final copy so the listener can stop and destroy the same client after its single
                // fix.
                final AMapLocationClient onceClient = locationClient;
                locationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        MyApplication.aMapLocation = amapLocation; //地址信息
                        // The data list is filled only when the fix arrives, so the record is
                        // written asynchronously after this method has returned.
                        if (!shippingNoteInfos.isEmpty()) {

                            for (ShippingNoteInfo info : shippingNoteInfos) {
                                EventRecordHelper.ShipData shipData = new EventRecordHelper.ShipData(info.getShippingNoteNumber(), info.getSerialNumber(), info.getInterval());
                                shipDatas.add(shipData);
                            }
                        }
                        output.put("code", 0);
                        output.put("success", true);
                        output.put("message", "success");
                        output.put("data", shipDatas);
                        leaseMap.put("input", input);
                        leaseMap.put("output", output);
                        if (isUseCurrentLocation) {
                            // loc is latitude first: a fix at 30.5, 114.3 gives "30.5,114.3",
                            // while getCarPosition below takes longitude first.
                            leaseMap.put("loc", String.valueOf(amapLocation.getLatitude()) + "," + String.valueOf(amapLocation.getLongitude()));
                        }
                        EventRecordHelper.enterTraffic(leaseMap, mLoggerEventEnums);
                        // Uses the subId field set by initOperateType; uploadSuccessLog has no
                        // subId parameter.
                        getCarPosition(subId, amapLocation.getLongitude(), amapLocation.getLatitude());
                        // The client was set to locate once, so it is released right after its
                        // single fix is handled.
                        onceClient.stopLocation();
                        onceClient.onDestroy();
                    }
                });
                //设置高精度模式
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位间隔,单位毫秒
                locationOption.setInterval(60 * 1000);
                //设置定位一次
                locationOption.setOnceLocation(true);
                //设置定位参数
                locationClient.setLocationOption(locationOption);
                locationClient.startLocation();
            }
        } else {
            //只记录日志事件
            if (!shippingNoteInfos.isEmpty()) {

                for (ShippingNoteInfo info : shippingNoteInfos) {
                    EventRecordHelper.ShipData shipData = new EventRecordHelper.ShipData(info.getShippingNoteNumber(), info.getSerialNumber(), info.getInterval());
                    shipDatas.add(shipData);
                }
            }
            // No location is requested on this path, so the record has no loc entry and no
            // position is posted.
            output.put("code", 0);
            output.put("success", true);
            output.put("message", "success");
            output.put("data", shipDatas);
            leaseMap.put("input", input);
            leaseMap.put("output", output);
            EventRecordHelper.enterTraffic(leaseMap, mLoggerEventEnums);
        }

    }

    /**
     * 认证
     *
     * @param activity
     * @param subId
     * @param oprType
     */
    private void auth(Activity activity, String subId, String oprType) {
        // The same input map, built from the credentials fetched by getSdkConfigCode, is logged on
        // both outcomes.
        Map<String, Object> leaseMap = new HashMap<>();
        Map<String, Object> input = new HashMap<>();
        Map<String, Object> output = new HashMap<>();
        List<EventRecordHelper.ShipData> shipDatas = new ArrayList<>();
        input.put("appid", appid);
        input.put("safeCode", safeCode);
        input.put("code", code);
        input.put("env", env);
        LocationOpenApi.auth(activity, appid, safeCode, code, env, new OnResultListener() {
            @Override
            public void onFailure(String code, String message) {
                // The flag stays false and execute is not called, so the chain halts; the next
                // execute call retries authentication.
                MyLogUtils.e("LocationSDK", "认证失败：" + code + message);
                output.put("code", code);
                output.put("success", "false");
                output.put("message", message);
                output.put("data", shipDatas);
                leaseMap.put("input", input);
                leaseMap.put("output", output);
                EventRecordHelper.enterTraffic(leaseMap, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_AUTH);
            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> authResultList) {
                //认证结果列表(每一个元素为一单结果)
                if (!authResultList.isEmpty()) {
                    // Each returned waybill is recorded as cached so that excludeCache and
                    // cleanCache can later decide which ones to pause.
                    for (ShippingNoteInfo aInfoList : authResultList) {
                        cacheWaybillMap.put(aInfoList.getShippingNoteNumber(), aInfoList);
                        cacheWaybillIds.add(aInfoList.getShippingNoteNumber());
                        EventRecordHelper.ShipData shipData = new EventRecordHelper.ShipData(aInfoList.getShippingNoteNumber(), aInfoList.getSerialNumber(), aInfoList.getInterval());
                        shipDatas.add(shipData);
                    }
                }
                output.put("code", 0);
                output.put("success", true);
                output.put("message", "success");
                output.put("data", shipDatas);
                leaseMap.put("input", input);
                leaseMap.put("output", output);
                EventRecordHelper.enterTraffic(leaseMap, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_AUTH);
                MyLogUtils.debug("LocationSDK", "认证成功:返回运单数量" + authResultList.size());
                // Set only on success, after the cache collections are filled, so excludeCache
                // always sees this run's results.
                isAuth = true;
                execute(activity, subId, oprType);
            }
        });
    }

    /**
     * 启动定位上传
     *
     * @param activity
     * @param subId
     * @param oprType
     */
    private void start(Activity activity, String subId, String oprType) {

        // A session already sending is not started again; START itself never sets isSend, so this
        // trips only when isSend is left over from an earlier run.
        if (isSend) {
            MyLogUtils.debug("LocationSDK", "当前正在上传定位");
            return;
        }
        /**
         * 启动上传车辆位置和运单位置信息
         */
        LocationOpenApi.start(activity, info.getVehicleNumber(), info.getDriverName(), "开启运单定位上传", infoList.toArray(new ShippingNoteInfo[infoList.size()]), new OnResultListener() {
            @Override
            public void onFailure(String code, String message) {
                MyLogUtils.e("LocationSDK", "启动失败：" + code + message);
                // Flags are left unchanged: isStart stays true, so a later execute call retries
                // start.
                uploadFailureLog(code, message, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_START);
            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> successList) {
                //启动成功的车辆载货单列表(每一个元素为一单结果)
                uploadSuccessLog(successList, true, true, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_START);
                if (!successList.isEmpty()) {
                    for (ShippingNoteInfo suInfoList : successList) {
                        // Only an entry matching subId arms the timer and marks sending; the
                        // interval and send count are still read from the first element of the
                        // list.
                        if (suInfoList.getShippingNoteNumber().equals(subId)) {
                            ShippingNoteInfo preInfo = successList.get(0);
                            int sendCount = preInfo.getSendCount();
                            // The interval is in milliseconds: 300000 gives a 300 s countdown
                            // ticking every 1000 ms, about 300 onTick calls, and the log below
                            // prints 300.
                            uploadCountDownTimer = new UploadCountDownTimer(activity, subId, oprType, preInfo.getInterval(), 1000);
                            uploadCountDownTimer.start();
                            uploadCountDownTimer.countDownTimeOver = false;
                            NewsUtil.sendChatMsg(activity, "warn", "物流助手", "已开启交通部上传位置信息监管", "卸货前不要关机或清理后台，大约需要上传" + sendCount + "次定位");
                            MyLogUtils.debug("LocationSDK", "开始执行" + (preInfo.getInterval() / 1000) + "秒倒计时");
                            // runLieYing is set only when sid, tid and trid are all non-zero;
                            // a null productDriverBean leaves it unset.
                            if (productDriverBean != null && productDriverBean.getSid() != 0 && productDriverBean.getTid() != 0 && productDriverBean.getTrid() != 0) {

                                if (!runLieYing) {
                                    runLieYing = true;
                                }
                            }

                            UIUtils.toastShort("运单启动成功");
                            MyLogUtils.debug("LocationSDK", "启动成功:返回运单数量" + successList.size());
                            // With isSend set, execute reaches send, which returns at once because
                            // the countdown has just begun; the timer's onFinish makes the first
                            // upload.
                            isStart = false;
                            isSend = true;
                            execute(activity, subId, oprType);
                        }
                    }
                } else {
                    // An empty success list clears both action flags, so the execute call below
                    // ends the chain.
                    MyLogUtils.debug("LocationSDK", "启动成功:返回运单数量" + successList.size());
                    isStart = false;
                    isSend = false;
                    execute(activity, subId, oprType);
                }

            }
        });
    }

    /**
     * 上传车辆定位
     *
     * @param sub_id
     * @param longitude
     * @param latitude
     */
    private void getCarPosition(String sub_id, double longitude, double latitude) {
        // Posts sub_id, lng and lat to the car-position endpoint; the outcome is only logged and
        // changes no state.
        RequestParams requestParams=new RequestParams();
        requestParams.put("sub_id",sub_id);
        requestParams.put("lng",longitude);
        requestParams.put("lat",latitude);
        HttpUtils.getAsyncHttpClient().post("https://api.freight-platform.example/api/driver/getCarPosition", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                HttpUtils.getJsonDesc(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request is recorded through enterError and not retried.
                EventRecordHelper.enterError(statusCode, error);
                MyLogUtils.e("Failure", "上报车辆定位请求失败");
            }
        });
    }

    /**
     * 发送定位
     *
     * @param activity
     * @param subId
     * @param oprType
     */
    private void send(Activity activity, String subId, String oprType) {
        // Checked before the timer guard, so a paused or stopped session never reaches the SDK
        // here.
        if (isPause || isStop) {
            UIUtils.toastShort("当前定位已被暂停（结束），定位上传已中断");
            MyLogUtils.debug("LocationSDK", "当前定位已被暂停（结束），定位上传已中断");
            return;
        }
        // Before the first start there is no timer and this guard passes; afterwards it blocks
        // until onFinish sets countDownTimeOver.
        if (uploadCountDownTimer != null && !uploadCountDownTimer.countDownTimeOver) {
            MyLogUtils.e("SystemLocation", "上传定位间隔中，请等待下一次发送");
            return;
        }

        /**
         * 发送开启定位的运单的定位信息
         */
        LocationOpenApi.send(activity, info.getVehicleNumber(), info.getDriverName(), "发送运单定位", infoList.toArray(new ShippingNoteInfo[infoList.size()]), new OnSendResultListener() {
            @Override
            public void onFailure(String code, String message, List<ShippingNoteInfo> failList) {
                //错误码 888884 时改为重启定位
                if ("888884".equals(code)) {
                    // Code 888884 switches to the restart action: isRestart with isSend cleared
                    // lets execute reach restart, which returns early while isSend is true.
                    MyLogUtils.e("LocationSDK", "定位失败：" + code + message);
                    isRestart = true;
                    isSend = false;
                    execute(activity, subId, oprType);
                } else {
                    MyLogUtils.e("LocationSDK", "定位失败：" + code + message);
                    // Clearing isSend means the current timer's onFinish no longer re-enters
                    // execute, so uploads stop until a new run.
                    isSend = false;
                    uploadFailureLog(code, message, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_SEND);
                }

            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> successList) {
                //发送成功的车辆载货单列表(每一个元素为一单结果)
                uploadSuccessLog(successList, true, true, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_SEND);
                if (!successList.isEmpty()) {

                    for (ShippingNoteInfo suInfoList : successList) {
                        if (suInfoList.getShippingNoteNumber().equals(subId)) {
                            //按返回的间隔开始倒计时
                            ShippingNoteInfo preInfo = successList.get(0);
                            int sendCount = preInfo.getSendCount();
                            // Replaces the previous timer with a new countdown for the next
                            // interval.
                            uploadCountDownTimer = new UploadCountDownTimer(activity, subId, oprType, preInfo.getInterval(), 1000);
                            uploadCountDownTimer.start();
                            uploadCountDownTimer.countDownTimeOver = false;
                            MyLogUtils.debug("LocationSDK", "发送成功:返回运单数量" + successList.size());
                            NewsUtil.sendChatMsg(activity, "warn", "物流助手", "车辆位置已更新", "车辆位置已更新，运输途中不要关机或清理后台");
                            MyLogUtils.debug("LocationSDK", "定位发送成功！正在等待下一次上传，开始执行" + (preInfo.getInterval() / 1000) + "秒倒计时");
                            if (productDriverBean != null && productDriverBean.getSid() != 0 && productDriverBean.getTid() != 0 && productDriverBean.getTrid() != 0) {
                                if (!runLieYing) {
                                    runLieYing = true;
                                }
                            }
                            // No execute call here: the new timer's onFinish drives the next send,
                            // giving one upload per interval while isSend stays true.
                            isStart = false;
                            isSend = true;
                        }
                    }
                } else {
                    // With an empty list isSend is cleared, so the running timer's onFinish does
                    // not send again.
                    MyLogUtils.debug("LocationSDK", "发送成功:返回运单数量" + successList.size());
                    isStart = false;
                    isSend = false;
                }

            }
        });
    }

    /**
     * 从中断处继续定位上传
     *
     * @param activity
     * @param subId
     * @param oprType
     */
    private void restart(Activity activity, String subId, String oprType) {
        // A stopped session is never restarted, and one already sending skips the SDK restart.
        if (isStop) {
            MyLogUtils.debug("LocationSDK", "当前定位已被结束");
            return;
        }
        if (isSend) {
            MyLogUtils.debug("LocationSDK", "当前正在上传定位");
            return;
        }
        /**
         * 重启开启定位的运单的定位信息上传
         */
        LocationOpenApi.restart(activity, info.getVehicleNumber(), info.getDriverName(), "重启运单定位上传", infoList.toArray(new ShippingNoteInfo[infoList.size()]), new OnResultListener() {
            @Override
            public void onFailure(String code, String message) {
                uploadFailureLog(code, message, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_RESTART);
                MyLogUtils.e("LocationSDK", "重启失败：" + code + message);
                // Only isRestart is cleared, so a later execute does not retry restart and the
                // chain ends.
                isRestart = false;
            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> successList) {
                //成功的车辆载货单列表(每一个元素为一单结果)
                uploadSuccessLog(successList, true, true, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_RESTART);
                // Same arming as in start: the matching subId starts a countdown from the first
                // element's interval and marks sending.
                if (!successList.isEmpty()) {

                    for (ShippingNoteInfo suInfoList : successList) {
                        if (suInfoList.getShippingNoteNumber().equals(subId)) {
                            //按返回的间隔开始倒计时
                            ShippingNoteInfo preInfo = successList.get(0);
                            int sendCount = preInfo.getSendCount();
                            uploadCountDownTimer = new UploadCountDownTimer(activity, subId, oprType, preInfo.getInterval(), 1000);
                            uploadCountDownTimer.start();
                            uploadCountDownTimer.countDownTimeOver = false;
                            NewsUtil.sendChatMsg(activity, "warn", "物流助手", "已重启运单位置上传", "卸货前不要关机或清理后台，大约需要上传" + sendCount + "次定位");
                            MyLogUtils.debug("LocationSDK", "开始执行" + (preInfo.getInterval() / 1000) + "秒倒计时");
                            if (productDriverBean != null && productDriverBean.getSid() != 0 && productDriverBean.getTid() != 0 && productDriverBean.getTrid() != 0) {
                                if (!runLieYing) {
                                    runLieYing = true;
                                }
                            }
                            MyLogUtils.debug("LocationSDK", "重启成功:返回运单数量" + successList.size());
                            isRestart = false;
                            isSend = true;
                            // This execute reaches send, which waits for the new countdown before
                            // uploading.
                            execute(activity, subId, oprType);

                        }
                    }
                } else {
                    MyLogUtils.debug("LocationSDK", "重启成功:返回运单数量" + successList.size());
                    isRestart = false;
                    isSend = false;
                    execute(activity, subId, oprType);
                }

            }
        });
    }

    /**
     * 暂停上传定位
     *
     * @param activity
     * @param subId
     * @param oprType
     */
    private void pause(Activity activity, String subId, String oprType) {
        // Cleared before the SDK call so a timer that finishes meanwhile does not start another
        // send.
        isSend = false;
        /**
         * 暂停开启定位的运单的定位信息上传
         */
        LocationOpenApi.pause(activity, info.getVehicleNumber(), info.getDriverName(), "暂停运单定位上传", infoList.toArray(new ShippingNoteInfo[infoList.size()]), new OnResultListener() {
            @Override
            public void onFailure(String code, String message) {
                // 888884 only changes the log text here; both branches record the failure.
                if ("888884".equals(code)) {
                    MyLogUtils.e("LocationSDK", "运单已暂停，请先重启定位");
                } else {
                    MyLogUtils.e("LocationSDK", "暂停失败：" + code + message);
                }
                uploadFailureLog(code, message, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_PAUSE);
            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> successList) {
                //成功的车辆载货单列表(每一个元素为一单结果)
                uploadSuccessLog(successList, false, false, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_PAUSE);

                if (productDriverBean != null && productDriverBean.getSid() != 0 && productDriverBean.getTid() != 0) {
                    productDriverBean.getTrid();
                }
                MyLogUtils.debug("LocationSDK", "暂停成功:返回运单数量" + successList.size());
                // Calling onFinish directly sets countDownTimeOver so a later send is not blocked
                // by the interval guard; with isSend already false it triggers no execute.
                if (uploadCountDownTimer != null) {
                    uploadCountDownTimer.onFinish();
                }
            }
        });

    }

    /**
     * 终止上传定位
     *
     * @param activity
     * @param subId
     * @param oprType
     */
    private void stop(Activity activity, String subId, String oprType) {
        // Cleared before the SDK call, as in pause, so a finishing timer cannot start another
        // send.
        isSend = false;
        /**
         * 停止开启定位的运单的定位信息上传
         */
        LocationOpenApi.stop(activity, info.getVehicleNumber(), info.getDriverName(), "结束运单定位上传", infoList.toArray(new ShippingNoteInfo[infoList.size()]), new OnResultListener() {
            @Override
            public void onFailure(String code, String message) {
                uploadFailureLog(code, message, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_STOP);
                MyLogUtils.e("LocationSDK", "结束失败：" + code + message);
            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> successList) {
                //成功的车辆载货单列表(每一个元素为一单结果)
                uploadSuccessLog(successList, false, false, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_STOP);
                if (productDriverBean != null && productDriverBean.getSid() != 0 && productDriverBean.getTid() != 0) {
                    productDriverBean.getTrid();
                }

                NewsUtil.sendChatMsg(activity, "warn", "物流助手", "运单已结束", "已停止发送定位，请上传卸货单和卸货照片");
                UIUtils.toastShort("运单结束成功");
                MyLogUtils.debug("LocationSDK", "结束成功:返回运单数量" + successList.size());
                // Same direct onFinish call as in pause: the interval guard is released and, with
                // isSend false, no further send follows.
                if (uploadCountDownTimer != null) {
                    uploadCountDownTimer.onFinish();
                }
            }
        });
    }


    /**
     * 获取交通部安全码
     *
     * @param activity
     * @param subId
     * @param oprType
     */
    private void getSdkConfigCode(Activity activity, String subId, String oprType) {
        // Fetches appid, safeCode, code and env for auth. Only a successful response with parsable
        // data sets the flag; any other outcome halts the chain and a later execute retries.
        RequestParams requestParams = new RequestParams();
        // Sends the part after the first "-": "A-123" gives "123"; without a "-", indexOf returns
        // -1 and the whole subId is sent.
        requestParams.put("yund_id", subId.substring(subId.indexOf("-") + 1, subId.length()));
        HttpUtils.getAsyncHttpClient().get("https://api.freight-platform.example/api/common/getAppSdk", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (HttpUtils.isSuccess(jsonObject)) {
                        String data = jsonObject.optString("data");
                        JSONObject data_jsonObject = new JSONObject(data);
                        safeCode = data_jsonObject.optString("safeCode");
                        appid = data_jsonObject.optString("appid");
                        code = data_jsonObject.optString("code");
                        env = data_jsonObject.optString("env");
                        // safeCode and code are logged masked, appid and env in plain text.
                        MyLogUtils.debug("LocationSDK:SDK-CODE:safeCode", "******");
                        MyLogUtils.debug("LocationSDK:SDK-CODE:appid", appid);
                        MyLogUtils.debug("LocationSDK:SDK-CODE:code", "******");
                        MyLogUtils.debug("LocationSDK:SDK-CODE:env", env);
                        //继续执行
                        isGetSDKCode = true;
                        execute(activity, subId, oprType);
                    } else {
                        MyLogUtils.debug("LocationSDK:", "获取交通部安全码错误");
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    MyLogUtils.debug("LocationSDK:", "请求交通部安全码异常");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                MyLogUtils.debug("LocationSDK:", "请求交通部安全码失败");
            }
        });
    }

    /**
     * 查询系统中的运单
     *
     * @param activity
     * @param subId
     * @param oprType
     */
    private void getWaybillList(Activity activity, String subId, String oprType) {
        RequestParams requestParams = new RequestParams();
        // The request always asks for type 3; the result is then narrowed to subId below.
        requestParams.put("type", 3);
        HttpUtils.getAsyncHttpClient(requestParams, MyApplication.USERID).get("https://api.freight-platform.example/api/driver/orderList", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyLogUtils.debug("LocationSDK:", "查询运单信息成功");
                String json = new String(responseBody);
                MyLogUtils.debug("LocationSDK", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // Entries are collected only when code is 200 and msg equals that exact text.
                    // Otherwise the step still counts as done when the lists already hold subId.
                    if (code == 200) {
                        String data = jsonObject.optString("data");
                        if (TextUtils.equals(msg, "数据返回成功")) {
                            Gson gson = new Gson();
                            // Each item is converted with copy2ShippingNoteInfo; items that fail
                            // conversion come back null and are skipped.
                            List<ProductDriverBean> retList = gson.fromJson(data, new TypeToken<List<ProductDriverBean>>() {
                            }.getType());
                            if (!retList.isEmpty()) {
                                MyLogUtils.debug("LocationSDK", "本次共查询到" + retList.size() + "单");
                                for (ProductDriverBean item : retList) {
                                    ShippingNoteInfo ishipInfo = copy2ShippingNoteInfo(item);
                                    if (ishipInfo == null) {
                                        continue;
                                    }
                                    //收集系统数据，对比shipId是否重复
                                    if (!systemWaybillMap.containsKey(ishipInfo.getShippingNoteNumber())) {
                                        systemWaybillMap.put(ishipInfo.getShippingNoteNumber(), ishipInfo);
                                    }
                                    if (!systemWaybillIds.contains(ishipInfo.getShippingNoteNumber())) {
                                        systemWaybillIds.add(ishipInfo.getShippingNoteNumber());
                                    }
                                }
                            }
                        }
                    }
                    // The waybill of subId among those in transport gives the vehicle, driver and
                    // notes of every SDK call; without it the chain halts here.
                    info = systemWaybillMap.get(subId);
                    if (info == null) {
                        MyLogUtils.debug("LocationSDK", "运输中的运单里没有" + subId);
                        return;
                    }
                    // Rebuilt to exactly one element, so every later SDK call and log covers only
                    // this waybill.
                    infoList = new ArrayList<>();
                    infoList.add(info);
                    isGetWaybillList = true;
                    execute(activity, subId, oprType);
                } catch (JSONException e) {
                    // A malformed response leaves the flag false and halts the chain.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request leaves the flag false, so the chain halts until execute is
                // called again.
                EventRecordHelper.enterError(statusCode, error);
                MyLogUtils.debug("LocationSDK", "查询运单信息成失败");
            }
        });
    }

    /**
     * 从缓存中踢除系统中已有的运单
     *
     * @param activity
     * @param subId
     * @param oprType
     */
    private void excludeCache(Activity activity, String subId, String oprType) {
        // Moves every cached id the server also lists into the excluded collections. Example:
        // cache [A, B] and system [B, C] give excluded [B] and cache [A], so cleanCache pauses
        // only A. If either list is empty nothing is excluded, but the step still counts as done.
        if (!cacheWaybillIds.isEmpty() && !systemWaybillIds.isEmpty()) {
            for (String systemWaybillId : systemWaybillIds) {
                if (cacheWaybillIds.contains(systemWaybillId)) {
                    excludeWaybillMap.put(systemWaybillId, systemWaybillMap.get(systemWaybillId));
                    excludeWaybillIds.add(systemWaybillId);
                    cacheWaybillIds.remove(systemWaybillId);
                    MyLogUtils.debug("LocationSDK", "排除运单，单号：" + systemWaybillId);
                }
                // Inside the loop, so it logs the running total once per system id.
                MyLogUtils.debug("LocationSDK", "共排除运单" + excludeWaybillIds.size() + "单");
            }
        }
        isExcludeCache = true;
        execute(activity, subId, oprType);
    }

    /**
     * 清空缓存的运单
     *
     * @param activity
     * @param subId
     * @param oprType
     */
    private void cleanCache(Activity activity, String subId, String oprType) {
        // Handles one cached id per call: pause it, drop it from the list on either outcome, and
        // re-enter execute, which returns here because isCleanCache is still false. Example: three
        // cached ids mean three SDK pause calls, then a fourth pass that finds the list empty and
        // sets the flag.
        if (!cacheWaybillIds.isEmpty()) {
            // The map entry is read but not removed, so cacheWaybillMap keeps every waybill auth
            // returned.
            String cacheId = cacheWaybillIds.get(0);
            ShippingNoteInfo info = cacheWaybillMap.get(cacheId);
            // 通过暂停来清除缓存的运单，逐单处理
            LocationOpenApi.pause(activity, info.getVehicleNumber(), info.getDriverName(), "清空缓存运单", new ShippingNoteInfo[]{info}, new OnResultListener() {
                @Override
                public void onFailure(String code, String message) {
                    MyLogUtils.e("System", "清空缓存失败：" + code + ":" + message);
                    // Removed on failure too, so a waybill whose pause fails cannot stall the
                    // loop.
                    cacheWaybillIds.remove(cacheId);
                    execute(activity, subId, oprType);
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> successList) {
                    MyLogUtils.debug("LocationSDK", "清空缓存成功");
                    cacheWaybillIds.remove(cacheId);
                    execute(activity, subId, oprType);
                }
            });
        } else {
            // Only an empty list marks this step done and lets execute move on to the action.
            isCleanCache = true;
            execute(activity, subId, oprType);
        }

    }


    /**
     * Maps an order-list item to an SDK waybill; a null item or any exception during mapping gives
     * null, and getWaybillList skips it.
     */
    private ShippingNoteInfo copy2ShippingNoteInfo(ProductDriverBean dto) {
        if (dto == null) {
            return null;
        }
        ShippingNoteInfo ret = new ShippingNoteInfo();
        try {
            //车辆信息
            ret.setVehicleNumber(dto.getCph());
            ret.setDriverName(dto.getSjxm());
            //运单信息
            ret.setShippingNoteNumber(dto.getTraffic_id());
            ret.setSerialNumber(dto.getFd_num());
            ret.setStartCountrySubdivisionCode(dto.getShip_code());
            ret.setEndCountrySubdivisionCode(dto.getTo_code());
            // The coordinates are unboxed with doubleValue, so a null coordinate throws here and
            // the catch below turns it into a null result.
            ret.setStartLongitude(dto.getStartLongitude().doubleValue());
            ret.setStartLatitude(dto.getStartLatitude().doubleValue());
            ret.setEndLongitude(dto.getEndLongitude().doubleValue());
            ret.setEndLatitude(dto.getEndLatitude().doubleValue());
            // A char joined to a String adds a plain space: "A" + ' ' + "B" gives "A B".
            ret.setStartLocationText(dto.getShip_address() + ' ' + dto.getDetail_address());
            ret.setEndLocationText(dto.getTo_address() + ' ' + dto.getTo_detail_address());

            return ret;
        } catch (Exception e) {
            MyLogUtils.e("转换异常", e.toString());
        }
        return null;
    }


    /**
     * One countdown per interval; send reads countDownTimeOver to hold uploads back, and onFinish
     * continues the chain only while isSend is true.
     */
    private class UploadCountDownTimer extends CountDownTimer {
        private Activity context;
        private String subId;
        private String oprType;
        /**
         * Counts ticks of this countdown; nothing else in this class reads it.
         */
        int howLong = 0;
        /**
         * Starts false and is set true only by onFinish, whether the countdown ends or pause or
         * stop call it directly.
         */
        public boolean countDownTimeOver = false;

        /**
         * context, subId and oprType are kept so onFinish can call execute with the same arguments
         * as the run that armed it.
         */
        public UploadCountDownTimer(Activity context, String subId, String oprType, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.context = context;
            this.subId = subId;
            this.oprType = oprType;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            howLong++;
        }

        @Override
        public void onFinish() {
            // Set before the isSend check so the send reached through execute passes its interval
            // guard.
            countDownTimeOver = true;
            // isSend is checked at finish time, not when the timer was armed, so a pause, stop or
            // failed send in between stops the loop here.
            if (isSend) {
                execute(context, subId, oprType);
            } else if (isPause || isStop) {
                MyLogUtils.debug("LocationSDK", "当前运单已暂停或结束");
            }
        }
    }
}
