package com.beltara.mdp.model;

import java.io.Serializable;

public class Location implements Serializable {
    private static final long serialVersionUID = 1L;

    private double baiduLatitude;
    private double baiduLongitude;

    public Location() {
    }

    public Location(double baiduLatitude, double baiduLongitude) {
        this.baiduLatitude = baiduLatitude;
        this.baiduLongitude = baiduLongitude;
    }

    public double getBaiduLatitude() {
        return baiduLatitude;
    }

    public double getBaiduLongitude() {
        return baiduLongitude;
    }
}
