/*
 * Holds one entry built in code from a title, description, url, icon and tag.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class HomeIcon implements Serializable {
    private static final long serialVersionUID = 1L;

    private String desc;
    private String icon;
    private String title;
    private String url;
    private String tag;

    /**
     * The parameter order is title, desc, url, icon, tag. All are Strings, so swapped arguments
     * still compile and only show up at runtime.
     */
    public HomeIcon(String title, String desc, String url, String icon, String tag) {
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.icon = icon;
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
