/*
 * Holds a View with its content and dismiss texts, all fixed at construction since the class has
 * no setters.
 */
package com.beltara.driver.model;

import android.view.View;

/**
 * 定义路线预览视图的model
 */
public class ShowRouteViewModel {
    private View view;
    private String contentText;
    private String dismissText;

    /**
     * Stores the three arguments as given, without checks.
     */
    public ShowRouteViewModel(View view, String contentText, String dismissText) {
        this.view = view;
        this.contentText = contentText;
        this.dismissText = dismissText;
    }

    public View getView() {
        return view;
    }

    public String getContentText() {
        return contentText;
    }

    public String getDismissText() {
        return dismissText;
    }
}
