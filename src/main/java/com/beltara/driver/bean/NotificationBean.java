/*
 * Holds a notification built in code from a title, content, audio and jump.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class NotificationBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private String title;
    private String jump;
    private String audio;

    /**
     * The argument order is title, content, audio, jump. audio is stored, but unlike the other
     * three it has no getter.
     */
    public NotificationBean(String title, String content, String audio, String jump) {
        this.title = title;
        this.content = content;
        this.audio = audio;
        this.jump = jump;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getJump() {
        return jump;
    }
}
