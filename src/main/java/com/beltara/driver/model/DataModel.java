/*
 * Describes a section and its rows as plain data for whatever builds the views; nothing here
 * draws. margin and padding are single values, so the four start/top/end/bottom getters of each
 * return the same number. gravity and orientation default to no gravity and vertical unless the
 * chained setters change them. The row list starts empty and setItemModelList turns null into a
 * new empty list, so getItemModelList never returns null.
 */
package com.beltara.driver.model;

import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a screen built from data: a key and title naming it, its corner radius, the
 * margin and padding used on all four sides (px), its background colour ("#AARRGGBB" or
 * "#RRGGBB") and the rows (ItemModel) it shows. gravity and orientation return this, so they can
 * be chained after the constructor.
 */
public class DataModel {

    private String key;
    private String title;
    private int connerRadius;
    private int margin;
    private int padding;
    private String backgroundColor;
    /**
     * Default kept when gravity(...) is never called after the constructor.
     */
    private int gravity = Gravity.NO_GRAVITY;
    private int orientation = LinearLayout.VERTICAL;
    /**
     * Starts as an empty list so a section built without rows can be iterated at once.
     */
    private List<ItemModel> itemModelList = new ArrayList<>();

    public DataModel(String key, String title, int connerRadius, int margin, int padding, String backgroundColor) {
        this.key = key;
        this.title = title;
        this.connerRadius = connerRadius;
        this.margin = margin;
        this.padding = padding;
        this.backgroundColor = backgroundColor;
    }

    public DataModel gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DataModel orientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public int getConnerRadius() {
        return connerRadius;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getGravity() {
        return gravity;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Example: margin 16 in the constructor makes all four margin getters return 16; sides cannot
     * differ.
     */
    public int getMarginStart() {
        return margin;
    }

    public int getMarginTop() {
        return margin;
    }

    public int getMarginEnd() {
        return margin;
    }

    public int getMarginBottom() {
        return margin;
    }

    /**
     * Same single padding value on every side.
     */
    public int getPaddingStart() {
        return padding;
    }

    public int getPaddingTop() {
        return padding;
    }

    public int getPaddingEnd() {
        return padding;
    }

    public int getPaddingBottom() {
        return padding;
    }

    /**
     * Returns the list itself, not a copy, so adding rows to it changes this section.
     */
    public List<ItemModel> getItemModelList() {
        return itemModelList;
    }

    public void setItemModelList(List<ItemModel> itemModelList) {
        // Null becomes a fresh empty list, keeping getItemModelList non-null.
        this.itemModelList = itemModelList != null ? itemModelList : new ArrayList<ItemModel>();
    }

    /**
     * One row of a section: a key, a title and a value, with their colours and text sizes (sp).
     * The fluent setters return this.
     */
    public static class ItemModel {

        private String key;
        private String title;
        private String value;
        /**
         * Row defaults: grey title, darker value, both 14 sp, centred vertically.
         */
        private String titleTextColor = "#666666";
        private float titleTextSize = 14f;
        private String valueTextColor = "#333333";
        private float valueTextSize = 14f;
        private int gravity = Gravity.CENTER_VERTICAL;
        private boolean bold;
        /**
         * bold and select start false and change only through their chained setters.
         */
        private boolean select;

        public ItemModel(String key, String title, String value) {
            this.key = key;
            this.title = title;
            this.value = value;
        }

        public ItemModel gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Only the value colour has a setter; title colour and both text sizes keep their defaults
         * for the row's life.
         */
        public ItemModel valueTextColor(String valueTextColor) {
            this.valueTextColor = valueTextColor;
            return this;
        }

        public ItemModel select(boolean select) {
            this.select = select;
            return this;
        }

        public ItemModel bold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getTitleTextColor() {
            return titleTextColor;
        }

        public float getTitleTextSize() {
            return titleTextSize;
        }

        public String getValueTextColor() {
            return valueTextColor;
        }

        public float getValueTextSize() {
            return valueTextSize;
        }

        public int getGravity() {
            return gravity;
        }

        public boolean isBold() {
            return bold;
        }

        public boolean isSelect() {
            return select;
        }
    }
}
