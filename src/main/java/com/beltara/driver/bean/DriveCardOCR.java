package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/getDriverCertification
 */
public class DriveCardOCR implements Serializable {
    private static final long serialVersionUID = 1L;

    private String IssueUnit;

    public String getIssueUnit() {
        return IssueUnit;
    }
}
