/*
 * Serializable wrapper for a list of search strings; the list is null until setSearchList, and the
 * getter returns that same list.
 */
package com.beltara.driver.bean;

import java.io.Serializable;
import java.util.List;

public class CacheSearchHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<String> searchList;

    public List<String> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<String> searchList) {
        this.searchList = searchList;
    }
}
