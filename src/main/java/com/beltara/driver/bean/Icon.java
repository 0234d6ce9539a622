/*
 * Pairs an int id and a name with a View.OnClickListener, all set once in the constructor. Because
 * it holds a listener, it is not Serializable like the JSON beans.
 */
package com.beltara.driver.bean;

import android.view.View;

public class Icon {

    private View.OnClickListener listener;
    private int iId;
    private String iName;

    public Icon(int iId, String iName, View.OnClickListener listener) {
        this.iId = iId;
        this.iName = iName;
        this.listener = listener;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public int getiId() {
        return iId;
    }

    public String getiName() {
        return iName;
    }
}
