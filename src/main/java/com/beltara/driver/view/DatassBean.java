package com.beltara.driver.view;

import java.io.Serializable;

/**
 * One entry of a picker list: the shown text (name) and its index in the source list (age).
 */
public class DatassBean implements Serializable {

    private String name;
    private int age;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public String toString() {
        return name;
    }
}
