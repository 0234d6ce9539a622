/*
 * Describes one navigation entry: label text, an event key, an optional image given either as a
 * numeric resource id or as a resource name, and a count. Four constructors cover these variants,
 * and any field a constructor does not take keeps its Java default of 0 or null. Code that reads
 * an item must therefore check which image form is set, for example a nonzero imageResId against a
 * non-null imageResName.
 */
package com.beltara.driver.bean;

public class NavItem {
    public String getImageResName() {
        return imageResName;
    }

    public void setImageResName(String imageResName) {
        this.imageResName = imageResName;
    }

    /**
     * Image given by numeric id; imageResName stays null and count stays 0.
     */
    public NavItem(int imageResId, String text, String eventKey) {
        this.imageResId = imageResId;
        this.text = text;
        this.eventKey = eventKey;
    }

    /**
     * Image given by name; imageResId stays 0 and count stays 0.
     */
    public NavItem(String imageResName, String text, String eventKey) {
        this.imageResName = imageResName;
        this.text = text;
        this.eventKey = eventKey;
    }

    /**
     * Text-only item: imageResId is 0 and imageResName is null.
     */
    public NavItem(String text, String eventKey) {
        this.text = text;
        this.eventKey = eventKey;
    }

    /**
     * Same as the name-based constructor but also sets count, for example 3 for an item that shows
     * a count of three.
     */
    public NavItem(String imageResName, String text, String eventKey, int count) {
        this.imageResName = imageResName;
        this.text = text;
        this.eventKey = eventKey;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Fields are declared after the constructors and accessors; declaration order has no effect on
     * behaviour.
     */
    private int count;

    private int imageResId;
    private String text;
    private String eventKey;
    private String imageResName;

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }
}
