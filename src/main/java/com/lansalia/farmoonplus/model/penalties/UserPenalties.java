/*
 * Holds one penalty record as plain fields: identifiers, the plate split into parts, type,
 * description, location, amounts, image and serial details, and a date. Each setter stores its
 * argument as given, with no check or conversion, and each getter returns the stored value. String
 * fields start null and int fields start at 0 until they are set.
 */
package com.lansalia.farmoonplus.model.penalties;

/**
 * A penalty bill of a plate, filled by JSONParser.userPenalties.
 */
public class UserPenalties {

    private String totalPaperId;
    private String totalPaymentId;
    /**
     * The plate is held in the same five parts as transactions.Plaque, and as text, so a digit
     * group keeps a leading zero such as "05".
     */
    private String twoDigit;
    private String alphabet;
    private String fiveDigit;
    private String threeDigit;
    private String iran;
    private String vehicleImage;
    private String type;
    private String description;
    /**
     * amount and sumPrice are separate ints, and nothing here derives one from the other.
     */
    private int amount;
    private String location;
    private String billId;
    private String payId;
    /**
     * hasImage is an int rather than a boolean, stored as given with no range check.
     */
    private int hasImage;
    private String uniqueId;
    private String serial;
    /**
     * The date stays the text it was set to, and nothing here parses or checks its format.
     */
    private String date;
    private int sumPrice;

    public String getTotalPaperId() {
        return totalPaperId;
    }

    public void setTotalPaperId(String totalPaperId) {
        this.totalPaperId = totalPaperId;
    }

    public String getTotalPaymentId() {
        return totalPaymentId;
    }

    public void setTotalPaymentId(String totalPaymentId) {
        this.totalPaymentId = totalPaymentId;
    }

    public String getTwoDigit() {
        return twoDigit;
    }

    public void setTwoDigit(String twoDigit) {
        this.twoDigit = twoDigit;
    }

    public String getAlphabet() {
        return alphabet;
    }

    public void setAlphabet(String alphabet) {
        this.alphabet = alphabet;
    }

    public String getFiveDigit() {
        return fiveDigit;
    }

    public void setFiveDigit(String fiveDigit) {
        this.fiveDigit = fiveDigit;
    }

    public String getThreeDigit() {
        return threeDigit;
    }

    public void setThreeDigit(String threeDigit) {
        this.threeDigit = threeDigit;
    }

    public String getIran() {
        return iran;
    }

    public void setIran(String iran) {
        this.iran = iran;
    }

    public void setVehicleImage(String vehicleImage) {
        this.vehicleImage = vehicleImage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setHasImage(int hasImage) {
        this.hasImage = hasImage;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(int sumPrice) {
        this.sumPrice = sumPrice;
    }
}
