/*
 * Declares an empty class with no fields or methods.
 */
package com.beltara.driver.utils;

public class StringTypeUtils {
}
