/*
 * Declares a class with no fields, constructors or methods beyond the defaults.
 */
package com.beltara.driver.common.adapter;

public class BottomOptionAdapter {
}
