/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.beltara.driver.common.activity;

public class VerificationActivity {
}
