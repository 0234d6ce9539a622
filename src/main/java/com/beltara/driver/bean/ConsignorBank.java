/*
 * Serializable type with no data of its own; instances carry no values.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class ConsignorBank implements Serializable {
    private static final long serialVersionUID = 1L;
}
