package com.beltara.driver.model;

import com.beltara.driver.bean.BannerBean;

/**
 * A home-page banner of /api/driver/getBanner (lj, title, url): the same record as BannerBean,
 * under the name the consignor home screen uses.
 */
public class BannerInfo extends BannerBean {
    private static final long serialVersionUID = 1L;
}
