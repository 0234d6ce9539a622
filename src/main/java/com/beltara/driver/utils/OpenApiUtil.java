/*
 * Authenticates the waybill location SDK and sends waybill locations through it. saveArea keeps
 * the platform area in the cache. auth reads that area back, requests the SDK credentials from the
 * backend through HttpUtils.doGET, and passes appid, safeCode, code and env to
 * LocationOpenApi.auth. send hands its arguments straight to LocationOpenApi.send. Both auth and
 * send report their result through the same InitFace callback, so saveArea must run before auth
 * for the area to be part of the request.
 */
package com.beltara.driver.utils;

import android.content.Context;
import android.text.TextUtils;

import com.beltara.driver.tools.MyLogUtils;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交通部运单定位 SDK 的认证与发送定位。
 * The SDK credentials (appid, safeCode, code, env) come from the backend's getAppSdk for the
 * waybill and the platform area saved by {@link #saveArea}.
 */
public class OpenApiUtil {

    /**
     * Backend endpoint that returns the SDK credentials in the response's data object.
     */
    private static final String SDK_CONFIG_URL = "https://api.waybill.example/api/common/getAppSdk";
    /**
     * Cache key under which saveArea stores the area and getArea reads it back.
     */
    private static final String AREA_KEY = "openApiArea";

    /**
     * Shared result callback for auth and send. onSuccess receives the SDK's waybill list, and
     * onFail receives one text that joins the error code and message.
     */
    public interface InitFace {
        void onSuccess(List<ShippingNoteInfo> shippingNoteInfos);

        void onFail(String msg);
    }

    /**
     * 保存当前运单所属平台区域，后续认证时带上
     */
    public static void saveArea(int area) {
        // Stores the area as decimal text, so area 3 is saved as "3".
        saveArea(String.valueOf(area));
    }

    public static void saveArea(String area) {
        CacheUtils.saveCache(AREA_KEY, UIUtils.getContext(), TextUtil.getValue(area));
    }

    public static String getArea() {
        // When this is empty, auth leaves the area out of the request.
        return TextUtil.getValue(CacheUtils.getCache(AREA_KEY, UIUtils.getContext()));
    }

    /**
     * 交通部认证: fetches the SDK credentials for the waybill (the server id is the text after the
     * first '-', "12-345" gives "345"; a null waybill asks for the area's credentials only), then
     * authenticates the SDK. onSuccess gets the SDK's list of waybills, onFail the reason.
     */
    public static void auth(String shippingNoteNumber, final Context activity, final InitFace initFace) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(shippingNoteNumber)) {
            // indexOf returns -1 when there is no '-', so adding 1 gives 0 and the whole number is
            // sent. For example, "345" stays "345", while "12-345" becomes "345".
            params.put("yund_id", shippingNoteNumber.substring(shippingNoteNumber.indexOf("-") + 1));
        }
        String area = getArea();
        // An empty area is not sent at all, rather than being sent as an empty parameter.
        if (!TextUtils.isEmpty(area)) {
            params.put("area", area);
        }
        HttpUtils.doGET(SDK_CONFIG_URL, params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                JSONObject data = response.getData();
                // Without a data object the SDK is never called, and the caller gets only this
                // fixed message.
                if (data == null) {
                    initFace.onFail("未获取到交通部安全码");
                    return;
                }
                // optString turns a missing key into an empty string, not null, so all four
                // arguments reach the SDK as non-null text.
                String appid = data.optString("appid");
                String safeCode = data.optString("safeCode");
                String code = data.optString("code");
                String env = data.optString("env");
                MyLogUtils.debug("LocationSDK:SDK-CODE:appid", appid);
                MyLogUtils.debug("LocationSDK:SDK-CODE:env", env);
                LocationOpenApi.auth(activity, appid, safeCode, code, env, new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        // A null list is logged as 0 waybills but is still passed on as null.
                        MyLogUtils.debug("LocationSDK", "认证成功:返回运单数量" + (list == null ? 0 : list.size()));
                        initFace.onSuccess(list);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        MyLogUtils.e("LocationSDK", "认证失败：" + errorCode + errorMsg);
                        // The code and message are joined with a full-width colon, for example
                        // "E01：msg".
                        initFace.onFail(errorCode + "：" + errorMsg);
                    }
                });
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                MyLogUtils.e("LocationSDK", "请求交通部安全码失败");
                // The fixed text is given to TextUtil.getValue as the alternative to the error's
                // own message.
                initFace.onFail(TextUtil.getValue(httpError.getMsg(), "请求交通部安全码失败"));
            }
        });
    }

    /**
     * 发送运单定位. onSuccess gets the waybills sent, onFail the SDK's code and message.
     */
    public static void send(Context activity, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] shippingNoteInfos, final InitFace initFace) {
        // On failure, only the error code and message reach onFail; the SDK's failList is not
        // forwarded.
        LocationOpenApi.send(activity, vehicleNumber, driverName, remark, shippingNoteInfos, new OnSendResultListener() {
            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
                initFace.onSuccess(list);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, List<ShippingNoteInfo> failList) {
                MyLogUtils.e("LocationSDK", "定位失败：" + errorCode + errorMsg);
                initFace.onFail(errorCode + "：" + errorMsg);
            }
        });
    }
}
