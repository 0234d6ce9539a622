/*
 * Declares an empty class with no fields or methods.
 */
package com.beltara.driver.helper;

public class DownloadAudioHelper {
}
