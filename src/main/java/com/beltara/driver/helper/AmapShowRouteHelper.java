/*
 * Declares an empty public class in the helper package, with no fields or methods.
 */
package com.beltara.driver.helper;

public class AmapShowRouteHelper {

}
