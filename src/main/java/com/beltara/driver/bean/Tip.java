package com.beltara.driver.bean;

/**
 * Texts of a confirm dialog: title, message, confirm button and cancel button. An empty text hides
 * its view.
 */
public class Tip {

    private String title;
    private String text;
    private String confirm;
    private String cancel;

    public Tip(String title, String text, String confirm, String cancel) {
        this.title = title;
        this.text = text;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    /**
     * A dialog with a title and two buttons, no message.
     */
    public Tip(String title, String confirm, String cancel) {
        this(title, null, confirm, cancel);
    }

    /**
     * A dialog with a title and one button.
     */
    public Tip(String title, String confirm) {
        this(title, null, confirm, null);
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getConfirm() {
        return confirm;
    }

    public String getCancel() {
        return cancel;
    }
}
