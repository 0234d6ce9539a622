package com.beltara.driver.tools.permission.util;

import java.util.List;

/**
 * 权限工具
 */
public class MPermissionUtil {

    /**
     * 权限列表转可读文本: the short names joined by commas, e.g. [android.permission.CAMERA,
     * android.permission.ACCESS_FINE_LOCATION] gives "CAMERA,ACCESS_FINE_LOCATION". Null or empty
     * gives "".
     */
    public static String toString(List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String permission : permissions) {
            if (permission == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(permission.substring(permission.lastIndexOf('.') + 1));
        }
        return sb.toString();
    }
}
