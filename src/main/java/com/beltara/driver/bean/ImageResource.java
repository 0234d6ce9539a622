/*
 * Pairs an int resource id with a name. Both are fixed by the constructor, since there are no
 * setters.
 */
package com.beltara.driver.bean;

public class ImageResource {

    private int resourceId;
    private String resourceName;

    public ImageResource(int resourceId, String resourceName) {
        this.resourceId = resourceId;
        this.resourceName = resourceName;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }
}
