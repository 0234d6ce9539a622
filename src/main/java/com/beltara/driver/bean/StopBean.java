/*
 * Serializable holder for one list of TrackBean points; the list is stored and returned by
 * reference and is null until set.
 */
package com.beltara.driver.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 停留轨迹
 */
public class StopBean implements Serializable{

    ArrayList<TrackBean> stop;

    public ArrayList<TrackBean> getStop() {
        return stop;
    }

    public void setStop(ArrayList<TrackBean> stop) {
        this.stop = stop;
    }
}
