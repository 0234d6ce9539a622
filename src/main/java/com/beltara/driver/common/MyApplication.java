package com.beltara.driver.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.beltara.driver.BuildConfig;
import com.beltara.driver.bean.AppConfigBean;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.beltara.driver.bean.Authority;
import com.beltara.driver.bean.TicketDetailBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.bean.WaybillFollowBean;
import com.beltara.driver.common.manager.MyActivityManager;
import com.beltara.driver.helper.NotificationHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.XtCacheUtil;
import com.blankj.utilcode.util.Utils;
import com.hjq.window.EasyWindow;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The application (the manifest's android:name). Holds the app-wide session and screen state that
 * the screens share, restores a saved login at start, and sets up what needs no consent.
 * Third-party SDKs that collect data are set up only once the privacy terms were agreed
 * (ShowPrivacyActivity stores "isAgreePrivacy"), through {@link #initAfterPrivacyAgreed()}.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** The application context, set first thing in onCreate. */
    public static Context context;
    /** A handler on the main thread. */
    public static Handler handler;

    // ---- session: set by Account.entry / BindPhoneActivity, restored from the cache at start ----
    /** The logged-in user's id, 0 when nobody is logged in. */
    public static int USERID;
    /** The logged-in user's token, "" when nobody is logged in. */
    public static String LOGIN_TOKEN = "";
    /** The logged-in user, null when nobody is logged in. */
    public static User CurrentUser;
    /**
     * Rights of a section (department) account, set when SectionMainActivity loads; other accounts, whose
     * waybill lists read it too, hold no section rights.
     */
    public static Authority authority = new Authority();
    /** Whether the consignor account works with sections. */
    public static boolean hasSection;

    // ---- app config (utils.ConfigUtils) ----
    public static AppConfigBean AppConfig;
    public static JSONObject AppConfigJson;
    /** Gas types, from the server or the bundled default. */
    public static JSONArray oilTypeJson;
    /** Set when an update was postponed ("update later"). */
    public static boolean UpdateAfter;
    /** Development build: shows the test functions in the settings. */
    public static boolean isDevEnv = BuildConfig.DEBUG;

    // ---- location ----
    /** The last AMap fix, null until one arrives. */
    public static AMapLocation aMapLocation;
    /** Whether the freight platform location upload is switched on (settings). */
    public static boolean uploadStateLocation = true;
    /** Whether the settings show the location upload switch. */
    public static boolean showUploadSetting;
    public static boolean hasLocationed;
    public static boolean hasStoped;
    public static boolean successLocationed;
    /** Seconds left until the next location send. */
    public static int restSecond;
    /** The waybill whose track is being uploaded, "" when none. */
    public static String WaybillId = "";
    /** The activity the location send service works with. */
    public static Activity jtbActivity;

    // ---- media ----
    /** Where the system camera writes the photo being taken. */
    public static Uri IMAGECREATEURI;
    /** The current Qiniu upload token. */
    public static String QiNiuToken = "";

    // ---- screen hand-over ----
    public static boolean tempPickWaybillSuccess;
    public static List<TicketDetailBean> selectedTicketList = new ArrayList<>();
    public static List<WaybillFollowBean> selectedShenPiList = new ArrayList<>();
    /** The floating ball window of the home screens. */
    public static EasyWindow FloatBall;

    // ---- link actions (utils.ActionUtils) and push ----
    public static String Action;
    public static String MainId;
    public static String CargoId;
    /** A push payload received while no screen could handle it. */
    public static JSONObject pushDataOffline;

    private static String udid;

    /**
     * Follows the saved login: when a logout empties the saved token (Account.logoutBefore/logoutBeforeNew), the
     * session in memory ends with it. Held here, as the preferences keep their listeners only weakly.
     */
    private static final SharedPreferences.OnSharedPreferenceChangeListener loginFollower = (sp, key) -> {
        if ("LOGIN_TOKEN".equals(key) && TextUtils.isEmpty(sp.getString(key, ""))) {
            CurrentUser = null;
            USERID = 0;
            LOGIN_TOKEN = "";
        }
    };

    public static MyApplication getInstance() {
        return instance;
    }

    /** The logged-in user, null when nobody is logged in. */
    public static User CurrentUser() {
        return CurrentUser;
    }

    /**
     * A stable id of this installation, sent with every request. Made once (random, no device
     * identifiers are read) and kept in the preferences.
     */
    public static synchronized String getUdid() {
        if (TextUtils.isEmpty(udid)) {
            SharedPreferences sp = context.getSharedPreferences("udid", Context.MODE_PRIVATE);
            udid = sp.getString("udid", "");
            if (TextUtils.isEmpty(udid)) {
                udid = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("udid", udid).commit();
            }
        }
        return udid;
    }

    static {
        // Lists whose layouts give no refresh header or footer get the ones the app's other lists set.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new BallPulseFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());

        Utils.init(this);
        XtCacheUtil.init(this);

        if (BuildConfig.DEBUG) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);

        registerActivityLifecycleCallbacks(new CurrentActivityTracker());
        NotificationHelper.createFloatingNotificationChannel(this);

        restoreLogin();
        getSharedPreferences("LOGIN_TOKEN", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(loginFollower);

        if (isPrivacyAgreed()) {
            initAfterPrivacyAgreed();
        }
    }

    /**
     * A saved login (Account.save: the "user" object and the "LOGIN_TOKEN" cache; a logout empties
     * both) becomes the current session again.
     */
    private void restoreLogin() {
        String token = CacheUtils.getCache("LOGIN_TOKEN", this);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        User user = CacheUtils.getObject(this, "user");
        if (user == null) {
            return;
        }
        CurrentUser = user;
        USERID = user.getUser_id();
        LOGIN_TOKEN = token;
    }

    /** True once the user agreed to the privacy terms on ShowPrivacyActivity. */
    public static boolean isPrivacyAgreed() {
        return CacheUtils.getBoolean(context, "isAgreePrivacy");
    }

    /**
     * Sets up the third-party SDKs that may only run after the privacy terms were agreed: the
     * AMap map, location and search SDKs are told that their terms were shown and agreed. Push
     * (PushHelper.login) and the freight location SDK (ConfigUtils.initGdMapLocation) are set up by
     * their own callers later.
     */
    public static void initAfterPrivacyAgreed() {
        try {
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            MapsInitializer.updatePrivacyShow(context, true, true);
            MapsInitializer.updatePrivacyAgree(context, true);
            ServiceSettings.updatePrivacyShow(context, true, true);
            ServiceSettings.updatePrivacyAgree(context, true);
        } catch (Throwable e) {
            MyLogUtils.e("MyApplication", "AMap privacy setup failed: " + e);
        }
    }

    /** Keeps MyActivityManager's current activity up to date. */
    private static class CurrentActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            MyActivityManager.getInstance().setCurrentActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            MyActivityManager.getInstance().setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
