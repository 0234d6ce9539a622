/*
 * Reports a driver's waybill position in two ways: through the location SDK (LocationOpenApi),
 * using the waybill fetched from the backend, and by posting the system location to the backend.
 * The SDK path is a flag-guarded chain re-entered through startUploadLocation: fetch the waybill,
 * fetch the SDK codes, fetch the driver's order list, authenticate, pause each waybill the SDK
 * still has cached, then start, or restart when Send is set. After start, restart or send
 * succeeds, an UploadCountDownTimer is armed with the interval the SDK returns for this waybill,
 * and its onFinish calls send, which arms the next timer while each send succeeds. The local path
 * loops the same way through LocalUploadTimer and the configured interval. Progress lives in
 * fields of the instance from getInstance, and isPause and isStop are shared by both loops, so
 * pausing, stopping or stopLocalUpload halts both until resetOutSide or a change-car restart
 * clears them.
 */
package com.beltara.driver.helper;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.CountDownTimer;

import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.services.MyUploadLocationService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadTransportWaybillServiceHelper {

    List<ShippingNoteInfo> shippingNoteInfoList = new ArrayList<>();
    /**
     * The current waybill in SDK form, set by each waybill fetch; every SDK call takes the vehicle
     * number and driver name from it, and each of start, send, restart, pause and stop returns
     * early when it is null.
     */
    private static ShippingNoteInfo info;
    /**
     * Holds just info as a one-element list and is what the SDK calls receive as the waybill
     * array; it is replaced only when conversion succeeds, so a failed conversion leaves the
     * previous list in place.
     */
    private List<ShippingNoteInfo> infoList;
    /**
     * When true, the setup chain ends in restart instead of start, because startUploadLocation
     * hands over to sendUploadLocation; each step's callback re-enters through
     * startUploadLocation, so the flag is read again at every step.
     */
    public static boolean Send = false;

    /**
     * SDK credentials from the backend, written by getSdkConfigCode and read by auth; they stay
     * null until that request succeeds.
     */
    private static String safeCode;
    private static String appid;
    private static String code;
    private static String env;
    // 获取sdk参数、认证、开始、发送、停止、暂停、重启、缓存列表、排除缓存、清空缓存、初始化操作类型
    private boolean isGetSDKCode = false, isAuth = false, isStart = false, isSend = false, isStop = false, isPause = false, isRestart = false, isGetWaybillList = false, isExcludeCache = false, isCleanCache = false, isInitOperateType = false;
    /**
     * Set as soon as the waybill request is sent and left set on failure or an empty result, so a
     * later chain call moves on to the SDK codes even when no waybill was loaded.
     */
    private boolean isGetWayBill = false;
    /**
     * True only when the fetched waybill's is_test is not 1; it gates pauseUploadLocation,
     * pauseUploadLocationByChangeCar and stopUploadLocation, and when false the chain stops after
     * the waybill fetch.
     */
    private boolean UploadToState = false;
    private static boolean localUpload =false;
    //本地上报中的运单id
    private static List<String> runningQueue = new ArrayList<String>();
    /**
     * First bean of the last waybill fetch; info is derived from it.
     */
    private ProductDriverBean productDriverBean;
    private String subId;

    /**
     * Filled by getWaybillList and keyed by shipping note number; the first entry for a number is
     * kept, and the id list gets each number once.
     */
    Map<String, ShippingNoteInfo> systemWaybillMap = new HashMap<>();
    Map<String, ShippingNoteInfo> excludeWaybillMap = new HashMap<>();
    List<String> systemWaybillIds = new ArrayList<>();
    List<String> excludeWaybillIds = new ArrayList<>();

    /**
     * Returns the instance held by the provider class, which the JVM creates on first access to
     * that class; class initialisation runs once, so repeated calls return the same object.
     */
    public static UploadTransportWaybillServiceHelper getInstance() {
        return UploadTransportWaybillServiceHelperProvider.instance;
    }

    public static class UploadTransportWaybillServiceHelperProvider {
        private static final UploadTransportWaybillServiceHelper instance = new UploadTransportWaybillServiceHelper();

    }

    /**
     * Clears every step flag plus isPause, isStop, localUpload and runLieYing, so the next
     * startUploadLocation reruns the chain from the waybill fetch. It leaves info, the
     * credentials, the caches, runningQueue, the timers, Send and UploadToState untouched, and
     * always returns true.
     */
    public boolean resetOutSide() {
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
        localUpload = false;
        return true;
    }

    /**
     * Drives setup as a chain. Each step sets its flag, sends one async request, and on success
     * calls this method again so the next unfinished step runs. The order matters: the waybill
     * fetch sets info and UploadToState, the SDK codes feed auth, auth fills the cache list that
     * cleanCache drains, and only then does start run. A failed step does not call back, so the
     * chain halts there, and unless the step clears its flag on failure a later call skips it.
     */
    public void startUploadLocation(Activity activity, String waybillId) {
        if (Send) {
            sendUploadLocation(activity, waybillId);
            return;
        } else {
            if (!isGetWayBill) {
                getWaybill(activity, waybillId);
                return;
            }
            if (!isGetSDKCode) {
                getSdkConfigCode(activity, waybillId);
                return;
            }
            if (!isGetWaybillList) {
                getWaybillList(activity, waybillId);
                return;
            }
            if (!isAuth) {
                auth(activity, waybillId);
                return;
            }
            if (!isCleanCache) {
                cleanCache(activity, waybillId);
                return;
            }
            // Once every step is done and isStart is set, a further call does nothing;
            // cleanLocation relies on this to run the setup without starting upload.
            if (!isStart) {
                start(activity, waybillId);
            }
        }
    }

    /**
     * Same chain as startUploadLocation but ends in restart. restart itself does not set isStart,
     * so each call made after setup is complete triggers another SDK restart.
     */
    public void sendUploadLocation(Activity activity, String waybillId) {
        if (!isGetWayBill) {
            getWaybill(activity, waybillId);
            return;
        }
        if (!isGetSDKCode) {
            getSdkConfigCode(activity, waybillId);
            return;
        }
        if (!isGetWaybillList) {
            getWaybillList(activity, waybillId);
            return;
        }
        if (!isAuth) {
            auth(activity, waybillId);
            return;
        }
        if (!isCleanCache) {
            cleanCache(activity, waybillId);
            return;
        }
        if (!isStart) {
            restart(activity, waybillId);
        }
    }

    /**
     * Clears isPause and isStop first, because restartByChangeCar returns at once while isStop is
     * set and both timers stop resending while either is set. Only when all setup steps are
     * already done does this reach restartByChangeCar; otherwise the triggered step's callback
     * re-enters startUploadLocation, so the chain ends in start, or restart when Send is set.
     */
    public void sendUploadLocationAfterChangeCar(Activity activity, String waybillId) {
        isPause = false;
        isStop = false;
        if (!isGetWayBill) {
            getWaybill(activity, waybillId);
            return;
        }
        if (!isGetSDKCode) {
            getSdkConfigCode(activity, waybillId);
            return;
        }
        if (!isGetWaybillList) {
            getWaybillList(activity, waybillId);
            return;
        }
        if (!isAuth) {
            auth(activity, waybillId);
            return;
        }
        if (!isCleanCache) {
            cleanCache(activity, waybillId);
            return;
        }
        if (!isStart) {
            restartByChangeCar(activity, waybillId);
        }
    }

    /**
     * Does nothing unless the last waybill fetch returned a non-test waybill.
     */
    public void pauseUploadLocation(Activity activity, String waybillId) {
        if (UploadToState) {
            pause(activity, waybillId);
        }
    }
    /**
     * Same gate; on success the change-car pause goes on to reload the waybill and restart with
     * it.
     */
    public void pauseUploadLocationByChangeCar(Activity activity, String waybillId) {
        if (UploadToState) {
            pauseByChangeCar(activity, waybillId);
        }
    }

    /**
     * Same UploadToState gate as pausing; when it is false the SDK is never told to stop.
     */
    public void stopUploadLocation(Activity activity, String waybillId) {
        if (UploadToState) {
            stop(activity, waybillId);
        }
    }

    /**
     * Marks start as done before entering the chain, so the unfinished setup steps run, including
     * pausing the SDK's cached waybills, but the chain stops before start or restart.
     */
    public void cleanLocation(Activity activity, String waybillId) {
        isStart = true;
        startUploadLocation(activity, waybillId);
    }

    // 列影
    private boolean runLieYing = false;

    /**
     * 交通部安全码
     */
    private void getSdkConfigCode(Activity context, String waybillId) {
        // Set before the request, so a re-entry while it is in flight skips this step; unlike the
        // other fetch steps, failure clears it so a later call retries.
        isGetSDKCode = true;
        Map<String, Object> map = new HashMap<>();
        // The id sent is the part after the first hyphen: "A-123" gives "123", "A-1-2" gives
        // "1-2", and with no hyphen indexOf returns -1, so the whole id is sent.
        map.put("yund_id", waybillId.substring(waybillId.indexOf("-") + 1, waybillId.length()));
        HttpUtils.getAsyncHttpClient();
        HttpUtils.doGET("https://api.waybill.example/api/common/getAppSdk", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                safeCode = response.getData().optString("safeCode");
                appid = response.getData().optString("appid");
                code = response.getData().optString("code");
                env = response.getData().optString("env");
                // safeCode is logged masked; the other three values are logged as received.
                MyLogUtils.debug("LocationSDK:SDK-CODE:safeCode", "******");
                MyLogUtils.debug("LocationSDK:SDK-CODE:appid", appid);
                MyLogUtils.debug("LocationSDK:SDK-CODE:code", code);
                MyLogUtils.debug("LocationSDK:SDK-CODE:env", env);
                startUploadLocation(context, waybillId);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                isGetSDKCode = false;
                EventRecordHelper.enterError(error.getCode(), new RuntimeException(error.getMsg()));
                MyLogUtils.debug("LocationSDK", "请求交通部安全码失败");
            }
        });
    }

    /**
     * 查询运单列表（运单绑定的司机的列表）
     */
    private void getWaybillList(Activity context, String waybillId) {
        // Set before the request; the fail callback is empty, so on failure the flag stays set,
        // the chain halts, and a later call goes straight to auth.
        isGetWaybillList = true;
        Map<String, Object> map = new HashMap<>();
        map.put("type", 3);
        HttpUtils.doGET("https://api.waybill.example/api/driver/orderList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<ProductDriverBean> productDriverBeanList = ObjectTransUtils.toList(response.getList(), ProductDriverBean.class);
                // Beans that fail conversion, for example one with a missing coordinate, are
                // skipped.
                if (!productDriverBeanList.isEmpty()) {
                    MyLogUtils.debug("LocationSDK", "本次共查询到" + productDriverBeanList.size() + "单");
                    for (ProductDriverBean driver : productDriverBeanList) {
                        ShippingNoteInfo shippingNoteInfo = copy2ShippingNoteInfo(driver);
                        if (shippingNoteInfo == null) {
                            continue;
                        }
                        if (!systemWaybillMap.containsKey(shippingNoteInfo.getShippingNoteNumber())) {
                            systemWaybillMap.put(shippingNoteInfo.getShippingNoteNumber(), shippingNoteInfo);
                        }
                        if (!systemWaybillIds.contains(shippingNoteInfo.getShippingNoteNumber())) {
                            systemWaybillIds.add(shippingNoteInfo.getShippingNoteNumber());
                        }
                    }
                }
                isGetWaybillList = true;
                startUploadLocation(context, waybillId);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * 传入为空时使用全局context
     */
    private Activity getContext(Activity context) {
        return context == null ? (Activity) MyApplication.context : context;
    }


    /**
     * 清空缓存
     */
    List<String> cacheWaybillIds = new ArrayList<>();

    /**
     * Pauses the cached waybills one at a time. Each pause callback clears isCleanCache, so the
     * chain comes back here until the list is drained or an id has no map entry.
     */
    private void cleanCache(Activity context, String waybillId) {
        isCleanCache = true;
        if (!cacheWaybillIds.isEmpty()) {
            // Always takes the head of the list; the callbacks remove it by value. Example: auth
            // returned [A, B]: A is paused and removed, the chain comes back and B is paused and
            // removed, then the empty branch lets the chain reach start.
            String shippingNoteNumber = cacheWaybillIds.get(0);
            ShippingNoteInfo shippingNoteInfo = cacheWaybillMap.get(shippingNoteNumber);
            // An id with no map entry is not removed and isCleanCache stays set, so the chain goes
            // on to start with that id still listed.
            if (shippingNoteInfo == null) {
                startUploadLocation(context, waybillId);
                return;
            }
            LocationOpenApi.pause(
                    getContext(context),
                    shippingNoteInfo.getVehicleNumber(),
                    shippingNoteInfo.getDriverName(),
                    "清空缓存运单",
                    new ShippingNoteInfo[]{shippingNoteInfo},
                    new OnResultListener() {
                        @Override
                        public void onSuccess(List<ShippingNoteInfo> shippingNoteInfoList) {
                            MyLogUtils.debug("LocationSDK", "清空缓存成功");
                            cacheWaybillIds.remove(shippingNoteNumber);
                            isCleanCache = false;
                            startUploadLocation(context, waybillId);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            MyLogUtils.e("LocationSDK", "清空缓存失败：" + errorCode + ":" + errorMsg);
                            // Failure also drops the id and continues, so one failed pause cannot
                            // stall the chain.
                            cacheWaybillIds.remove(shippingNoteNumber);
                            isCleanCache = false;
                            startUploadLocation(context, waybillId);
                        }
                    });
        } else {
            MyLogUtils.debug("LocationSDK", "缓存为空");
            // isCleanCache is still set here, so this call moves the chain on to start.
            startUploadLocation(context, waybillId);
        }
    }

    /**
     * The SDK resend timer; start creates it only when this is null, while send, restart and
     * restartByChangeCar replace it, and a paused or stopped onFinish sets it back to null.
     */
    private UploadCountDownTimer uploadCountDownTimer;
    /**
     * Local upload interval in seconds, read once when the instance is built, through
     * TextUtil.getValue with "30" as its second argument; uploadLocationByLocal parses it with
     * Integer.parseInt, which throws for a non-numeric value.
     */
    String getUploadInterval = TextUtil.getValue(ConfigUtils.getUploadInterval(), "30");
    /**
     * The local upload timer; uploadLocationByLocal builds one only while this is null, so its
     * onFinish clears it before calling back.
     */
    private LocalUploadTimer localUploadTimer;

    /*** 单个运单信息，判断当前是否可以实时上传位置信息 ***/
    private void getWaybill(Activity context, String waybillId) {
        // Set before the request and not cleared on failure or on an empty list, so a retry skips
        // the waybill fetch unless resetOutSide runs.
        isGetWayBill = true;
        Map<String, Object> map = new HashMap<>();
        // Same hyphen split as getSdkConfigCode.
        map.put("order_id", waybillId.substring(waybillId.indexOf("-") + 1, waybillId.length()));
        HttpUtils.doGET("https://api.waybill.example/api/driver/getBillByIds", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<ProductDriverBean> productDriverBeanList = ObjectTransUtils.toList(response.getList(), ProductDriverBean.class);
                if (!productDriverBeanList.isEmpty()) {
                    MyLogUtils.debug("LocationSDK", "获取运单信息成功，共：" + productDriverBeanList.size() + "单");
                    // Only the first bean is used even when several come back.
                    productDriverBean = productDriverBeanList.get(0);
                    // An is_test of 1 turns reporting off; any other value turns it on.
                    UploadToState = productDriverBean.getIs_test() == 1 ? false : true;
                    info = copy2ShippingNoteInfo(productDriverBean);
                    logShippingNoteInfo("获取运单信息", info);
                    if (info != null) {
                        infoList = new ArrayList<>();
                        infoList.add(info);
                    }
                    // With reporting off, info and infoList are still updated but the chain stops
                    // here.
                    if (UploadToState) {
                        MyLogUtils.debug("LocationSDK", "轨迹上传交通部开关已开启");
                        startUploadLocation(context, waybillId);
                    } else {
                        MyLogUtils.debug("LocationSDK", "轨迹上传交通部开关未开启");
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                EventRecordHelper.enterError(error.getCode(), new RuntimeException(error.getMsg()));
                MyLogUtils.debug("LocationSDK", "获取运单信息失败");
            }
        });
    }

    /**
     * Change-car variant: reloads the waybill and goes straight to restartByChangeCar, clearing
     * isPause and isStop and leaving the other step flags as they are.
     */
    private void getWaybillByChangeCar(Activity context, String waybillId) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", waybillId.substring(waybillId.indexOf("-") + 1, waybillId.length()));
        HttpUtils.doGET("https://api.waybill.example/api/driver/getBillByIds", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<ProductDriverBean> productDriverBeanList = ObjectTransUtils.toList(response.getList(), ProductDriverBean.class);
                if (!productDriverBeanList.isEmpty()) {
                    MyLogUtils.debug("LocationSDK", "获取运单信息成功，共：" + productDriverBeanList.size() + "单");
                    productDriverBean = productDriverBeanList.get(0);
                    UploadToState = productDriverBean.getIs_test() == 1 ? false : true;
                    info = copy2ShippingNoteInfo(productDriverBean);
                    logShippingNoteInfo("获取运单信息", info);
                    if (info != null) {
                        infoList = new ArrayList<>();
                        infoList.add(info);
                    }
                    if (UploadToState) {
                        MyLogUtils.debug("LocationSDK", "轨迹上传交通部开关已开启");
                        // restartByChangeCar returns at once while isStop is set, which
                        // pauseByChangeCar left true, so both flags are cleared first.
                        isPause = false;
                        isStop = false;
                        restartByChangeCar(context, waybillId);
                    } else {
                        MyLogUtils.debug("LocationSDK", "轨迹上传交通部开关未开启");
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                EventRecordHelper.enterError(error.getCode(), new RuntimeException(error.getMsg()));
                MyLogUtils.debug("LocationSDK", "获取运单信息失败");
            }
        });
    }

    /**
     * Logs the shipping note number, driver and vehicle, or a placeholder when conversion gave
     * null.
     */
    private void logShippingNoteInfo(String type, ShippingNoteInfo info) {
        if (info == null) {
            MyLogUtils.debug(type + ", ShippingNoteInfo", "运单信息为空");
            return;
        }
        MyLogUtils.debug(type + ", ShippingNoteInfo", "分运单号：" + info.getShippingNoteNumber() + ","
                + "司机：" + info.getDriverName() + "," + "车辆" + info.getVehicleNumber());
    }

    /**
     * SDK-cached waybills from the auth result, keyed by shipping note number; a later entry with
     * the same number overwrites the earlier one, and cleanCache looks each queued id up here.
     */
    Map<String, ShippingNoteInfo> cacheWaybillMap = new HashMap<>();

    /**
     * 认证
     */
    private void auth(Activity context, String waybillId) {
        // Set before the call and kept on failure, so a failed auth halts the chain and a later
        // call skips to cache cleaning.
        isAuth = true;
        Map positionMap = new HashMap();
        Map inputMap = new HashMap();
        Map outputMap = new HashMap();
        List data = new ArrayList();
        // inputMap copies the four credentials only for the traffic event record built in the
        // callbacks.
        inputMap.put("appid", appid);
        inputMap.put("safeCode", safeCode);
        inputMap.put("code", code);
        inputMap.put("env", env);
        LocationOpenApi.auth(getContext(context), appid, safeCode, code, env, new OnResultListener() {
            @Override
            public void onSuccess(List<ShippingNoteInfo> shippingNoteInfoList) {
                if (!shippingNoteInfoList.isEmpty()) {
                    for (ShippingNoteInfo info : shippingNoteInfoList) {
                        // Every returned waybill is queued for cleanCache; the id list is appended
                        // without a duplicate check, so a repeated auth can queue the same number
                        // twice.
                        cacheWaybillMap.put(info.getShippingNoteNumber(), info);
                        cacheWaybillIds.add(info.getShippingNoteNumber());
                        // Records number, serial number and interval of each cached waybill for
                        // the auth event.
                        EventRecordHelper.ShipData shipData = new EventRecordHelper.ShipData(info.getShippingNoteNumber(), info.getSerialNumber(), info.getInterval());
                        data.add(shipData);
                    }
                }
                // Success is recorded with code 0 and a boolean true; the failure branch records
                // the SDK's code and the string "false".
                outputMap.put("code", 0);
                outputMap.put("success", true);
                outputMap.put("message", "success");
                outputMap.put("data", data);
                positionMap.put("input", inputMap);
                positionMap.put("output", outputMap);
                EventRecordHelper.enterTraffic(positionMap, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_AUTH);
                MyLogUtils.debug("LocationSDK", "认证成功:返回运单数量" + shippingNoteInfoList.size());
                isAuth = true;
                startUploadLocation(context, waybillId);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                MyLogUtils.e("LocationSDK", "认证失败：" + errorCode + errorMsg);
                outputMap.put("code", errorCode);
                outputMap.put("success", "false");
                outputMap.put("message", errorMsg);
                outputMap.put("data", data);
                positionMap.put("input", inputMap);
                positionMap.put("output", outputMap);
                EventRecordHelper.enterTraffic(positionMap, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_AUTH);
            }
        });
    }

    /**
     * True while runningQueue holds at least one id, which lasts from the first
     * uploadLocationByLocal until stopLocalUpload.
     */
    public static boolean uploadIsRunning() {
        if (runningQueue != null && !runningQueue.isEmpty()) {
            return true;
        }
        return false;
    }

    //上报我们后台本地定位
    public void uploadLocationByLocal(Activity context, String waybillId) {
        if (runningQueue == null) {
            runningQueue = new ArrayList<>();
        }
        // Appended on every cycle, including the ones the timer starts, so the list grows by one
        // id per upload.
        runningQueue.add(waybillId);
        MyApplication.WaybillId = waybillId;
        // The location request is sent before the pause check below, so a call made while paused
        // still posts one position.
        AmapHelper.getLocationBySystem(new AmapHelper.LocationCallback() {
            @Override
            public void success(Location location) {
                uploadLocation(waybillId, location);
                logShippingNoteInfo("本地上报", info);
            }

            @Override
            public void fail() {
                // Without a location fix the position is still posted, with both coordinates as
                // "0".
                uploadLocation(waybillId, null);
            }
        });

        //判断采集位置是否是暂停或者结束状态
        if (isPause||isStop) {
            // No new timer is created, so the loop ends here until a call made after the flags are
            // cleared.
            MyLogUtils.debug("本地上报位置倒计时已停止");
            return;
        }

        //开启本地上报倒计时
        if (localUploadTimer == null){
            // Worked example: with the "30" value, upLocalTime is 30, the timer runs 30000 ms and
            // ticks every 1000 ms, and its onFinish calls this method again.
            int upLocalTime= Integer.parseInt( getUploadInterval );
            localUploadTimer = new LocalUploadTimer(context,waybillId,upLocalTime*1000, 1000);
            localUploadTimer.start();
            MyLogUtils.debug("开始执行本地上报位置倒计时：" + upLocalTime+"秒");
            localUploadTimer.timeOver = false;
        }
    }

    /**
     * Posts the full waybillId as sub_id, without the hyphen split used by the fetch requests, and
     * the coordinates as decimal strings built by string concatenation.
     */
    private  void uploadLocation(String waybillId, Location location) {
        Map<String, Object> param = new HashMap<>();
        param.put("sub_id", waybillId);
        String lng = "0";
        String lat = "0";
        if (null != location) {
            lng = location.getLongitude() + "";
            lat = location.getLatitude() + "";
        }
        param.put("lng", lng);
        param.put("lat", lat);
        HttpUtils.doPOST("https://api.waybill.example/api/driver/getCarPosition", param, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                MyLogUtils.debug("上报后台成功");
                UIUtils.toastShort("车辆位置已更新");
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                MyLogUtils.debug("上报后台失败");
            }
        });
    }

    /**
     * Only records the id in MyApplication.WaybillId; nothing is sent from here.
     */
    public void uploadLocationToState(Activity activity, String waybillId) {
        //当前上报的运单id赋值给MyApplication.WaybillId
        MyApplication.WaybillId = waybillId;
    }

    public void stopLocalUpload(Activity activity, String waybillId) {
        // Emptying the queue makes uploadIsRunning return false.
        if (runningQueue != null && !runningQueue.isEmpty()) {
            runningQueue.clear();
        }
        // These flags are shared with the SDK path, so this also stops send and the SDK timer, and
        // restart refuses to run until they are cleared.
        isPause = true;
        isStop = true;
        // onFinish is called directly with isPause and isStop already set, so it cancels and
        // clears the timer instead of uploading. The service is stopped whether or not a timer existed.
        if (localUploadTimer != null){
            localUploadTimer.onFinish();
        }
        activity.stopService(new Intent(activity, MyUploadLocationService.class));
        MyLogUtils.debug("本地上报位置倒计时已停止");
    }

    /**
     * Records the id, then refuses to run while isSend is set; every UploadCountDownTimer built
     * here and send set isSend, and only resetOutSide clears it, so start can run only until the
     * first timer exists.
     */
    private void start(Activity context, String waybillId) {
        MyApplication.WaybillId = waybillId;
        if (isSend) {
            MyLogUtils.debug("LocationSDK", "当前正在上传定位");
            return;
        }
        uploadLocationToState(null, waybillId);
        if (info == null) {
            return;
        }
        logShippingNoteInfo("启动", info);
        LocationOpenApi.start(
                getContext(context),
                info.getVehicleNumber(),
                info.getDriverName(),
                "开启运单定位上传",
                infoList.toArray(new ShippingNoteInfo[infoList.size()]),
                new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfoList) {
                        uploadSuccessLog(shippingNoteInfoList, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_START);
                        // isStart is set only on success; on failure it stays false, so the next
                        // chain call tries start again.
                        isStart = true;
                        if (!shippingNoteInfoList.isEmpty()) {
                            MyLogUtils.debug("LocationSDK", "启动成功:返回运单数量" + shippingNoteInfoList.size());
                            for (ShippingNoteInfo info : shippingNoteInfoList) {
                                // The SDK returns shipping note numbers; only the entry equal to
                                // the full waybillId arms the timer, so a return list without it
                                // leaves no timer running.
                                if (info.getShippingNoteNumber().equals(waybillId)) {
                                    // An existing timer is kept; otherwise a new one runs for the
                                    // returned interval in milliseconds, e.g. 60000 gives a
                                    // 60-second countdown that ends in send.
                                    if (uploadCountDownTimer == null) {
                                        uploadCountDownTimer = new UploadCountDownTimer(context, waybillId, info.getInterval(), 1000);
                                        uploadCountDownTimer.start();
                                        uploadCountDownTimer.countDownTimeOver = false;
                                    }
                                    MyLogUtils.debug("LocationSDK", "开始执行" + (info.getInterval() / 1000) + "秒倒计时");
                                    UIUtils.toastShort("轨迹上传已启动");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        MyLogUtils.e("LocationSDK", "启动失败：" + errorCode + errorMsg);
                        uploadFailureLog(errorCode, errorMsg, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_START);
                    }
                });
    }

    /**
     * Resend step driven by UploadCountDownTimer.onFinish: after a pause or stop it only warns,
     * and it calls the SDK only when no timer exists or the current one has finished.
     */
    private void send(Activity context, String waybillId) {
        if (isPause || isStop) {
            UIUtils.toastShort("当前定位已被暂停（结束），定位上传已中断");
            MyLogUtils.debug("LocationSDK", "当前定位已被暂停（结束），定位上传已中断");
            return;
        }
        // onFinish sets countDownTimeOver before calling here, so a call from the current timer
        // passes this check; a call made mid-countdown falls to the else branch.
        if (uploadCountDownTimer == null || uploadCountDownTimer.countDownTimeOver) {
            uploadLocationToState(null, waybillId);
            if (info == null) {
                return;
            }
            logShippingNoteInfo("发送", info);
            LocationOpenApi.send(
                    getContext(context),
                    info.getVehicleNumber(),
                    info.getDriverName(),
                    "发送运单定位",
                    infoList.toArray(new ShippingNoteInfo[infoList.size()]),
                    new OnSendResultListener() {
                        @Override
                        public void onSuccess(List<ShippingNoteInfo> shippingNoteInfoList) {
                            uploadSuccessLog(shippingNoteInfoList, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_SEND);
                            isSend = true;
                            if (!shippingNoteInfoList.isEmpty()) {
                                for (ShippingNoteInfo info : shippingNoteInfoList) {
                                    if (info.getShippingNoteNumber().equals(waybillId)) {
                                        // Each success arms a fresh timer from the returned
                                        // interval, which keeps the send loop going; an empty
                                        // result or one without this waybill ends the loop.
                                        uploadCountDownTimer = new UploadCountDownTimer(context, waybillId, info.getInterval(), 1000);
                                        uploadCountDownTimer.start();
                                        uploadCountDownTimer.countDownTimeOver = false;
                                        MyLogUtils.debug("LocationSDK", "发送成功:返回运单数量" + shippingNoteInfoList.size());
                                        MyLogUtils.debug("LocationSDK", "定位发送成功！正在等待下一次上传，开始执行" + (info.getInterval() / 1000) + "秒倒计时");
                                        UIUtils.toastShort("轨迹上传成功");
                                    }
                                }
                            } else {
                                MyLogUtils.debug("LocationSDK", "发送成功:返回运单数量" + shippingNoteInfoList.size());
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg, List<ShippingNoteInfo> shippingNoteInfoList) {
                            // Error code 888884 leads to restart; any other code ends the loop
                            // with no new timer.
                            if ("888884".equals(errorCode)) {
                                MyLogUtils.e("LocationSDK", "定位失败：" + errorCode + errorMsg);
                                restart(context, waybillId);
                            } else {
                                MyLogUtils.e("LocationSDK", "定位失败：" + errorCode + errorMsg);
                                uploadFailureLog(errorCode, errorMsg, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_SEND);
                            }
                        }
                    });
        } else {
            // isSend is set even though nothing is sent, which still blocks start.
            isSend = true;
            MyLogUtils.e("LocationSDK", "上传定位间隔中，请等待下一次发送");
        }
    }

    /**
     * Asks the SDK to restart reporting unless isStop is set; on success it arms a new timer the
     * way start does but replaces any existing one, and on error code 888884 falls back to start,
     * which returns early if isSend is already set.
     */
    private void restart(Activity context, String waybillId) {
        if (isStop) {
            MyLogUtils.debug("LocationSDK", "当前定位已被结束");
            return;
        }
        isRestart = true;
        uploadLocationToState(null, waybillId);
        if (info == null) {
            return;
        }
        logShippingNoteInfo("重启", info);
        LocationOpenApi.restart(
                getContext(context),
                info.getVehicleNumber(),
                info.getDriverName(),
                "重启运单定位上传",
                infoList.toArray(new ShippingNoteInfo[infoList.size()]),
                new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfoList) {
                        uploadSuccessLog(shippingNoteInfoList, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_RESTART);
                        isRestart = true;
                        if (!shippingNoteInfoList.isEmpty()) {
                            MyLogUtils.debug("LocationSDK", "重启成功:返回运单数量" + shippingNoteInfoList.size());
                            for (ShippingNoteInfo info : shippingNoteInfoList) {
                                if (info.getShippingNoteNumber().equals(waybillId)) {
                                    uploadCountDownTimer = new UploadCountDownTimer(context, waybillId, info.getInterval(), 1000);
                                    uploadCountDownTimer.start();
                                    uploadCountDownTimer.countDownTimeOver = false;
                                    MyLogUtils.debug("LocationSDK", "开始执行" + (info.getInterval() / 1000) + "秒倒计时");
                                    UIUtils.toastShort("轨迹上传已重启");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        uploadFailureLog(errorCode, errorMsg, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_RESTART);
                        MyLogUtils.e("LocationSDK", "重启失败：" + errorCode + errorMsg);
                        if ("888884".equals(errorCode)) {
                            MyLogUtils.e("LocationSDK", "定位失败：" + errorCode + errorMsg);
                            start(context, waybillId);
                        }
                    }
                });
    }

    /**
     * Identical to restart apart from the reason text passed to the SDK; it is the end of the
     * change-car flow.
     */
    private void restartByChangeCar(Activity context, String waybillId) {
        if (isStop) {
            MyLogUtils.debug("LocationSDK", "当前定位已被结束");
            return;
        }
        isRestart = true;
        uploadLocationToState(null, waybillId);
        if (info == null) {
            return;
        }
        logShippingNoteInfo("重启", info);
        LocationOpenApi.restart(
                getContext(context),
                info.getVehicleNumber(),
                info.getDriverName(),
                "更换车辆重启运单定位上传",
                infoList.toArray(new ShippingNoteInfo[infoList.size()]),
                new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfoList) {
                        uploadSuccessLog(shippingNoteInfoList, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_RESTART);
                        isRestart = true;
                        if (!shippingNoteInfoList.isEmpty()) {
                            MyLogUtils.debug("LocationSDK", "重启成功:返回运单数量" + shippingNoteInfoList.size());
                            for (ShippingNoteInfo info : shippingNoteInfoList) {
                                if (info.getShippingNoteNumber().equals(waybillId)) {
                                    uploadCountDownTimer = new UploadCountDownTimer(context, waybillId, info.getInterval(), 1000);
                                    uploadCountDownTimer.start();
                                    uploadCountDownTimer.countDownTimeOver = false;
                                    MyLogUtils.debug("LocationSDK", "开始执行" + (info.getInterval() / 1000) + "秒倒计时");
                                    UIUtils.toastShort("轨迹上传已重启");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        uploadFailureLog(errorCode, errorMsg, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_RESTART);
                        MyLogUtils.e("LocationSDK", "重启失败：" + errorCode + errorMsg);
                        if ("888884".equals(errorCode)) {
                            MyLogUtils.e("LocationSDK", "定位失败：" + errorCode + errorMsg);
                            start(context, waybillId);
                        }
                    }
                });
    }

    /**
     * Sets both isPause and isStop, so after a pause restart refuses to run and both timer loops
     * stop until the flags are cleared.
     */
    private void pause(Activity context, String waybillId) {
        isPause = true;
        isStop = true;
        // Calling onFinish directly after the flags are set makes it cancel and clear the timer
        // instead of sending; with the flags set afterwards it would send once more.
        if (uploadCountDownTimer != null) {
            uploadCountDownTimer.onFinish();
        }
        uploadLocationToState(null, waybillId);
        if (info == null) {
            return;
        }
        logShippingNoteInfo("暂停", info);
        LocationOpenApi.pause(
                getContext(context),
                info.getVehicleNumber(),
                info.getDriverName(),
                "暂停运单定位上传",
                infoList.toArray(new ShippingNoteInfo[infoList.size()]),
                new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfoList) {
                        uploadSuccessLog(shippingNoteInfoList, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_PAUSE);
                        MyLogUtils.debug("LocationSDK", "暂停成功:返回运单数量" + shippingNoteInfoList.size());
                        UIUtils.toastShort("轨迹上传已暂停");
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        uploadFailureLog(errorCode, errorMsg, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_PAUSE);
                        MyLogUtils.e("LocationSDK", "暂停失败：" + errorCode + errorMsg);
                    }
                });
    }

    /**
     * Same as pause with a change-car reason; its success callback carries the change-car flow on
     * to the reload and restart.
     */
    private void pauseByChangeCar(Activity context, String waybillId) {
        isPause = true;
        isStop = true;
        if (uploadCountDownTimer != null) {
            uploadCountDownTimer.onFinish();
        }
        uploadLocationToState(null, waybillId);
        if (info == null) {
            return;
        }
        logShippingNoteInfo("换车暂停", info);
        LocationOpenApi.pause(
                getContext(context),
                info.getVehicleNumber(),
                info.getDriverName(),
                "更换车辆",
                infoList.toArray(new ShippingNoteInfo[infoList.size()]),
                new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfoList) {
                        uploadSuccessLog(shippingNoteInfoList, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_PAUSE);
                        MyLogUtils.debug("LocationSDK", "暂停成功:返回运单数量" + shippingNoteInfoList.size());
                        UIUtils.toastShort("轨迹上传已暂停");
                        // Reloads the waybill, which may now carry another vehicle, and restarts
                        // with it. The reload clears isPause and isStop before restartByChangeCar
                        // runs.
                        getWaybillByChangeCar(context,waybillId);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        uploadFailureLog(errorCode, errorMsg, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_PAUSE);
                        MyLogUtils.e("LocationSDK", "暂停失败：" + errorCode + errorMsg);
                    }
                });
    }

    /**
     * Same shape as pause but calls the SDK's stop; the flags set here also end the local upload
     * loop.
     */
    private void stop(Activity context, String waybillId) {
        isPause = true;
        isStop = true;
        if (uploadCountDownTimer != null) {
            uploadCountDownTimer.onFinish();
        }
        uploadLocationToState(null, waybillId);
        if (info == null) {
            return;
        }
        logShippingNoteInfo("停止", info);
        LocationOpenApi.stop(
                getContext(context),
                info.getVehicleNumber(),
                info.getDriverName(),
                "结束运单定位上传",
                infoList.toArray(new ShippingNoteInfo[infoList.size()]),
                new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfoList) {
                        uploadSuccessLog(shippingNoteInfoList, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_STOP);
                        MyLogUtils.debug("LocationSDK", "结束成功:返回运单数量" + shippingNoteInfoList.size());
                        UIUtils.toastShort("轨迹上传已停止");
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        uploadFailureLog(errorCode, errorMsg, EventRecordHelper.LoggerEventEnum.EVENT_TRAFFIC_STOP);
                        MyLogUtils.e("LocationSDK", "结束失败：" + errorCode + errorMsg);
                    }
                });

    }

    /**
     * 运单信息转换为交通部sdk的运单信息，转换失败返回null
     */
    private ShippingNoteInfo copy2ShippingNoteInfo(ProductDriverBean bean) {
        // A null bean gives null, and so does any exception while copying: the four coordinates
        // are unboxed with doubleValue, so a missing one throws and is caught.
        if (bean == null) {
            return null;
        }
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        try {
            shippingNoteInfo.setVehicleNumber(bean.getCph());
            shippingNoteInfo.setDriverName(bean.getSjxm());
            shippingNoteInfo.setShippingNoteNumber(bean.getTraffic_id());
            shippingNoteInfo.setSerialNumber(bean.getFd_num());
            shippingNoteInfo.setStartCountrySubdivisionCode(bean.getShip_code());
            shippingNoteInfo.setEndCountrySubdivisionCode(bean.getTo_code());
            shippingNoteInfo.setStartLongitude(bean.getStartLongitude().doubleValue());
            shippingNoteInfo.setStartLatitude(bean.getStartLatitude().doubleValue());
            shippingNoteInfo.setEndLongitude(bean.getEndLongitude().doubleValue());
            shippingNoteInfo.setEndLatitude(bean.getEndLatitude().doubleValue());
            // String concatenation turns a null address part into the text "null"; a single space
            // joins address and detail.
            shippingNoteInfo.setStartLocationText(bean.getShip_address() + " " + bean.getDetail_address());
            shippingNoteInfo.setEndLocationText(bean.getTo_address() + " " + bean.getTo_detail_address());
            return shippingNoteInfo;
        } catch (Exception e) {
            MyLogUtils.e("LocationSDK", e.toString());
            return null;
        }
    }

    private interface UploadHelperCallBack {
        public void back();
    }

    private void uploadSuccessLog(List<ShippingNoteInfo> shippingNoteInfoList, EventRecordHelper.LoggerEventEnum loggerEventEnum) {
    }

    private void uploadFailureLog(String errorCode, String errorMsg, EventRecordHelper.LoggerEventEnum loggerEventEnum) {
    }


    /**
     * Interval timer for the SDK path; it counts ticks in howLong and on finish either sends again
     * or, after a pause or stop, tears itself down.
     */
    private class UploadCountDownTimer extends CountDownTimer {
        public boolean countDownTimeOver = false;
        private Activity context;
        private String waybillId, operateType;
        int howLong = 0;

        public UploadCountDownTimer(Activity context, String waybillId, String operateType, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); //millisInFuture:倒计时的总数(单位毫秒) countDownInterval:每隔 countDownInterval 毫秒调用一次 onTick 方法
            this.context = context;
            this.waybillId = waybillId;
            this.operateType = operateType;
        }

        /**
         * The constructor used throughout; it sets the outer isSend, which from then on blocks
         * start.
         */
        public UploadCountDownTimer(Activity context, String waybillId, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); //millisInFuture:倒计时的总数(单位毫秒) countDownInterval:每隔 countDownInterval 毫秒调用一次 onTick 方法
            this.context = context;
            this.waybillId = waybillId;
            isSend = true;
        }

        @Override
        public void onTick(long millisUntilFinished) { //表示以固定的间隔时间进行回调.
            howLong++;
        }

        @Override
        public void onFinish() { //在倒计时完成时被调用
            countDownTimeOver = true;
            if (isPause || isStop) {
                // pause, pauseByChangeCar and stop call this directly; it cancels whatever timer
                // the outer field holds and clears the field so start can create one later.
                if (uploadCountDownTimer != null) {
                    uploadCountDownTimer.cancel();
                    uploadCountDownTimer = null;
                }
                MyLogUtils.debug("LocationSDK", "当前运单已暂停或结束");
                return;
            }
            // Otherwise the countdown ran out normally, so the next position is sent.
            send(context, waybillId);
        }
    }

    /**
     * Interval timer for the local backend upload loop; it shares isPause and isStop with the SDK
     * path.
     */
    private class LocalUploadTimer extends CountDownTimer {
        public boolean timeOver = false;
        private Activity context;
        private String waybillId;
        int howLong = 0;

        public LocalUploadTimer(Activity context, String waybillId, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); //millisInFuture:倒计时的总数(单位毫秒) countDownInterval:每隔 countDownInterval 毫秒调用一次 onTick 方法
            this.context = context;
            this.waybillId = waybillId;
        }

        @Override
        public void onTick(long millisUntilFinished) { //表示以固定的间隔时间进行回调.
            howLong++;
        }

        @Override
        public void onFinish() { //在倒计时完成时被调用
            timeOver = true;
            // stopLocalUpload calls this directly after setting the flags, so this branch cancels
            // the timer.
            if (isPause || isStop) {
                if (localUploadTimer != null) {
                    localUploadTimer.cancel();
                    localUploadTimer = null;
                }
                MyLogUtils.debug("LocationSDK", "当前运单已暂停或结束");
                return;
            }
            // Clearing the field first is needed because uploadLocationByLocal only builds a timer
            // while it is null; without it the loop would stop after one cycle.
            localUploadTimer = null;
            uploadLocationByLocal(context, waybillId);
        }
    }
}
