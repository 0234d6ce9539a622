/*
 * Wraps the app's HTTP traffic: it builds a common header set from device, location, session and a
 * timestamp signature, sends JSON POST and query-string GET requests through a new OkHttpClient
 * each time, and also hands out preconfigured AsyncHttpClient instances. OkHttp callbacks arrive
 * off the main thread, and onSuccess parses the server envelope of code, status, msg, data and
 * extra into an XTHttpResponse. callbackSuccess and onFailuree then move the result onto the main
 * looper through uiHandle when needed. Failures pass through handleErrorCode, which may rewrite
 * the message, show a toast, log the user out or open a screen before the caller's fail runs. File
 * and image downloads reuse getOkHttpClient and report through DownloadListener.
 */
package com.beltara.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beltara.driver.RegisterActivity;
import com.beltara.driver.VersionUtils;
import com.beltara.driver.account.Account;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.ZhLooper;
import com.beltara.driver.common.activity.CardPackageActivity;
import com.beltara.driver.common.enums.HttpEnum;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhcore.Zhcore;

/**
 * Every method here is static; the only state it keeps itself is uiHandle, and everything else is
 * read from MyApplication on each call.
 */
public class HttpUtils {

    /**
     * Seconds, applied to the connect, write and read timeouts of clients built by getOkHttpClient
     * and both doGET overloads; doPOST takes its own value instead, and its shorter overloads pass
     * 60.
     */
    private static final long ContactTimeOut = 60;

    /**
     * optInt turns a missing or non-numeric code into 0, so only a value equal to the code of
     * HttpEnum.SUCCESS counts as success.
     */
    public static boolean isSuccess(JSONObject jsonObject) {
        int code = jsonObject.optInt("code");
        return code == HttpEnum.SUCCESS.getCode();
    }

    /**
     * optString yields an empty string when msg is absent, so callers never get null from here.
     */
    public static String getFailureMes(JSONObject jsonObject) {
        String msg = jsonObject.optString("msg");
        return msg;
    }

    /**
     * Boxes the optInt result, so a missing code comes back as 0, not null.
     */
    public static Integer getFailureCode(JSONObject jsonObject) {
        int code = jsonObject.optInt("code");
        return code;
    }

    /**
     * Joins code and message with a full-width colon; for example, code 401 and msg "expired" give
     * "401：expired". getDesc below produces the same text.
     */
    public static String getFailureDesc(JSONObject jsonObject) {
        return getFailureCode(jsonObject) + "：" + getFailureMes(jsonObject);
    }

    public static String getDesc(JSONObject jsonObject) {
        return getFailureCode(jsonObject) + "：" + getFailureMes(jsonObject);
    }

    /**
     * 调试
     *
     * @param jsonObject
     * @param ingoreException
     */
    public static void showToast(JSONObject jsonObject, boolean ingoreException) {
        // Sends the code：msg text built by getDesc to the debug log.
        MyLogUtils.debug(getDesc(jsonObject));
    }

    /**
     * Decodes the bytes with the platform default charset and returns the parsed envelope whether
     * or not isSuccess holds. Only a parse failure, which is recorded as an error event, yields
     * null.
     */
    public static JSONObject getJson(byte[] responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            if (isSuccess(jsonObject)) {
                return jsonObject;
            } else {
                // 操作失败
                getFailureDesc(jsonObject);
                return jsonObject;
            }
        } catch (JSONException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        // 操作失败
        return null;
    }

