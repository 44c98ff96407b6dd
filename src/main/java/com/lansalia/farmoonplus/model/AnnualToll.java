/*
 * A mutable holder for an annual toll bill's text fields, written one at a time through setters.
 */
package com.lansalia.farmoonplus.model;

/**
 * An annual toll bill, filled by JSONParser.getAnnualToll.
 */
public class AnnualToll {

    /**
     * Amounts are kept as strings, so this class does no numeric parsing or rounding, and
     * totalAmount is stored on its own rather than computed from amount and penalty.
     */
    private String amount;
    private String fullName;
    private String paymentStatusShowName;
    private String vehicleDescription;
    private String penalty;
    private String totalAmount;
    private String uniqueID;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPaymentStatusShowName(String paymentStatusShowName) {
        this.paymentStatusShowName = paymentStatusShowName;
    }

    public void setVehicleDescription(String vehicleDescription) {
        this.vehicleDescription = vehicleDescription;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }
}
