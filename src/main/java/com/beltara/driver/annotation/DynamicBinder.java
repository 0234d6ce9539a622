/*
 * Runtime-retained, type-level annotation carrying one native_id string, so it can be read by
 * reflection while the app runs.
 */
package com.beltara.driver.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DynamicBinder {
    ///原生的组件的id---名称
    String native_id();
}
