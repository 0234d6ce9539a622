package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * One city of the city picker list, with the key (index letter) it is filed under.
 */
public class CityBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String key;

    public CityBean() {
    }

    public CityBean(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
