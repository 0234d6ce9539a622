package com.beltara.driver.model;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/fleet/upload/cheYuanPic
 * /api/zhonghao/upload/cheYuanPic
 */
public class PicData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }
}
