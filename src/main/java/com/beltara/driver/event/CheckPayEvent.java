package com.beltara.driver.event;

/**
 * 检查支付状态
 */
public class CheckPayEvent {

}
