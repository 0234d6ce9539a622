package com.beltara.driver.tools.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限被拒绝后调用（未勾选不再询问）。标注在无参方法上，value 为申请时的 requestCode。
 * Read at runtime by MPermission, so the retention must stay RUNTIME.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnMPermissionDenied {
    int value();
}
