/*
 * Holds a waybill id with its int status, which reads 0 when not set.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class LastFixedWaybillBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    private String id;

    public int getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }
}
