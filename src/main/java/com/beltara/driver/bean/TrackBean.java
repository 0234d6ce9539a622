/*
 * Holds one track point as four text values and a longitude/latitude pair behind plain accessors,
 * serializable as a whole.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class TrackBean implements Serializable {

    /**
     * No access modifier, so adr, ete, bte and parkMins are package-private and reachable directly
     * from this package.
     */
    String adr;

    public String getAdr() {
        return adr;
    }

    public void setAdr(String adr) {
        this.adr = adr;
    }

    public String getEte() {
        return ete;
    }

    public void setEte(String ete) {
        this.ete = ete;
    }

    public String getBte() {
        return bte;
    }

    public void setBte(String bte) {
        this.bte = bte;
    }

    public String getParkMins() {
        return parkMins;
    }

    public void setParkMins(String parkMins) {
        this.parkMins = parkMins;
    }

    String ete;
    String bte;
    String parkMins;

    /**
     * Doubles default to 0.0, so an unset point reads as 0.0, 0.0.
     */
    private double lon;
    private double lat;

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
