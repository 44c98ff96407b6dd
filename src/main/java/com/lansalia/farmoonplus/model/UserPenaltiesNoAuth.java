/*
 * A mutable penalty bill record that holds an int amount alongside text bill, payment, complaint
 * and vehicle fields.
 */
package com.lansalia.farmoonplus.model;

/**
 * A penalty bill looked up without an account, filled by JSONParser.getUserPenaltiesNoAuth.
 */
public class UserPenaltiesNoAuth {

    /**
     * This amount is a primitive int, so it defaults to 0 when unset and cannot represent a
     * missing value or one above Integer.MAX_VALUE.
     */
    private int amount;
    /**
     * Bill and payment IDs are text, so leading zeros survive.
     */
    private String billId;
    private String complaintCode;
    private String complaintStatus;
    private String paymentId;
    private String vehicleType;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setComplaintCode(String complaintCode) {
        this.complaintCode = complaintCode;
    }

    public void setComplaintStatus(String complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
