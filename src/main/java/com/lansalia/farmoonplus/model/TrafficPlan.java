/*
 * A mutable record of one traffic plan charge with amount, date, status and unique ID, all text
 * set through setters.
 */
package com.lansalia.farmoonplus.model;

/**
 * A traffic plan charge, filled by JSONParser.getTrafficPlan.
 */
public class TrafficPlan {

    /**
     * The amount is text, not a number.
     */
    private String amount;
    private String date;
    private String status;
    private String uniqueID;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }
}
