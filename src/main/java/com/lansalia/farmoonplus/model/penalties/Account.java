/*
 * A mutable record of a user's account: username, names, driving license number, barcode, vin and
 * avatar, all strings set through setters.
 */
package com.lansalia.farmoonplus.model.penalties;

/**
 * The account data of a user, filled by JSONParser.getAccountData.
 */
public class Account {

    private String username;
    private String firstName;
    private String lastName;
    /**
     * The license number, barcode and vin are text, keeping any leading zeros or letters exactly
     * as supplied.
     */
    private String drivingLicenseNumber;
    private String barcode;
    private String vin;
    /**
     * The avatar value is stored without any check of its form.
     */
    private String avatar;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setDrivingLicenseNumber(String drivingLicenseNumber) {
        this.drivingLicenseNumber = drivingLicenseNumber;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
