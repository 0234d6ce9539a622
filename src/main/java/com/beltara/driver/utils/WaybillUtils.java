/*
 * Drives the background location upload for the driver's waybills. checkWaybill sends two
 * independent asynchronous requests to the same order-list endpoint. A type 0 result leads to
 * clearing cached location data for the first waybill through UploadTransportWaybillServiceHelper.
 * A type 3 result leads to starting MyUploadLocationService in SEND mode for the first waybill,
 * and the two responses can arrive in either order. The pause and stop entry points skip the
 * network and act on the helper directly, gated on the current user's level and the shared
 * MyApplication.WaybillId.
 */
package com.beltara.driver.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.helper.UploadTransportWaybillServiceHelper;
import com.beltara.driver.services.MyUploadLocationService;
import com.beltara.driver.tools.MyLogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaybillUtils {

    private static void cleanSdkCache(final Activity context) {
        //获取待提货运单
        RequestParams params = new RequestParams();
        // type 0 asks for waybills awaiting pickup, per the comment above; sendLocation asks with
        // 3 for in-transit ones.
        params.put("type", 0);
        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        httpClient.get("https://api.waybill.example/api/driver/orderList", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);

                try {
                    JSONObject jsonObject = new JSONObject(json);

                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");

                    // Both a code of 200 and the exact success message are required before the
                    // data array is parsed; anything else ends without further action.
                    if (code != 200) {
                        MyLogUtils.debug("未获取到待提货运单");
                        return;
                    }

                    String data = jsonObject.optString("data");
                    if (!TextUtils.equals(msg, "数据返回成功")) return;

                    Gson gson = new Gson();
                    List<ProductDriverBean> driverWaybills = gson.fromJson(data, new TypeToken<List<ProductDriverBean>>() {}.getType());
                    if (driverWaybills.isEmpty()) return;

                    MyLogUtils.debug("当前有待提货的运单");
                    UploadTransportWaybillServiceHelper helper = UploadTransportWaybillServiceHelper.getInstance();
                    // Cleaning proceeds only when resetOutSide returns true, and only the first
                    // waybill in the list is handled.
                    if (!helper.resetOutSide()) return;

                    ProductDriverBean bean = driverWaybills.get(0);
                    // The transport id is traffic_id when present and non-empty, otherwise main_id
                    // and sub_id joined by a hyphen; main 12 and sub 3 give 12-3.
                    String transId = bean.getTraffic_id() != null && !bean.getTraffic_id().equals("") ? bean.getTraffic_id() : bean.getMain_id() + "-" + bean.getSub_id();
                    helper.cleanLocation(context, transId);

                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                // Unlike sendLocation, a failure here is also shown to the user as a toast.
                UIUtils.toast("后台获取失败", false);
            }
        });
    }

    private static void sendLocation(final Activity context) {
        //获取运输中运单
        RequestParams params = new RequestParams();
        params.put("type", 3);
        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);

        httpClient.get("https://api.waybill.example/api/driver/orderList", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);

                try {
                    JSONObject jsonObject = new JSONObject(json);

                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");

                    if (code != 200) {
                        MyLogUtils.debug("未获取到运输中运单");
                        return;
                    }

                    String data = jsonObject.optString("data");
                    if (!TextUtils.equals(msg, "数据返回成功")) return;

                    Gson gson = new Gson();
                    List<ProductDriverBean> driverWaybills = gson.fromJson(data, new TypeToken<List<ProductDriverBean>>() {
                    }.getType());
                    if (driverWaybills.isEmpty()) return;

                    MyLogUtils.debug("当前有运输中的运单");

                    UploadTransportWaybillServiceHelper helper = UploadTransportWaybillServiceHelper.getInstance();
                    // Uses the same resetOutSide gate and id rule as cleanSdkCache, but hands the
                    // id to sendUploadLocation to start uploading.
                    if (helper.resetOutSide()) {
                        ProductDriverBean bean = driverWaybills.get(0);
                        String transId = bean.getTraffic_id() != null && !bean.getTraffic_id().equals("") ? bean.getTraffic_id() : bean.getMain_id() + "-" + bean.getSub_id();
                        sendUploadLocation(context, transId);
                    }

                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                MyLogUtils.debug("后台获取运输中运单失败");
            }
        });
    }

    private static void sendUploadLocation(Activity context, String transId) {
        // Returns early when an upload is already running, so repeated checks do not start the
        // service again.
        if (UploadTransportWaybillServiceHelper.uploadIsRunning()) return;
        // Both callbacks start the same service with the transId and operateType SEND, and
        // rejection only adds a toast, so uploading starts whether or not the permission was
        // granted. The two strings after the activity are prompt texts passed to the permission
        // check.
        PermissionsUtils.checkPermissionGranted(false, new PermissionsUtils.PermissionCallback() {
            @Override
            public void accept() {
                Intent intent = new Intent(context, MyUploadLocationService.class);
                intent.putExtra("transId", transId);
                intent.putExtra("operateType", "SEND");
                context.startService(intent);
            }

            @Override
            public void reject() {
                UIUtils.toastShort("后台位置权限已拒绝，请在”我的-设置-权限管理“中打开并设置为'始终允许'");
                Intent intent = new Intent(context, MyUploadLocationService.class);
                intent.putExtra("transId", transId);
                intent.putExtra("operateType", "SEND");
                context.startService(intent);
            }
        }, context, "有运输中的运单，若已卸货请去点击我已到达", "为启动轨迹监管，需获取后台位置权限，请同意并点'始终允许'！", Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Both requests are queued at once, and this returns before either completes.
     */
    public static void checkWaybill(Activity activity) {
        cleanSdkCache(activity);
        sendLocation(activity);
    }

    /**
     * Cleans cached location data for a known transId without querying the server, under the same
     * resetOutSide gate.
     */
    public static void checkSdkCache(Activity activity, String transId) {
        UploadTransportWaybillServiceHelper helper = UploadTransportWaybillServiceHelper.getInstance();
        if (helper.resetOutSide()) helper.cleanLocation(activity, transId);
    }

    public static void pauseLocationUpload(Activity activity, String transId) {
        // Continues only when there is no current user or the user's level is 1, and
        // MyApplication.WaybillId is non-empty.
        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() != 1) return;
        if ("".equals(MyApplication.WaybillId) || MyApplication.WaybillId.length() <= 0) return;
        UploadTransportWaybillServiceHelper helper = UploadTransportWaybillServiceHelper.getInstance();
        // The result of resetOutSide is ignored here. The local upload is stopped before
        // pauseUploadLocation is called, the same order stopLocationUpload uses before its stop
        // call.
        helper.resetOutSide();
        helper.stopLocalUpload(activity, transId);
        helper.pauseUploadLocation(activity, transId);
    }

    public static void stopLocationUpload(Activity activity, String transId) {
        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() != 1) return;
        if ("".equals(MyApplication.WaybillId) || MyApplication.WaybillId.length() <= 0) return;
        UploadTransportWaybillServiceHelper helper = UploadTransportWaybillServiceHelper.getInstance();
        helper.resetOutSide();
        helper.stopLocalUpload(activity, transId);
        helper.stopUploadLocation(activity, transId);
    }
}
