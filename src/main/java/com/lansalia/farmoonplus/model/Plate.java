/*
 * A mutable, serializable record of one saved plate: ID, mobile number, national code, type, last
 * inquiry, reminder type and a nested Plaque. Since it implements Serializable, writing a Plate to
 * a stream works only if the Plaque it holds is serializable too.
 */
package com.lansalia.farmoonplus.model;

import com.lansalia.farmoonplus.model.transactions.Plaque;

import java.io.Serializable;

/**
 * A saved plate of the user, filled by JSONParser.plates. It travels in a Bundle, hence
 * Serializable.
 */
public class Plate implements Serializable {

    /**
     * A primitive int, so an unset id reads as 0.
     */
    private int id;
    private String mobileNumber;
    private String nationalCode;
    private int type;
    private String lastInquiry;
    private String remindType;
    /**
     * The same object passed to setPlaque is stored and returned by getPlaque, so changes to it
     * are seen through this Plate.
     */
    private Plaque plaque;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLastInquiry() {
        return lastInquiry;
    }

    public void setLastInquiry(String lastInquiry) {
        this.lastInquiry = lastInquiry;
    }

    public String getRemindType() {
        return remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public Plaque getPlaque() {
        return plaque;
    }

    public void setPlaque(Plaque plaque) {
        this.plaque = plaque;
    }
}
