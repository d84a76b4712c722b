package com.ixberel.story17.model;

/**
 * Revenue and views of one period (Gson: field names are the JSON keys).
 */
public class RevenueModel {
    private int month;
    private float revenue;
    private int timestamp;
    private int totalViews;
    private int year;

    public int getMonth() {
        return month;
    }

    public float getRevenue() {
        return revenue;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getTotalViews() {
        return totalViews;
    }

    public int getYear() {
        return year;
    }
}
