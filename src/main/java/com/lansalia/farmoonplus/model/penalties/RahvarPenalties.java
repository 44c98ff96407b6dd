/*
 * A mutable record of one reported penalty: plate_dec, barKd, serial number, violation time, city,
 * address, warning price, violation type ID and name, violationDelevery, paymantId, paper_id and
 * sumPrice. Every field is a string written by its own setter.
 */
package com.lansalia.farmoonplus.model.penalties;

/**
 * A penalty from the traffic police, filled by JSONParser.getRahvarPenalties.
 */
public class RahvarPenalties {

    private String plate_dec;
    private String barKd;
    private String serialNo;
    /**
     * The violation time is kept as text, so ordering penalties by time requires parsing it.
     */
    private String violationTime;
    private String cityName;
    private String violationAddress;
    /**
     * warningPrice and sumPrice are separate strings, and sumPrice is not computed from
     * warningPrice here.
     */
    private String warningPrice;
    /**
     * The type ID is text even though it names an ID, so a numeric comparison needs parsing.
     */
    private String pkViolationTypeId;
    private String violationType;
    private String violationDelevery;
    private String paymantId;
    private String paper_id;
    private String sumPrice;

    public void setPlate_dec(String plate_dec) {
        this.plate_dec = plate_dec;
    }

    public void setBarKd(String barKd) {
        this.barKd = barKd;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setViolationTime(String violationTime) {
        this.violationTime = violationTime;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setViolationAddress(String violationAddress) {
        this.violationAddress = violationAddress;
    }

    public void setWarningPrice(String warningPrice) {
        this.warningPrice = warningPrice;
    }

    public void setPkViolationTypeId(String pkViolationTypeId) {
        this.pkViolationTypeId = pkViolationTypeId;
    }

    public void setViolationType(String violationType) {
        this.violationType = violationType;
    }

    public void setViolationDelevery(String violationDelevery) {
        this.violationDelevery = violationDelevery;
    }

    public void setPaymantId(String paymantId) {
        this.paymantId = paymantId;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }
}
