/*
 * Holds a goods name and type, set only through the constructors and read through getters.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/owner/getGoodsList
 */
public class SearchGoodsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String goods_name;
    private String goods_type;

    /**
     * Needed because declaring the other constructors removes Java's implicit no-argument one;
     * Gson uses it to create an empty bean.
     */
    public SearchGoodsBean() {
    }

    public SearchGoodsBean(String goods_name, String goods_type) {
        this.goods_name = goods_name;
        this.goods_type = goods_type;
    }

    /**
     * Leaves goods_type null, so new SearchGoodsBean("x").getGoods_type() returns null.
     */
    public SearchGoodsBean(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_type() {
        return goods_type;
    }
}
