/*
 * Serializable type with no data of its own; instances carry no values.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class ContactBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
