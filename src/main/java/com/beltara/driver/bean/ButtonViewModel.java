/*
 * Button text and text colour, set once by the constructor with no setters; unlike the beans it is
 * not Serializable.
 */
package com.beltara.driver.bean;

public class ButtonViewModel {

    private String text;
    private String textColor;

    public ButtonViewModel(String text, String textColor) {
        this.text = text;
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }
}