    /**
     * Re-parses the data field as an object of its own. A missing field gives an empty string, and
     * that, an array or a plain value fails to parse, so the JSONException is recorded and null is
     * returned.
     */
    public static JSONObject getData(JSONObject jsonObject) {
        try {
            String string = jsonObject.optString("data");
            JSONObject data = new JSONObject(string);
            return data;
        } catch (JSONException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses the body only to log its code and message. A body that is not a JSON object is
     * recorded as an error event and nothing is logged.
     */
    public static void getJsonDesc(byte[] responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            showToast(jsonObject, false);
        } catch (JSONException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
    }


    /**
     * Both methods are invoked by callbackSuccess and onFailuree on the main thread, whichever
     * thread delivered the response; fail runs after handleErrorCode has already reacted to the
     * code.
     */
    public interface RequestCallback {
        void success(XTHttpResponse response);

        void fail(HttpError httpError);
    }


    /**
     * Each overload builds a new MyAsyncHttpClient with a snapshot of getHeaderMap, so the
     * timestamp, sign, token and location it sends are the ones taken when the client was created.
     */
    public static AsyncHttpClient getAsyncHttpClient(Context context) {
        AsyncHttpClient client = new MyAsyncHttpClient();
        addHeader(client);
        return client;
    }

    public static AsyncHttpClient getAsyncHttpClient() {
        AsyncHttpClient client = new MyAsyncHttpClient();
        addHeader(client);
        return client;
    }


    /**
     * Logs the parameters when they are given, then returns a client set up like the other
     * overloads.
     */
    public static AsyncHttpClient getAsyncHttpClient(RequestParams params) {
        if (params != null) {
            MyLogUtils.debug("RequestParams", params.toString());
        }
        AsyncHttpClient client = new MyAsyncHttpClient();
        addHeader(client);
        return client;
    }

    public static AsyncHttpClient getAsyncHttpClient(RequestParams params, int method) {
        if (params != null) {
            MyLogUtils.debug("RequestParams", params.toString());
        }
        AsyncHttpClient client = new MyAsyncHttpClient();
        addHeader(client);
        return client;
    }

    /**
     * Copies every entry of a freshly built getHeaderMap onto the client as a header.
     */
    public static void addHeader(AsyncHttpClient client) {
        Map<String, String> headerMap = getHeaderMap();
        Iterator headerItr = headerMap.keySet().iterator();
        while (headerItr.hasNext()) {
            String key = (String) headerItr.next();
            String value = headerMap.get(key);
            client.addHeader(key, value);
        }
    }


    /**
     * Rebuilt on every call, so each request carries its own x-time and an x-sign that
     * Zhcore.getSign derives from that same timestamp string.
     */
    public static Map<String, String> getHeaderMap() {

        String version = "";
        String deviceModel = "";
        String sysVersion = "";
        String packageInfo = "";
        String buildBuilder = "";
        String lat = "";
        String lng = "";
        String token = "";
        String nets = "";
        String userId = "";
        String level = "";
        String sign = "";

        // One timestamp string feeds both x-time and the sign, so the pair always matches within
        // one header map.
        String date = DateUtilHjd.date2UnixTimeStr(new Date());
        sign = Zhcore.getSign(date);
        version = VersionUtils.getVersionName(MyApplication.context);
        userId = String.valueOf(MyApplication.USERID);
        deviceModel = DeviceUtils.getManufacturer() + "/" + DeviceUtils.getModel();
        sysVersion = DeviceUtils.getSDKVersionName();
        nets = NetConnectedUtil.getNetworkType(MyApplication.context);

        // versionCode goes out as the build header. If the package lookup fails, the header stays
        // empty instead of aborting the request.
        try {
            buildBuilder = MyApplication.context.getPackageManager().
                    getPackageInfo(MyApplication.context.getPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Without a current location both coordinates are sent as "0"; level likewise falls back
        // to "0" when no current user is loaded.
        lat = MyApplication.aMapLocation != null ? String.valueOf(MyApplication.aMapLocation.getLatitude()) : "0";
        lng = MyApplication.aMapLocation != null ? String.valueOf(MyApplication.aMapLocation.getLongitude()) : "0";
        token = MyApplication.LOGIN_TOKEN;
        packageInfo = MyApplication.context.getPackageName();
        level = MyApplication.CurrentUser() != null ? String.valueOf(MyApplication.CurrentUser().getLevel()) : "0";

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("version", version);
        headerMap.put("userId", userId);
        headerMap.put("level", level);
        headerMap.put("x-time", date);
        headerMap.put("x-sign", sign);

        headerMap.put("udid", MyApplication.getUdid());
        headerMap.put("deviceModel", deviceModel);
        headerMap.put("sysVersion", sysVersion);
        headerMap.put("build", buildBuilder);
        headerMap.put("lat", lat);
        headerMap.put("lng", lng);
        headerMap.put("os", "android");
        headerMap.put("token", token);
        headerMap.put("package", packageInfo);

        headerMap.put("net", nets);
        headerMap.put("Referer", "huojidaapp");
        return headerMap;
    }

    /**
     * A reduced header set with only device and app identity: it has no user id, level, token,
     * location, network type or time signature.
     */
    public static Map<String, String> getCoreHeaderMap() {
        String version = "";
        String deviceModel = "";
        String sysVersion = "";
        String packageInfo = "";
        version = VersionUtils.getVersionName(MyApplication.context);
        deviceModel = DeviceUtils.getManufacturer() + "/" + DeviceUtils.getModel();
        sysVersion = DeviceUtils.getSDKVersionName();

        String udid = MyApplication.getUdid();

        packageInfo = MyApplication.context.getPackageName();

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("version", version);
        headerMap.put("deviceModel", deviceModel);
        headerMap.put("sysVersion", sysVersion);
        headerMap.put("os", "android");

        headerMap.put("udid", udid);

        headerMap.put("package", packageInfo);
        headerMap.put("Referer", "huojidaapp");
        return headerMap;
    }


    /**
     * Builds but does not start a Call, so callers such as downloadFile must enqueue or execute
     * it. For GET the parameters go into the query string and a relative url gets a base address;
     * for POST the url is used unchanged and the parameters become a JSON body.
     */
    public static Call getOkHttpClient(String url, Map<String, Object> params, String httpMethod) {

        // Each parameter is logged with its own key as the log tag.
        if (params != null && !params.isEmpty()) {

            Iterator headerItr = params.keySet().iterator();
            while (headerItr.hasNext()) {
                String key = (String) headerItr.next();
                Object value = params.get(key);
                MyLogUtils.debug(key, key + " = " + value);
            }
        }
        MediaType mediaType = MediaType.parse("application/json");
        Gson gson = new GsonBuilder().create();

        // Gson serialises the map into JSON object text; for example, a map of page to 1 becomes
        // {"page":1}.
        RequestBody requestBody = RequestBody.create(mediaType, gson.toJson(params));
        Request.Builder builder;

        // The method string is matched exactly and case-sensitively, so anything other than "GET",
        // including "get", takes the POST path.
        if ("GET".equals(httpMethod)) {
            String postURL = url;
            // A path without the http prefix is appended to the base address, and a slash is
            // inserted only when the path lacks one, so "user/x" and "/user/x" map to the same
            // address.
            if (!postURL.startsWith("http")) {
                postURL = "https://api.freight-app.example/api" + (postURL.startsWith("/") ? postURL : "/" + postURL);
            }


            String urlParamsStr = "";

            Iterator headerItr = params.keySet().iterator();
            String key;
            Object value;
            while (headerItr.hasNext()) {
                key = (String) headerItr.next();
                value = params.get(key);
                urlParamsStr += key + "=" + value + "&";
            }
            if (urlParamsStr.length() > 0) {

                urlParamsStr.substring(0, urlParamsStr.length() - 1);
                urlParamsStr = "?" + urlParamsStr;
            }
            postURL = postURL + urlParamsStr;
            builder = new Request.Builder()
                    .url(postURL)
                    .get();
        } else {
            builder = new Request.Builder().url(url).post(requestBody);
        }

        // Headers are attached after the method and url are set and before build, which fixes the
        // request.
        addHeader(builder);
        Request request = builder.build();
        // A new client per call, with ContactTimeOut seconds for each phase.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(ContactTimeOut, TimeUnit.SECONDS)
                .writeTimeout(ContactTimeOut, TimeUnit.SECONDS)
                .readTimeout(ContactTimeOut, TimeUnit.SECONDS).build();

        Call call = okHttpClient.newCall(request);

        return call;
    }

    /**
     * Same header copy as for AsyncHttpClient, but onto an OkHttp request builder.
     * Request.Builder.addHeader appends, so calling this twice on one builder would send every
     * header twice.
     */
    public static void addHeader(Request.Builder builder) {
        Map<String, String> headerMap = getHeaderMap();
        Iterator headerItr = headerMap.keySet().iterator();
        while (headerItr.hasNext()) {
            String key = (String) headerItr.next();
            String value = headerMap.get(key);
            builder.addHeader(key, value);
        }
    }

    /**
     * Filled by onSuccess. code and msg are always set, data and list only when the server sent a
     * non-empty data field, and extra only when extra is non-empty. When data was a plain array,
     * data holds it under a list key and list holds the array itself.
     */
    public static class XTHttpResponse {
        private int code;
        private String msg;
        private JSONObject data;

        private JSONArray list;

        private JSONObject extra;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }

        public JSONArray getList() {
            return list;
        }

        public void setList(JSONArray list) {
            this.list = list;
        }

        public JSONObject getExtra() {
            return extra;
        }

        public void setExtra(JSONObject extra) {
            this.extra = extra;
        }
    }

    /**
     * Codes that handleErrorCode reacts to; desc repeats the constant's name. onFailuree may be
     * handed either the envelope code or the HTTP status, so one constant can match either source.
     */
    public enum HttpErrorCodeEnum {
        ErrorCodeAlert("ErrorCodeAlert", 332),
        ErrorCodeFailure("ErrorCodeFailure", 500),//服务器错误
        ErrorCodeLoginExpire("ErrorCodeLoginExpire", 401),//登陆过期
        ErrorCodeNotFound("ErrorCodeNotFound", 404),
        ErrorCodeNeedRegister("ErrorCodeNeedRegister", 202),//需要注册
        ErrorCodeTakeFailure("ErrorCodeTakeFailure", 206),
        ErrorCodeNoBank("ErrorCodeNoBank", 207); //没有银行卡

        /**
         * code is boxed, but handleErrorCode compares it with an int, which unboxes it, so those
         * checks compare by value.
         */
        HttpErrorCodeEnum(String desc, Integer code) {
            this.desc = desc;
            this.code = code;
        }

        private String desc;
        private Integer code;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public Integer getCode() {
            return code;
        }

        public void setCode(Integer code) {
            this.code = code;
        }
    }

    // 网络异常转换为提示信息
    private static String getNetExceptionMsg(Exception e) {
        // Checks run from specific to general. ConnectException is a subclass of SocketException,
        // so testing it first is what gives it its own message. Any other exception falls through
        // to a text that appends its toString.
        String errorMsg = "";
        if (e instanceof UnknownHostException) {
            errorMsg = "网络不可用1001(DNS解析错误)";
            return errorMsg;
        }
        if (e instanceof SocketTimeoutException) {
            errorMsg = "网络不可用1002(会话连接超时)";
            return errorMsg;
        }
        if (e instanceof ConnectException) {
            errorMsg = "网络不可用1003(网络连接超时)";
            return errorMsg;
        }
        if (e instanceof SocketException) {
            errorMsg = "网络不可用1004(会话连接异常)";
            return errorMsg;
        }
        return "网络不可用1004(其他类型的IO错误)" + ":" + "\n" + e.toString();

    }

    /**
     * Runs on OkHttp's callback thread and parses only HTTP 200. The envelope counts as success
     * when code is 200 or status is 1. Anything else, a non-200 HTTP status, or a parse or read
     * error ends in onFailuree.
     */
    private static void onSuccess(RequestCallback requestCallback, Response response) {
        try {
            if (response.code() == 200) {
                ResponseBody body = response.body();
                // A 200 without a body is reported as a server failure with an empty message,
                // which handleErrorCode later replaces.
                if (body == null) {
                    //error
                    onFailuree(requestCallback, HttpErrorCodeEnum.ErrorCodeFailure.getCode(), "");
                    return;
                }
                XTHttpResponse xResponse = new XTHttpResponse();

                // string() reads the whole body and closes it, so the body cannot be read a second
                // time.
                String responseStr = Objects.requireNonNull(body).string();
                JSONObject serverJson = new JSONObject(responseStr);

                int code = serverJson.optInt("code");
                int status = serverJson.optInt("status");

                String serverMsg = serverJson.optString("msg");
                // An absent msg is replaced with the success text, so success callers always get a
                // non-empty message.
                serverMsg = serverMsg.isEmpty() ? "操作成功" : serverMsg;
                xResponse.setMsg(serverMsg);
                xResponse.setCode(code);
                if (code == 200 || status == 1) {
                    // optString gives "" for a missing field and "null" for a JSON null, which is
                    // why the next check tests both.
                    String dataTemp = serverJson.optString("data");

                    //没有数据，直接上报
                    if (dataTemp.isEmpty() || "null".equals(dataTemp)) {
                        // Reports success with neither data nor list set, so success callers must
                        // cope with getData returning null.
                        callbackSuccess(requestCallback, xResponse);
                        return;
                    }


                    // opt keeps the value's type, so an array can be told apart from an object.
                    Object data = serverJson.opt("data");
                    String extra = serverJson.optString("extra");
                    // extra must be JSON object text; any other non-empty value throws, and the
                    // whole response is then reported as a failure through the catch.
                    if (!extra.isEmpty()) {
                        xResponse.setExtra(new JSONObject(extra));
                    }
                    //处理列表
                    if (data instanceof JSONArray) {
                        //设置data
                        JSONObject temp = new JSONObject();
                        // Wrapping the array keeps getData non-null for array replies; for
                        // example, data [1,2] gives data {"list":[1,2]} and list [1,2].
                        temp.put("list", data);
                        xResponse.setData(temp);

                        xResponse.setList((JSONArray) data);
                    } else {
                        // Here data is an object, a string or a number; the last two fail to parse
                        // and end in the catch as a server failure.
                        String dataStr = serverJson.optString("data");
                        JSONObject dataObj = new JSONObject(dataStr);
                        // A nested data field that is an array takes priority as the list source.
                        Object listData = dataObj.opt("data");
                        //移除值为空的key
                        List<String> removekeys = new ArrayList<>();
                        // Key names are copied first so that removal happens after, not during,
                        // the walk over the object's live key iterator.
                        Iterator keys = dataObj.keys();
                        while (keys.hasNext()) {
                            removekeys.add(keys.next().toString());
                        }

                        for (String s : removekeys) {
                            String value = dataObj.optString(s);
                            // Drops fields that are empty strings or JSON nulls, for which
                            // optString gives "null". For example, {"name":"","age":3,"car":null}
                            // keeps only age. Zero, false and empty arrays survive because their
                            // text is not empty.
                            if (TextUtils.isEmpty(value) || "null".equals(value)) {
                                dataObj.remove(s);
                            }
                        }

                        // The list comes from a nested data array first, otherwise from a list
                        // field. If neither is an array, list stays null while data still holds
                        // the pruned object.
                        listData = listData instanceof JSONArray ? listData : dataObj.opt("list");
                        if (listData instanceof JSONArray) {
                            xResponse.setList((JSONArray) listData);
                        }
                        xResponse.setData(dataObj);
                    }
                    callbackSuccess(requestCallback, xResponse);
                } else {
                    // Only code 332 carries extra into HttpError, where handleErrorCode uses it to
                    // decide whether to show a dialog.
                    if (code == 332) {
                        String extra = serverJson.optString("extra");
                        onFailuree(requestCallback, code, serverJson.optString("msg"), extra);
                    } else {
                        onFailuree(requestCallback, code, serverJson.optString("msg"));
                    }
                }
            } else {//error
                // The unread response is closed before reporting, and the HTTP status itself
                // becomes the error code. For example, an HTTP 401 triggers the same logout as an
                // envelope code 401.
                response.close();
                onFailuree(requestCallback, response.code(), "");
            }
        } catch (JSONException | IOException e) {
            // Malformed JSON or a read error is mapped to 500 with an empty message.
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
            onFailuree(requestCallback, HttpErrorCodeEnum.ErrorCodeFailure.getCode(), "");
        }
    }


    /**
     * Bound to the main looper when the class loads, so every posted callback runs on the UI
     * thread.
     */
    public static Handler uiHandle = new Handler(Looper.getMainLooper());

    /**
     * Calls success directly when already on the main thread, and posts it otherwise. A posted
     * call runs only after the main thread finishes its current work.
     */
    public static void callbackSuccess(RequestCallback callback, XTHttpResponse res) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.success(res);
        } else {
            uiHandle.post(new Runnable() {
                @Override
                public void run() {
                    callback.success(res);
                }
            });
        }
    }

    /**
     * Builds the error, lets handleErrorCode adjust its message and react, then calls fail, all on
     * the main thread, because handleErrorCode shows toasts and starts activities.
     */
    private static void onFailuree(RequestCallback requestCallback, int code, String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            HttpError httpError = new HttpError(code, msg);
            handleErrorCode(code, httpError);
            requestCallback.fail(httpError);
        } else {
            uiHandle.post(new Runnable() {
                @Override
                public void run() {
                    HttpError httpError = new HttpError(code, msg);
                    handleErrorCode(code, httpError);
                    requestCallback.fail(httpError);
                }
            });
        }
    }

