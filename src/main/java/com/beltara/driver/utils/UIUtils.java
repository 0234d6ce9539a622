package com.beltara.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.beltara.driver.common.MyApplication;

/**
 * 界面相关工具：吐司、颜色、尺寸换算、窗口透明度、加载框。
 * Toasts may be asked for from any thread; they are always shown on the main thread.
 */
public class UIUtils {

    private static Handler mainHandler;

    /**
     * The last toast shown, cancelled when the next one comes so that messages do not queue up.
     */
    private static Toast lastToast;

    /**
     * 获取全局上下文
     */
    public static Context getContext() {
        if (MyApplication.context != null) {
            return MyApplication.context;
        }
        return MyApplication.getInstance();
    }

    /**
     * Runs the task at once on the main thread, or posts it there from any other thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        synchronized (UIUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    /**
     * 弹出吐司
     *
     * @param msg    内容，空时不弹出
     * @param isLong true 为长吐司
     */
    public static void toast(final String msg, final boolean isLong) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                if (lastToast != null) {
                    lastToast.cancel();
                }
                lastToast = Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                lastToast.show();
            }
        });
    }

    public static void toastShort(String msg) {
        toast(msg, false);
    }

    /**
     * 指定位置的短吐司, e.g. Gravity.CENTER
     */
    public static void toastShort(final String msg, final int gravity) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                if (lastToast != null) {
                    lastToast.cancel();
                }
                lastToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                lastToast.setGravity(gravity, 0, 0);
                lastToast.show();
            }
        });
    }

    /**
     * Shows a failed request's message. Without a message the code is shown, e.g. "请求失败(500)".
     */
    public static void toastShort(int code, String msg) {
        if (TextUtils.isEmpty(msg)) {
            toast("请求失败(" + code + ")", false);
        } else {
            toast(msg, false);
        }
    }

    public static void toastLong(String msg) {
        toast(msg, true);
    }

    /**
     * 功能开发中提示
     *
     * @param isLong true 为长吐司
     * @param type   1: the function itself is still being built; any other value: the function is
     *               not open yet
     */
    public static void toastDeveloping(boolean isLong, int type) {
        if (type == 1) {
            toast("功能开发中，敬请期待", isLong);
        } else {
            toast("功能暂未开放", isLong);
        }
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * px 转 dp，四舍五入
     */
    public static int px2dp(int px) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * 改变窗口透明度（弹窗时变暗，1 为恢复）
     */
    public static void changeWindowAlfa(float alpha, Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        if (alpha < 1f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(params);
    }

    /**
     * Unicode 转中文: each "\\uXXXX" sequence becomes its character, everything else is kept, e.g.
     * "\\u63d0\\u4ea4ok" gives "提交ok". Null gives "".
     */
    public static String unicodeDecode(String unicode) {
        if (unicode == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(unicode.length());
        int i = 0;
        int length = unicode.length();
        while (i < length) {
            char c = unicode.charAt(i);
            if (c == '\\' && i + 1 < length
                    && (unicode.charAt(i + 1) == 'u' || unicode.charAt(i + 1) == 'U')
                    && isHex(unicode, i + 2, i + 6)) {
                sb.append((char) Integer.parseInt(unicode.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String s, int start, int end) {
        if (end > s.length()) {
            return false;
        }
        for (int i = start; i < end; i++) {
            if (Character.digit(s.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示加载框，已显示时不重复弹出
     */
    public static void showLoadingDialog(String msg, Context context) {
        DialogUtil.showDialog(context, msg);
    }

    public static void dismissLoadingDialog() {
        DialogUtil.dismissDialog();
    }

    /**
     * Removes the fragments that a recreated activity got back from its saved state in the given container, for
     * an activity that makes new instances of them itself.
     */
    public static void dropRestoredTabs(FragmentActivity activity, int containerId) {
        FragmentTransaction restored = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getId() == containerId) {
                restored.remove(fragment);
            }
        }
        restored.commitNow();
    }
}
