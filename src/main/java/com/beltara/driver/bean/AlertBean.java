/*
 * Alert content made of a title, body text and a list of buttons, each a title with a jump value.
 */
package com.beltara.driver.bean;

import java.io.Serializable;
import java.util.List;

public class AlertBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the data has no actions; the ActionsDTO elements must be Serializable for an
     * AlertBean to be serialized.
     */
    private List<ActionsDTO> actions;
    private String content;
    private String title;

    public List<ActionsDTO> getActions() {
        return actions;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public static class ActionsDTO implements Serializable {

        private String jump;
        private String title;

        public String getJump() {
            return jump;
        }

        public String getTitle() {
            return title;
        }
    }
}
