package com.beltara.driver.harness;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltara.driver.common.MyApplication;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The real MyApplication, with the host's part that a device does: ARouter.init finds the generated route classes
 * by scanning the APK's dex files, which do not exist on the JVM; when the app's version is unchanged it takes them
 * from its SharedPreferences cache instead, so the cache is filled first (robolectric.properties names this class).
 */
public class TestApp extends MyApplication {
    @Override
    public void onCreate() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(
                            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
                            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
                            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi")))
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
            // ARouter keeps its state in statics, which outlive one test in Robolectric's sandbox
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
