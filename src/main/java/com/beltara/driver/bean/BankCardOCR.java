/*
 * Holds a card number and bank name as two strings. The setters assign the capitalized fields
 * directly, since the parameter names differ in case.
 */
package com.beltara.driver.bean;

public class BankCardOCR {
    private String CardNumber;
    private String BankName;

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }
}
