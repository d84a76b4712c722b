package com.ixberel.story17.model;

/**
 * One payment made to the user (Gson: field names are the JSON keys).
 */
public class PaymentModel {
    private String accountNumber;
    private float amount;
    private String bankName;
    private int month;
    private int year;

    public String getAccountNumber() {
        return accountNumber;
    }

    public float getAmount() {
        return amount;
    }

    public String getBankName() {
        return bankName;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
}
