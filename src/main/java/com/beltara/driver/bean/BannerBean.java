package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/getBanner
 */
public class BannerBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String lj;
    private String title;
    private String url;

    public String getLj() {
        return lj;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
