/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package com.beltara.driver.bean;

public class LoginUser {
}
