/*
 * Loads the app's configuration from the server and keeps it in MyApplication's static fields,
 * both as the raw JSON object (AppConfigJson) and as an AppConfigBean (AppConfig). When the
 * request fails or returns no data, it falls back to JSON files bundled in assets.
 * requestAppConfig also starts location services and caches sound and region files from the same
 * response, and saveGasType fills the fuel-type list in a similar way. The getters read those
 * shared statics, so before a successful request they serve asset defaults.
 */
package com.beltara.driver.utils;

import android.content.Context;

import com.beltara.driver.bean.AppConfigBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.tools.FileUtilHjd;
import com.hdgq.locationlib.LocationOpenApi;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * app配置工具
 */
public class ConfigUtils {
    public static final String REFERER = "huojidaapp";


    /**
     * Config key names whose string values match their field names.
     */
    public static String eventstatus = "eventstatus";
    public static String user_agreement = "user_agreement";
    public static String privacy_agreement = "privacy_agreement";
    public static String tel = "tel";
    public static String keyword = "keyword";

    public static String take_goods_link = "take_goods_link";
    public static String unload_goods_link = "unload_goods_link";
    public static String is_play_audio = "is_play_audio";

    /**
     * 保存加油类型
     */
    public static void saveGasType() {
        // On success the response's list replaces MyApplication.oilTypeJson; on a request failure
        // the asset list from getAppGasTypeDefault is stored instead, which is null if that asset
        // cannot be parsed or lacks a "data" array.
        HttpUtils.doGET("https://api.freight-service.example/api/gas_station/getGasType", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                MyApplication.oilTypeJson = response.getList();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                //没接到api或者api返回异常则用本地的json
                MyApplication.oilTypeJson = getAppGasTypeDefault();
            }
        });
    }

    /**
     * 保存铃声文件
     */
    public static void saveSoundFile(JSONObject data) {

        // optString yields an empty string for an absent key, so each of the five FileSaveUtils
        // calls still runs, then with an empty link.
        if (data == null) {
            return;
        }
        // These locals shadow the static fields take_goods_link and unload_goods_link, so inside
        // this method those names hold the response values, not the key strings.
        String take_goods_link = data.optString("take_goods_link");
        String unload_goods_link = data.optString("unload_goods_link");
        String capture_warn_link = data.optString("capture_warn_link");
        String picking_up_goods = data.optString("picking_up_goods");
        String change_car_link = data.optString("change_car_link");
        // Each response key maps to its own cache name, e.g. "capture_warn_link" to
        // "Cache_CaptureWarn".
        FileSaveUtils.saveSoundFile("Cache_TakeSound", take_goods_link);
        FileSaveUtils.saveSoundFile("Cache_UnloadSound", unload_goods_link);
        FileSaveUtils.saveSoundFile("Cache_CaptureWarn", capture_warn_link);
        FileSaveUtils.saveSoundFile("Cache_PickingUpGoods", picking_up_goods);
        FileSaveUtils.saveSoundFile("Cache_ChangeCar", change_car_link);
    }

    /**
     * 保存行政区域文件
     */
    public static void saveJsonFile(JSONObject data) {

        if (data == null) {
            return;
        }

        // Region data arrives as a string under "pcadata"; a missing key gives "", which is passed
        // on as is.
        String pcaData = data.optString("pcadata");

        FileSaveUtils.saveJsonFile("Cache_PCAData", pcaData);
    }


    /**
     * Outcome of requestAppConfig: success gets the server's data object, and fail is called
     * without detail after the defaults are installed, both for empty data and for a failed
     * request.
     */
    public interface RequestConfigCallBack {

        void success(JSONObject data);

        void fail();
    }

    /**
     * 获取app配置信息
     */
    public static void requestAppConfig(RequestConfigCallBack requestConfigCallBack) {

        // All three outcomes set MyApplication.AppConfig and call initGdMapLocation before the
        // callback, so a caller can read getAppConfig inside either callback method.
        HttpUtils.doGET("https://api.freight-service.example/api/common/getConfig", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // With no data in the response the bundled config is used and the fail callback is
                // invoked.
                if (response.getData() != null) {
                    // The raw JSON is stored first so getConfigByName and getUploadInterval read
                    // server values; the two fallback branches leave AppConfigJson untouched, so
                    // those methods keep its earlier value or read the asset file.
                    MyApplication.AppConfigJson = response.getData();
                    AppConfigBean configBean = ObjectTransUtils.toObject(response.getData(), AppConfigBean.class);
                    // A server config without roles gets the bundled role list, so the bean never
                    // carries a null or empty role list from the server.
                    if (configBean.getRoleType() == null || configBean.getRoleType().isEmpty()) {
                        //用本地角色json替换
                        configBean.setRoleType(getJSONRoleTypeDefault());
                    }
                    MyApplication.AppConfig = configBean;
                    //初始化定位
                    initGdMapLocation();
                    //保存铃声文件
                    saveSoundFile(response.getData());
                    //保存行政区域文件
                    saveJsonFile(response.getData());
                    // The callback runs last, after the sound and region files have been handed to
                    // FileSaveUtils.
                    requestConfigCallBack.success(response.getData());
                } else {
                    //没接到数据则用本地的json
                    MyApplication.AppConfig = getAppConfigDefault();
                    //初始化定位
                    initGdMapLocation();
                    requestConfigCallBack.fail();
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                //没接到api或者api返回异常则用本地的json
                MyApplication.AppConfig = getAppConfigDefault();
                //初始化定位
                initGdMapLocation();
                requestConfigCallBack.fail();
            }
        });
    }

    /**
     * 初始化定位
     */
    public static void initGdMapLocation() {
        // Initialises the location SDK with the application instance; requestAppConfig calls this
        // once per completed request, on every path.
        LocationOpenApi.init(MyApplication.getInstance());
    }

    /**
     * 获取某个AppConfig项
     *
     * @param config 项key
     * @return 项value
     */
    public static String getConfigByName(Context context, String config) {
        String configValue;
        // The server's raw JSON wins when present, otherwise the bundled default is used;
        // optString returns "" for a missing key, so the result is an empty string rather than
        // null.
        if (MyApplication.AppConfigJson != null) {
            configValue = MyApplication.AppConfigJson.optString(config);
        } else {
            JSONObject appConfigJson = getJSONAppConfig();
            configValue = appConfigJson != null ? appConfigJson.optString(config) : "";
        }
        return configValue;
    }


    /**
     * 获取轨迹上报间隔
     *
     * @return 上报间隔
     */
    public static String getUploadInterval() {
        String upload_loc_interval;
        // Same lookup as getConfigByName for the "upload_loc_interval" key; the value stays a
        // string, and a missing key yields "" rather than a number.
        if (MyApplication.AppConfigJson != null) {
            upload_loc_interval = MyApplication.AppConfigJson.optString("upload_loc_interval");
        } else {
            JSONObject appConfigJson = getJSONAppConfig();
            upload_loc_interval = appConfigJson != null ? appConfigJson.optString("upload_loc_interval") : "30";
        }
        return upload_loc_interval;
    }


    /**
     * 获取某个AppConfig项
     *
     * @param key 项key
     * @return 项value
     */
    public static String getConfigByName(String key) {
        // Convenience overload that passes a null context.
        return getConfigByName(null, key);
    }

    /**
     * 是否展示加油
     *
     * @param key 项key
     * @return 是否展示
     */
    public static boolean isShowGas(Context context, String key) {
        // Exact, case-sensitive match on "zhonghao"; a missing key gives "" and so false.
        String configValue = getConfigByName(context, key);
        return configValue.equals("zhonghao");
    }

    /**
     * 获取app调用第三方应用的协议列表用于queryIntentActivities
     *
     * @return 协议列表
     */
    public static String[] getPaySchemes() {
        String[] names = getAppConfig().getPayScheme();
        // With no schemes configured, a fixed list of four payment-app schemes is used.
        if (names == null || names.length == 0) {
            names = new String[]{"weixin://", "wechat://", "alipay://", "alipays://"};
        }
        return names;
    }


    /**
     * 获取app配置信息
     */
    public static AppConfigBean getAppConfig() {
        // The asset default is cached in the shared static, so later calls return the same object
        // until requestAppConfig installs another bean.
        if (MyApplication.AppConfig == null) {
            MyApplication.AppConfig = getAppConfigDefault();
        }
        return MyApplication.AppConfig;
    }

    /**
     * 获取json AppConfigJson
     */
    public static JSONObject getJSONAppConfig() {
        // Unlike getAppConfig, this fallback is not cached: each call made while there is no
        // server JSON reads and parses the asset file again.
        return MyApplication.AppConfigJson == null ? getAppConfigDefaultJson() : MyApplication.AppConfigJson;
    }


    /**
     * 获取角色列表
     */
    public static List<AppConfigBean.RoleTypeDTO> getRoleType() {
        List<AppConfigBean.RoleTypeDTO> roleTypeDTOS = getAppConfig().getRoleType();
        // Null or empty role lists fall back to the bundled role_list.json.
        if (roleTypeDTOS == null || roleTypeDTOS.isEmpty()) {
            return getJSONRoleTypeDefault();
        }
        return roleTypeDTOS;
    }


    /**
     * 获取车辆类型列表
     */
    public static List<AppConfigBean.CarTypeDTO> getCarType() {
        List<AppConfigBean.CarTypeDTO> carTypeDTOS = getAppConfig().getCarType();
        if (carTypeDTOS == null || carTypeDTOS.isEmpty()) {
            // Missing lists come back as a new empty ArrayList on each call, as in the energy,
            // car-length and refuse-reason getters.
            return new ArrayList<>();
        }
        return carTypeDTOS;
    }

    /**
     * 获取车辆能源列表
     */
    public static List<AppConfigBean.EnergyListDTO> getEnergyType() {
        List<AppConfigBean.EnergyListDTO> energyListDTOS = getAppConfig().getEnergyList();
        if (energyListDTOS == null || energyListDTOS.isEmpty()) {
            return new ArrayList<>();
        }
        return energyListDTOS;
    }


    /**
     * 获取车长列表
     */
    public static List<String> getCarLength() {
        List<String> carLong = getAppConfig().getCarLong();
        if (carLong == null || carLong.isEmpty()) {
            return new ArrayList<>();
        }
        return carLong;
    }


    /**
     * 获取装货类型列表
     */
    public static List<AppConfigBean.LoadTypeDTO> getLoadType() {
        // Returned as the bean holds it, with no empty-list fallback, as are the two feedback
        // lists below.
        return getAppConfig().getLoadType();
    }


    /**
     * 获取反馈类型列表 车货源
     */
    public static List<AppConfigBean.FeedBackCommitDTO> getFeedBackCommitType() {
        return getAppConfig().getFeed_back_type();
    }


    /**
     * 获取反馈类型列表 摇一摇
     */
    public static List<AppConfigBean.FeedBackQuestionDTO> getFeedBackQuestionType() {
        return getAppConfig().getFeed_back_title();
    }


    /**
     * 获取拒绝原因列表
     */
    public static List<String> getRefuseReason() {
        List<String> driverCancelReason = getAppConfig().getDriverCancelReason();
        if (driverCancelReason == null || driverCancelReason.isEmpty()) {
            return new ArrayList<>();
        }
        return driverCancelReason;
    }


    /**
     * 获取本地角色列表
     *
     * @return 角色列表
     */
    public static List<AppConfigBean.RoleTypeDTO> getJSONRoleTypeDefault() {
        // An unreadable or malformed role_list.json gives an empty LinkedList rather than an
        // exception.
        String appConfig = FileUtilHjd.getAssetsFile("role_list.json");
        List<AppConfigBean.RoleTypeDTO> appConfigBean;
        try {
            appConfigBean = ObjectTransUtils.toList(new JSONArray(appConfig), AppConfigBean.RoleTypeDTO.class);
        } catch (Exception e) {
            appConfigBean = new LinkedList<>();
        }
        return appConfigBean;
    }


    /**
     * 获取本地app配置
     *
     * @return 获取本地app配置
     */
    public static AppConfigBean getAppConfigDefault() {
        // If the asset cannot be parsed, an empty bean is returned whose only set field is the
        // bundled role list.
        String appConfig = FileUtilHjd.getAssetsFile("app_config_default.json");
        AppConfigBean appConfigBean;
        try {
            appConfigBean = ObjectTransUtils.toObject(new JSONObject(appConfig), AppConfigBean.class);
        } catch (Exception e) {
            appConfigBean = new AppConfigBean();
            appConfigBean.setRoleType(getJSONRoleTypeDefault());
        }
        return appConfigBean;
    }

    /**
     * 获取本地i18n配置
     *
     * @return 获取本地i18n配置
     */
    public static AppConfigBean getI18Default() {
        // Same parsing and fallback as getAppConfigDefault, but read from i18.json into the same
        // AppConfigBean type.
        String appConfig = FileUtilHjd.getAssetsFile("i18.json");
        AppConfigBean appConfigBean;
        try {
            appConfigBean = ObjectTransUtils.toObject(new JSONObject(appConfig), AppConfigBean.class);
        } catch (Exception e) {
            appConfigBean = new AppConfigBean();
            appConfigBean.setRoleType(getJSONRoleTypeDefault());
        }
        return appConfigBean;
    }

    /**
     * 获取本地app配置 jsonObject
     *
     * @return 获取本地app配置
     */
    public static JSONObject getAppConfigDefaultJson() {
        String appConfig = FileUtilHjd.getAssetsFile("app_config_default.json");
        JSONObject appConfigBean;
        try {
            // A parse failure yields an empty JSONObject, so callers get a non-null object and
            // optString lookups return "".
            appConfigBean = new JSONObject(appConfig);
        } catch (Exception e) {
            appConfigBean = new JSONObject();
        }
        return appConfigBean;
    }

    /**
     * 获取本加油类型列表json
     *
     * @return 获取本地加油类型列表json
     */
    public static JSONArray getAppGasTypeDefault() {
        String appGasProduct = FileUtilHjd.getAssetsFile("app_gas_type_default.json");

        JSONArray jsonArray;
        try {
            // optJSONArray returns null when "data" is absent or not an array, and a parse failure
            // also returns null.
            jsonArray = new JSONObject(appGasProduct).optJSONArray("data");
        } catch (Exception e) {
            jsonArray = null;
        }
        return jsonArray;
    }
}
