/*
 * Holds a gas station's detail record with address, coordinates, names and several image
 * references, parsed from JSON and read through getters only.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/gas_station/gasDetail
 */
public class GasApprove implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    /**
     * approve is an int, so an absent key reads as 0, the same as a sent 0.
     */
    private int approve;
    private String business_pic;
    private String danger_pic;
    private String id_card;
    private String id_card_back;
    private String id_num;
    private String kh_pic;
    /**
     * lat and lng are strings here, unlike the double fields in GasOrderBean, so map code must
     * parse them and handle null or malformed text.
     */
    private String lat;
    private String lng;
    private String logo;
    private String name;
    private String user_name;

    public String getAddress() {
        return address;
    }

    public int getApprove() {
        return approve;
    }

    public String getBusiness_pic() {
        return business_pic;
    }

    public String getDanger_pic() {
        return danger_pic;
    }

    public String getId_card() {
        return id_card;
    }

    public String getId_card_back() {
        return id_card_back;
    }

    public String getId_num() {
        return id_num;
    }

    public String getKh_pic() {
        return kh_pic;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getUser_name() {
        return user_name;
    }
}
