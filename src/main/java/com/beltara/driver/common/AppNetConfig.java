package com.beltara.driver.common;

import android.text.TextUtils;

/**
 * 网络地址配置
 */
public class AppNetConfig {

    /**
     * Image host that the upload screens already build their URLs on ("http://img.freight.example/" + key).
     */
    private static final String IMAGE_BASE_URL = "http://img.freight.example/";

    /** The transport contract a consignor agrees to when publishing or sending orders (the contract page). */
    public static final String Owner_Send_Orders_HeTong = "https://api.freight.example/pages/contract.html";

    /** The transport contract a driver agrees to when taking an order (the same contract page). */
    public static final String Driver_Receiving_Orders_HeTong = "https://api.freight.example/pages/contract.html";

    /**
     * Makes an image field of a response into a URL that can be loaded. A value that already starts
     * with "http" (http or https) is returned as it is; any other non-empty value is a key on the image
     * host, for example "a/b.jpg" gives "http://img.freight.example/a/b.jpg". Null or empty gives "".
     */
    public static String getImageBaseUrl(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String url = value.trim();
        if (url.startsWith("http")) {
            return url;
        }
        while (url.startsWith("/")) {
            url = url.substring(1);
        }
        return IMAGE_BASE_URL + url;
    }
}
