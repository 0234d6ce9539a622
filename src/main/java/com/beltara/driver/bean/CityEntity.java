package com.beltara.driver.bean;

/**
 * A city of the city lists (name and index key): the same record as CityBean, under the name the
 * city list adapters use.
 */
public class CityEntity extends CityBean {
    private static final long serialVersionUID = 1L;

    public CityEntity() {
    }

    public CityEntity(String name, String key) {
        super(name, key);
    }
}
