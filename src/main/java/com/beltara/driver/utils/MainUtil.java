/*
 * Declares an empty utility class with no members.
 */
package com.beltara.driver.utils;

public class MainUtil {
}
