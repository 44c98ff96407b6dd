/*
 * A mutable record of one freeway toll charge, with amount, freeway, issue time, payment status
 * and unique ID as strings set through setters.
 */
package com.lansalia.farmoonplus.model;

/**
 * A freeway toll, filled by JSONParser.getHighways.
 */
public class Highway {

    /**
     * The amount stays text, so any sum across charges must parse it first.
     */
    private String amount;
    private String freeway;
    private String issueDateTime;
    private String paymentStatusShowName;
    private String uniqueID;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFreeway(String freeway) {
        this.freeway = freeway;
    }

    public void setIssueDateTime(String issueDateTime) {
        this.issueDateTime = issueDateTime;
    }

    public void setPaymentStatusShowName(String paymentStatusShowName) {
        this.paymentStatusShowName = paymentStatusShowName;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }
}
