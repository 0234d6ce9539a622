/*
 * Single-method callback contract asking an implementer to show a notification.
 */
package com.beltara.driver.common.myservice;

public interface IService {

    void callShowNotification();
}
