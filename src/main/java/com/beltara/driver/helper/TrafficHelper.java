/*
 * Declares an empty helper class with no fields or methods.
 */
package com.beltara.driver.helper;

public class TrafficHelper {
}
