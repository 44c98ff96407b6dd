/*
 * A mutable record of one street parking charge in which every field has both a getter and a
 * setter, so it can be filled and read back unchanged.
 */
package com.lansalia.farmoonplus.model;

/**
 * A street parking charge, filled by JSONParser.getMarginalPark.
 */
public class MarginalPark {

    /**
     * The amount is text, and its getter returns it exactly as set, including null when it was
     * never set.
     */
    private String amount;
    private String date;
    private String timeStart;
    private String street;
    private String uniqueID;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }
}
