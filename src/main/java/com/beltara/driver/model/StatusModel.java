package com.beltara.driver.model;

/**
 * How a status is shown: its text, a longer description, the text colour ("#RRGGBB") and a
 * background drawable (0 when none was given). Without a description the text stands in for it.
 */
public class StatusModel {

    private String statusText;
    private String statusDesc;
    private String textColor;
    private int bgImg;

    public StatusModel(String statusText, String textColor) {
        this(statusText, statusText, textColor, 0);
    }

    public StatusModel(String statusText, String textColor, int bgImg) {
        this(statusText, statusText, textColor, bgImg);
    }

    public StatusModel(String statusText, String statusDesc, String textColor, int bgImg) {
        this.statusText = statusText;
        this.statusDesc = statusDesc;
        this.textColor = textColor;
        this.bgImg = bgImg;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getBgImg() {
        return bgImg;
    }
}
