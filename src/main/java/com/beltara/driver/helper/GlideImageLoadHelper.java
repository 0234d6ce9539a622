package com.beltara.driver.helper;

/**
 * 图片加载工具
 */
public class GlideImageLoadHelper {
}
