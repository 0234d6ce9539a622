/*
 * Logging helpers: debug output gated by a static flag that appends the calling frames, error
 * output split into chunks of at most 3072 characters, and a seconds-timestamp formatter. Debug
 * calls build the caller trace by locating the first stack frame outside this class and printing
 * up to METHOD_COUNT frames from there.
 */
package com.beltara.driver.tools;

import android.util.Log;

import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.utils.TextUtil;

import java.text.SimpleDateFormat;

/**
 * 方便输出日志的工具类
 */
public final class MyLogUtils {

    /**
     * Prefix for every debug tag.
     */
    private static String debugTag = "TAG";
    /**
     * Gates only the debug methods; e and transForDate1 ignore it.
     */
    private static boolean isDebug = true; // debug测试

    /**
     * 跟踪元素的最大显示个数
     */
    private static final int METHOD_COUNT = 2;

    /**
     * 调用栈最小偏移量
     */
    private static final int MIN_STACK_OFFSET = 3;

    /**
     * 最大跟踪栈
     */
    private static final int MAX_STACK_TRACE_SIZE = 131071;


    /**
     * 判断是否为debug版本
     *
     * @return true表示当前是debug测试版，否则不是测试版
     */
    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * An empty title leaves the tag as just debugTag.
     */
    public static void debug(String content) {
        debug("", content);
    }
    /**
     * 输出日志。
     *
     * @param title   日志标题
     * @param content 日志内容
     */
    public static void debug(String title, String content) {
        if (!isDebug)
            return;
        // Tag example: title "Net" gives "TAG-Net", title "" gives "TAG".
        Log.d(debugTag + (title != null && title.trim().length() != 0 ? "-" : "") + title, content + getTraceElement());
    }

    /**
     * Builds one line per calling frame, outermost first, each indented four spaces deeper than
     * the previous one.
     */
    private static String getTraceElement() {
        String elem = "";
        try {
            final StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            int stackOffset = _getStackOffset(trace);
            int methodCount = METHOD_COUNT;
            // Clamps the count to the frames actually present: a trace of 6 with offset 4 prints
            // only 1 frame.
            if (methodCount + stackOffset > trace.length) {
                methodCount = trace.length - stackOffset - 1;
            }

            StringBuilder builder = new StringBuilder();
            String level = "    ";

            // Index 1 above the offset is the direct caller, so counting down prints the caller's
            // caller before the caller.
            for (int i = methodCount; i > 0; i--) {
                int stackIndex = i + stackOffset;
                if (stackIndex >= trace.length) {
                    continue;
                }
                builder.append("\n");
                builder.append(level);
                builder.append(_getSimpleClassName(trace[stackIndex].getClassName()));
                builder.append(".");
                builder.append(trace[stackIndex].getMethodName());
                builder.append(" ");
                builder.append("(");
                builder.append(trace[stackIndex].getFileName());
                builder.append(":");
                builder.append(trace[stackIndex].getLineNumber());
                builder.append(")");
                level += "    ";

            }
            elem = builder.toString();
            return elem;
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            Log.w(debugTag, e);
            return "";
        }
    }
    /**
     * Starts past the first frames, which belong to the stack walk itself, and returns one less
     * than the first non-MyLogUtils frame so that adding 1 lands on the caller; -1 when every
     * frame belongs to this class.
     */
    private static int _getStackOffset(StackTraceElement[] trace) {
        for (int i = MIN_STACK_OFFSET; i < trace.length; i++) {
            StackTraceElement e = trace[i];
            String name = e.getClassName();
            if (!name.equals(MyLogUtils.class.getName())) {
                return --i;
            }
        }
        return -1;
    }
    private static String _getSimpleClassName(String name) {
        int lastIndex = name.lastIndexOf(".");
        // "com.a.Foo" gives "Foo"; a name without a dot is returned whole because lastIndexOf
        // gives -1.
        return name.substring(lastIndex + 1);
    }

    /**
     * 输出日志。
     *
     * @param title   标题
     * @param content 内容
     */
    public static void e(String title, String content) {
        // Null or empty title or content logs nothing.
        if (title == null || title.length() == 0)
            return;
        if (content == null || content.length() == 0)
            return;
        // Example: 7000 characters are written as 3072, 3072 and then the remaining 856.
        if (content.length() <= 3072) { // 1024 * 3
            Log.e(title, content);
        } else {
            // 如果内容大于3072个字符，则把内容分割输出
            while (content.length() > 3072) { // 1024 * 3
                String logContent = content.substring(0, 3072);
                content = content.substring(3072);
                Log.e(title, logContent);
            }
            // 把剩下的内容输出
            Log.e(title, content);
        }
    }

    /**
     * 时间戳转为String
     */
    public static String transForDate1(String timeStamp, String time_type) {
        // Null returns null, and a value containing "-" is returned unchanged as already
        // formatted.
        if (timeStamp == null)
            return null;
        if (timeStamp.contains("-"))
            return timeStamp;
        long lt = TextUtil.getLongValue(timeStamp);
        // The input is seconds; it is scaled to milliseconds for SimpleDateFormat, e.g. "1"
        // becomes 1000.
        lt = lt * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat(time_type);
        String timemd = "";
        try {
            timemd = sdf.format(lt);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        // A formatting failure returns an empty string.
        return timemd;
    }


}
