/*
 * Declares an empty class; AppVersionHelper downloads with its own nested DownloadTask.
 */
package com.beltara.driver.helper;

public class DownloadTask {
}
