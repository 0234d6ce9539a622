package com.beltara.driver.helper;

/**
 * 首页的页面管理
 */
public class PopViewDataHelper {
}
