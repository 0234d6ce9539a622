/*
 * Holds a desc and an opinion text pair, both null unless assigned reflectively.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class Opinion implements Serializable {
    private static final long serialVersionUID = 1L;

    private String desc;
    private String opinion;

    public String getDesc() {
        return desc;
    }

    public String getOpinion() {
        return opinion;
    }
}
