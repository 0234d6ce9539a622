/*
 * Declares the ToolUtils class, which holds no fields or methods.
 */
package com.beltara.driver.utils;

public class ToolUtils {
}
