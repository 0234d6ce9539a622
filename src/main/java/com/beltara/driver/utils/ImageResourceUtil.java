/*
 * Maps a document upload type code to the placeholder drawable and Chinese caption shown for that
 * slot, covering ID card sides, driving licence pages, vehicle licence pages, the qualification
 * certificate and the road transport permit.
 */
package com.beltara.driver.utils;

import com.beltara.driver.R;
import com.beltara.driver.bean.ImageResource;

/**
 * 获取对应的Image资源
 */
public class ImageResourceUtil {
    /**
     * Each call builds a new ImageResource; a null type throws NullPointerException from the
     * string switch.
     */
    public static ImageResource getImageResource(String type) {
        ImageResource imageResource;
        // Codes are matched exactly and case-sensitively, so an uppercase SFZIMGZ falls to the
        // default branch.
        switch (type) {
            case "sfzimgz":
                imageResource = new ImageResource(R.drawable.auth_idcard_front, "身份证人像面");
                break;
            case "sfzimgb":
                imageResource = new ImageResource(R.drawable.auth_idcard_back, "身份证国徽面");
                break;
            case "jszz":
                imageResource = new ImageResource(R.drawable.auth_driver_front, "驾驶证主页正面");
                break;
            case "jszfz":
                imageResource = new ImageResource(R.drawable.auth_driversec_front, "驾驶证副页正面");
                break;
            case "jszb":
                imageResource = new ImageResource(R.drawable.auth_driversec_back, "驾驶证副页背面");
                break;
            case "xszz":
                imageResource = new ImageResource(R.drawable.auth_travel_front, "主车行驶证主页正面");
                break;
            case "xszf":
                imageResource = new ImageResource(R.drawable.auth_travelsec_front, "主车行驶证副页正面");
                break;
            case "xszff":
                imageResource = new ImageResource(R.drawable.auth_travelsec_back, "主车行驶证副页背面");
                break;
            case "cyzgz":
                imageResource = new ImageResource(R.drawable.auth_practice_front, "驾驶员从业资格证");
                break;
            case "ysjyxkz":
                imageResource = new ImageResource(R.drawable.auth_road_front, "中华人民共和国道路运输证");
                break;
            case "guaimg":
                imageResource = new ImageResource(R.drawable.auth_travelgua_front, "挂车行驶证主页正面");
                break;
            // Unknown codes get the download-failure drawable with an empty caption instead of an
            // exception.
            default:
                imageResource = new ImageResource(R.drawable.download_fail, "");
        }
        return imageResource;
    }


}
