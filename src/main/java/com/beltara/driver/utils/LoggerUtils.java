/*
 * Keeps a deprecated position-log upload entry point that no longer uploads anything; a call only
 * shows a short toast and writes a debug log line.
 */
package com.beltara.driver.utils;

import android.content.Context;

import com.beltara.driver.helper.EventRecordHelper.LoggerEventEnum;
import com.beltara.driver.tools.MyLogUtils;

/**
 * 不能继续使用！
 */

public class LoggerUtils {

    /**
     * @deprecated 接口已停止使用，只提示不上传
     */
    public static void uploadPositionLog(Context context, LoggerEventEnum logEventEnum, String additionMessage) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

}
