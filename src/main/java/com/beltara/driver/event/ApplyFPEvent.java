/*
 * Empty marker event whose type alone is the signal; it carries no data.
 */
package com.beltara.driver.event;

public class ApplyFPEvent {

}
