/*
 * Declares an empty public class with no fields or methods.
 */
package com.beltara.driver;

public class AMap {
}
