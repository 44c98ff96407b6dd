/*
 * A mutable record of a driving license holder and the license's status, barcode and print
 * details, written field by field through setters.
 */
package com.lansalia.farmoonplus.model;

/**
 * A driving license and its status, filled by JSONParser.getLicenseStatus.
 */
public class LicenseStatus {

    /**
     * Kept as a string, so leading zeros in the number are preserved instead of being lost to
     * integer conversion.
     */
    private String nationalNo;
    private String firstName;
    private String lastName;
    private String title;
    private String rahvarStatus;
    private String barcode;
    private String printDate;
    private String printNum;
    /**
     * A count held as text, so any comparison or arithmetic on it requires parsing by the caller.
     */
    private String validYears;

    public void setNationalNo(String nationalNo) {
        this.nationalNo = nationalNo;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRahvarStatus(String rahvarStatus) {
        this.rahvarStatus = rahvarStatus;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setPrintDate(String printDate) {
        this.printDate = printDate;
    }

    public void setPrintNum(String printNum) {
        this.printNum = printNum;
    }

    public void setValidYears(String validYears) {
        this.validYears = validYears;
    }
}
