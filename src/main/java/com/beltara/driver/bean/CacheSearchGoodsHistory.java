/*
 * Wraps a list of SearchGoodsBean entries. The package-private field is null until set and is
 * returned without copying.
 */
package com.beltara.driver.bean;

import java.util.List;

public class CacheSearchGoodsHistory {
    List<SearchGoodsBean> searchList;

    public List<SearchGoodsBean> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<SearchGoodsBean> searchList) {
        this.searchList = searchList;
    }
}
