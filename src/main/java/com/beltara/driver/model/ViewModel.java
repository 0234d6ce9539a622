/*
 * Holds view layout and styling settings as private fields only. With no constructor or accessors
 * declared, a new instance has Java defaults throughout: 0, null and false.
 */
package com.beltara.driver.model;

public class ViewModel {
    private int viewType;
    private String imgUrl;
    private int margin;
    private int marginStart;
    private int marginEnd;
    private int marginTop;
    private int marginBottom;
    private int padding;
    private int paddingStart;
    private int paddingEnd;
    private int paddingTop;
    private int paddingBottom;
    private int width;
    private int height;
    private String bgColor;
    private float connerRadius;
    private String drawable;
    private String origenValue;
    private String changeValue;
    private boolean editable;
    private boolean visible;
    private int textSize;
    private String textColor;
    private boolean bold;
}