    /**
     * Same as the two-argument form but keeps extra; onSuccess uses it only for code 332.
     */
    private static void onFailuree(RequestCallback requestCallback, int code, String msg, String extra) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            HttpError httpError = new HttpError(code, msg, extra);
            handleErrorCode(code, httpError);
            requestCallback.fail(httpError);
        } else {
            uiHandle.post(new Runnable() {
                @Override
                public void run() {
                    HttpError httpError = new HttpError(code, msg, extra);
                    handleErrorCode(code, httpError);
                    requestCallback.fail(httpError);
                }
            });
        }
    }

    /**
     * 异常信息handle
     *
     * @param code      code
     * @param httpError 异常模型
     */
    private static void handleErrorCode(int code, HttpError httpError) {
        // Codes 401 and 202 each show their own toast and return. Every other code falls through
        // the later checks to the final toast.
        if (code == HttpErrorCodeEnum.ErrorCodeLoginExpire.getCode()) {
            // The server's message and a default re-login text are both handed to
            // TextUtil.getValue. The session is then cleared through Account.logoutAndDelete.
            httpError.setMsg(TextUtil.getValue(httpError.getMsg(), "身份校验异常，请重新登录"));
            UIUtils.toastShort(TextUtil.getValue(httpError.getMsg()));

            Account.logoutAndDelete(MyApplication.context);
            return;
        }
        if (code == HttpErrorCodeEnum.ErrorCodeNeedRegister.getCode()) {
            httpError.setMsg("请先注册");
            UIUtils.toastShort(TextUtil.getValue(httpError.getMsg()));

            // The intent is started from whatever activity is on top; the application context is
            // only used to build it.
            Intent intent = new Intent(MyApplication.context, RegisterActivity.class);
            ActivityUtils.getTopActivity().startActivity(intent);
            return;
        }

        // A missing bank card opens the card package screen. There is no return here, so the later
        // checks and the closing toast still run.
        if (code == HttpErrorCodeEnum.ErrorCodeNoBank.getCode()) {
            httpError.setMsg(httpError.getMsg());
            UIUtils.toastShort(TextUtil.getValue(httpError.getMsg()));

            Intent intent = new Intent(MyApplication.context, CardPackageActivity.class);
            ActivityUtils.getTopActivity().startActivity(intent);
        }

        // A 500 with an empty message, as produced for parse failures and empty bodies, gets a
        // server-busy text. Transport failures already carry the text from getNetExceptionMsg and
        // keep it.
        if (code == HttpErrorCodeEnum.ErrorCodeFailure.getCode()) {
            if (httpError.getMsg().isEmpty()) {
                httpError.setMsg("服务器开小差了");
            }
        }

        // 404 always gets the coming-soon text, replacing whatever the server sent.
        if (code == HttpErrorCodeEnum.ErrorCodeNotFound.getCode()) {
            httpError.setMsg("即将上线");
        }

        if (code == HttpErrorCodeEnum.ErrorCodeTakeFailure.getCode()) {
            httpError.setMsg(httpError.getMsg());
        }

        // For 332 the server's message is kept, and if extra is non-empty
        // JumpHelper.showAlertWithMap shows a dialog from it. For every other code, an empty
        // message is replaced with the server-busy text.
        if (code == HttpErrorCodeEnum.ErrorCodeAlert.getCode()) {
            httpError.setMsg(httpError.getMsg());

            if (!TextUtils.isEmpty(httpError.getExtra())) {
                //如果有extra，则显示弹窗
                JumpHelper.showAlertWithMap(httpError.getExtra());
            }
        } else {
            if ("".equals(httpError.getMsg())) {
                httpError.setMsg("服务器开小差了");
            }
        }

        // Runs for every code that did not return above, passing a network-busy default to
        // TextUtil.getValue.
        UIUtils.toastShort(TextUtil.getValue(httpError.getMsg(), "网络开小差了"));
    }

    /**
     * Appends params as a query string to the url, adds the common headers and enqueues a GET.
     * Both outcomes are routed through onSuccess or onFailuree, so the callback runs on the main
     * thread. A null params map means no query string.
     */
    public static void doGET(String uri, Map<String, Object> params, RequestCallback requestCallback) {

        String postURL = uri;
        // Relative paths use this base, which differs from the one getOkHttpClient uses; absolute
        // http or https urls are used as given.
        if (!postURL.startsWith("http")) {
            postURL = "https://app.freight-app.example/api/public/index.php" + (postURL.startsWith("/") ? postURL : "/" + postURL);
        }

        String urlParamsStr = "";
        if (params != null) {
            Iterator headerItr = params.keySet().iterator();
            String key;
            Object value;
            while (headerItr.hasNext()) {
                key = (String) headerItr.next();
                value = params.get(key);
                // Values become text by string concatenation; for example, key page with value 2
                // contributes page=2&.
                urlParamsStr += key + "=" + value + "&";
            }
            if (urlParamsStr.length() > 0) {

                urlParamsStr.substring(0, urlParamsStr.length() - 1);
                urlParamsStr = "?" + urlParamsStr;
            }
        }

        postURL = postURL + urlParamsStr;
        MyLogUtils.debug("RequestUrl:" + postURL);
        MediaType mediaType = MediaType.parse("application/json");
        Gson gson = new GsonBuilder().create();

        Request.Builder builder = new Request.Builder()
                .url(postURL)
                .get();

        addHeader(builder);
        Request request = builder.build();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(ContactTimeOut, TimeUnit.SECONDS)
                .writeTimeout(ContactTimeOut, TimeUnit.SECONDS)
                .readTimeout(ContactTimeOut, TimeUnit.SECONDS).build();

        Call call = okHttpClient.newCall(request);
        // enqueue returns at once, and the callbacks below run on an OkHttp worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as DNS errors, timeouts or refused connections are
                // logged, recorded and reported as 500, with a text describing the exception type.
                MyLogUtils.debug("Get onFailure!" + " Request url : " + uri
                        + "\n Response exception = " + e.getMessage() + "\n" + e.toString());
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                onFailuree(requestCallback, HttpErrorCodeEnum.ErrorCodeFailure.getCode(), getNetExceptionMsg(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse receives every HTTP status, so status checks happen in onSuccess.
                int code = response.code();
                // 具体信息在onSuccess中解析
                MyLogUtils.debug("Get onResponse!" + " Request url : " + uri + "\n Response code = " + code);
                onSuccess(requestCallback, response);
            }
        });
    }


    /**
     * Same as the doGET above, except that the common headers are added only when needAddHeader is
     * true.
     */
    public static void doGET(boolean needAddHeader, String uri, Map<String, Object> params, RequestCallback requestCallback) {

        String postURL = uri;
        if (!postURL.startsWith("http")) {
            postURL = "https://app.freight-app.example/api/public/index.php" + (postURL.startsWith("/") ? postURL : "/" + postURL);
        }

        String urlParamsStr = "";
        if (params != null) {
            Iterator headerItr = params.keySet().iterator();
            String key;
            Object value;
            while (headerItr.hasNext()) {
                key = (String) headerItr.next();
                value = params.get(key);
                urlParamsStr += key + "=" + value + "&";
            }
            if (urlParamsStr.length() > 0) {

                urlParamsStr.substring(0, urlParamsStr.length() - 1);
                urlParamsStr = "?" + urlParamsStr;
            }
        }

        postURL = postURL + urlParamsStr;
        MyLogUtils.debug("RequestUrl:" + postURL);
        MediaType mediaType = MediaType.parse("application/json");
        Gson gson = new GsonBuilder().create();

        Request.Builder builder = new Request.Builder()
                .url(postURL)
                .get();

        if (needAddHeader) {
            addHeader(builder);
        }
        Request request = builder.build();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(ContactTimeOut, TimeUnit.SECONDS)
                .writeTimeout(ContactTimeOut, TimeUnit.SECONDS)
                .readTimeout(ContactTimeOut, TimeUnit.SECONDS).build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.debug("Get onFailure!" + " Request url : " + uri
                        + "\n Response exception = " + e.getMessage() + "\n" + e.toString());
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                onFailuree(requestCallback, HttpErrorCodeEnum.ErrorCodeFailure.getCode(), getNetExceptionMsg(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // 具体信息在onSuccess中解析
                MyLogUtils.debug("Get onResponse!" + " Request url : " + uri + "\n Response code = " + code);
                onSuccess(requestCallback, response);
            }
        });
    }


    /**
     * Uses the default timeout of 60 seconds for each phase.
     */
    public static void doPOST(String uri, Map<String, Object> params, RequestCallback requestCallback) {
        doPOST(uri, params, 60, requestCallback);
    }

    /**
     * Sends no parameters, so the body is an empty JSON object.
     */
    public static void doPOST(String uri, RequestCallback requestCallback) {
        doPOST(uri, null, 60, requestCallback);
    }

    /**
     * Sends params as a JSON body by POST, with connect, write and read timeouts of timeout
     * seconds each. Relative paths get the same base as doGET, and the outcome reaches the
     * callback on the main thread through onSuccess or onFailuree.
     */
    public static void doPOST(String uri, Map<String, Object> params, long timeout, RequestCallback requestCallback) {
        String postURL = uri;
        if (!postURL.startsWith("http")) {
            postURL = "https://app.freight-app.example/api/public/index.php" + (postURL.startsWith("/") ? postURL : "/" + postURL);
        }

        MyLogUtils.debug("RequestUrl:" + postURL);
        if (params != null && !params.isEmpty()) {
            Gson gson = new Gson();
            MyLogUtils.debug("RequestJson:" + gson.toJson(params));
        }

        MediaType mediaType = MediaType.parse("application/json");
        Gson gson = new GsonBuilder().create();

        // Replacing null with an empty map makes the body {} instead of the JSON literal null.
        if (params == null) {
            params = new HashMap<>();
        } else {
            Iterator headerItr = params.keySet().iterator();
            while (headerItr.hasNext()) {
                String key = (String) headerItr.next();
                Object value = params.get(key);
                MyLogUtils.debug(key, key + " = " + value);
            }
        }
        RequestBody requestBody = RequestBody.create(mediaType, gson.toJson(params));
        Request.Builder builder = new Request.Builder()
                .url(postURL)
                .post(requestBody);
        addHeader(builder);
        Request request = builder.build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS).build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.debug("Post onFailure!" + " Request url : " + uri
                        + "\n Response exception = " + e.getMessage() + "\n" + e.toString());
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                onFailuree(requestCallback, HttpErrorCodeEnum.ErrorCodeFailure.getCode(), getNetExceptionMsg(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // 具体信息在onSuccess中解析
                MyLogUtils.debug("Post onResponse!" + " Request url : " + uri + "\n Response code = " + code);
                onSuccess(requestCallback, response);
            }
        });
    }

    /**
     * Overrides post and the Context variant of get only to raise a toast and a log entry when a
     * url starts with a fixed plain-http prefix, then delegates unchanged.
     */
    static class MyAsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
        @Override
        public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {

            if (url.startsWith("http://app.freight-app.example/")) {
                UIUtils.toastShort("url = " + url);

                MyLogUtils.debug("Old Host Url(Get)", url);
            }

            return super.post(url, params, responseHandler);
        }


        @Override
        public RequestHandle get(Context context, String url, ResponseHandlerInterface responseHandler) {
            if (url.startsWith("http://app.freight-app.example/")) {
                UIUtils.toastShort("url = " + url);

                MyLogUtils.debug("Old Host Url(Post)", url);
            }
            return super.get(context, url, responseHandler);
        }
    }

    /**
     * Gson maps the object's JSON text onto clazz field by field. Fields absent from the JSON keep
     * their defaults, and a type mismatch makes Gson throw.
     */
    public static <T> T responseToModel(JSONObject jsonObject, Class<T> clazz) {
        // 创建GSON实例进行JSON解析
        Gson gson = new Gson();
        // 解析JSON到对象
        T result = null;

        // 使用Class<T>参数来管理泛型类型的解析
        result = gson.fromJson(jsonObject.toString(), clazz);
        return result;
    }


    /**
     * Fetches the profile from an absolute url, so doGET adds no base. It copies id, level,
     * approve and telephone into a new User, caches the three numbers through the given context,
     * then passes the User on. Any failure is reported as code 0 with a fixed text, after
     * handleErrorCode has run.
     */
    public static void getUserInfo(final Context context,int type,GetUserInfoCallback getUserInfoCallback) {
        HttpUtils.doGET("https://api.freight-app.example/api/user/getUserInfo", new HashMap<String, Object>(), new RequestCallback() {
            @Override
            public void success(XTHttpResponse response) {
                User user = new User();
                user.setUser_id(response.getData().optInt("id"));
                user.setLevel(response.getData().optInt("level"));
                user.setApprove(response.getData().optInt("approve"));
                user.setPhone(response.getData().optString("telephone"));

                // Caching happens before the callback, so code in success can already read these
                // cached values.
                CacheUtils.saveCacheInt("userId",context, user.getUser_id());
                CacheUtils.saveCacheInt("approve",context, user.getApprove());
                CacheUtils.saveCacheInt("level",context, user.getLevel());

                getUserInfoCallback.success(user);
            }

            @Override
            public void fail(HttpError httpError) {
                getUserInfoCallback.fail(0,"异常");
            }
        });
    }

    /**
     * Both methods are called on the main thread, from inside RequestCallback methods that this
     * class dispatches there.
     */
    public interface GetUserInfoCallback {
        void success(User user);

        void fail(int code, String msg);
    }


    /**
     * Downloads with a GET built by getOkHttpClient into fileName under the app's external files
     * directory. If that file already exists, it is kept and its path reported without rewriting,
     * so a changed remote file is not fetched again under the same name. Results reach the
     * listener through ZhLooper.post.
     */
    public static void downloadFile(String uri, Map<String, Object> params, String fileName, DownloadListener listener) {
        Call okHttpClient = getOkHttpClient(uri, params, "GET");
        okHttpClient.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                MyLogUtils.debug("请求失败");
                ZhLooper.post(new ZhLooper.LooperCallback() {
                    @Override
                    public void run() {
                        listener.fail();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取响应体
                ResponseBody body = response.body();
                if (body != null && response.isSuccessful()) {
                    //下载的文件路径
                    String downloadUrl = MyApplication.context.getExternalFilesDir(null).getPath() + "/" + fileName;
                    //保存到本地文件
                    final File file = new File(downloadUrl);
                    // mkdir creates only one directory level, so a fileName with subfolders needs
                    // everything above the last folder to exist already.
                    File parentFile = new File(file.getParent());
                    if (!parentFile.exists()) {
                        parentFile.mkdir();
                    }
                    //如果文件存在，直接返回路径
                    if (!file.exists()) {
                        if (file.createNewFile()) {
                            InputStream is = body.byteStream();
                            // Copies in 500-byte chunks until read returns -1.
                            byte[] buf = new byte[500];
                            int len = 0;
                            FileOutputStream fos = null;
                            boolean done = false;
                            try {
                                fos = new FileOutputStream(file);
                                // 下载
                                while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                }

                                fos.close();
                                // done is set only after the stream is fully written and closed,
                                // so any exception leaves it false, and the finally block deletes
                                // the partial file before the exception propagates.
                                done = true;
                            } finally {
                                response.close();
                                is.close();
                                if (!done) {
                                    file.delete();
                                    if (fos != null) {
                                        fos.close();
                                    }
                                }
                            }

                            //说明下载完成了，然后显示
                            ZhLooper.post(new ZhLooper.LooperCallback() {
                                @Override
                                public void run() {
                                    listener.success(file.getAbsolutePath());
                                }
                            });
                        }

                    } else {
                        //说明文件已经存在，直接显示
                        ZhLooper.post(new ZhLooper.LooperCallback() {
                            @Override
                            public void run() {
                                listener.success(file.getAbsolutePath());
                            }
                        });
                    }
                } else {
                    //请求失败
                    ZhLooper.post(new ZhLooper.LooperCallback() {
                        @Override
                        public void run() {
                            listener.fail();
                        }
                    });
                }
                response.close();
            }
        });
    }

    /**
     * Like downloadFile, but saves at the external storage root under the current time in
     * milliseconds with a .jpg suffix, so each call writes a new file. Afterwards it asks
     * MediaScannerConnection to index the file so it appears in the gallery.
     */
    public static void downloadImage(String uri, Map<String, Object> params, String fileName, DownloadListener listener) {
        Call okHttpClient = getOkHttpClient(uri, params, "GET");
        okHttpClient.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                MyLogUtils.debug("请求失败");
                ZhLooper.post(new ZhLooper.LooperCallback() {
                    @Override
                    public void run() {
                        listener.fail();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取响应体
                ResponseBody body = response.body();
                if (body != null && response.isSuccessful()) {
                    //下载的文件路径
                    String storeUrl = Environment.getExternalStorageDirectory().getPath();
                    // A download at time t milliseconds is saved as t.jpg directly in the storage
                    // root.
                    String downloadUrl = storeUrl + "/" + System.currentTimeMillis() + ".jpg";
                    //保存到本地文件
                    final File file = new File(downloadUrl);
                    File parentFile = new File(file.getParent());
                    if (!parentFile.exists()) {
                        parentFile.mkdir();
                    }
                    //如果文件存在，直接返回路径
                    if (!file.exists()) {
                        if (file.createNewFile()) {
                            InputStream is = body.byteStream();
                            // Copies in 1024-byte chunks.
                            byte[] buf = new byte[1024];
                            int len = 0;
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(file);
                                // 下载
                                while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                }
                            } finally {
                                response.close();
                                is.close();
                                if (fos != null) {
                                    fos.close();
                                }
                            }

                            //刷新相册
                            MediaScannerConnection.scanFile(MyApplication.context, new String[]{downloadUrl}, null, null);
                            //说明下载完成了，然后显示
                            ZhLooper.post(new ZhLooper.LooperCallback() {
                                @Override
                                public void run() {
                                    listener.success(file.getAbsolutePath());
                                }
                            });
                        }

                    } else {
                        //说明文件已经存在，直接显示
                        ZhLooper.post(new ZhLooper.LooperCallback() {
                            @Override
                            public void run() {
                                listener.success(file.getAbsolutePath());
                            }
                        });
                    }
                } else {
                    //请求失败
                    ZhLooper.post(new ZhLooper.LooperCallback() {
                        @Override
                        public void run() {
                            listener.fail();
                        }
                    });
                }
                response.close();
            }
        });
    }

    /**
     * success receives an absolute path; fail gets no detail, whether the cause was a transport
     * error or an unsuccessful status.
     */
    public interface DownloadListener {
        void success(String path);

        void fail();
    }

    /**
     * Carries the code, the message and, for code 332, extra to RequestCallback.fail;
     * handleErrorCode may rewrite msg before the callback sees it.
     */
    public static class HttpError {
        int code;
        String msg;
        String extra;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * Reads msg through TextUtil.getValue with an empty default; the empty-message checks in
         * handleErrorCode read it through this getter.
         */
        public String getMsg() {
            return TextUtil.getValue(msg, "");
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public HttpError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public HttpError(int code, String msg, String extra) {
            this.code = code;
            this.msg = msg;
            this.extra = extra;
        }

        /**
         * Leaves msg and extra unset.
         */
        public HttpError(int code) {
            this.code = code;
        }
    }
}
