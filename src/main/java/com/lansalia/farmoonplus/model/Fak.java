/*
 * A mutable record of one plate release entry holding plak, socialNo, description, a flag and a
 * date, all kept as strings.
 */
package com.lansalia.farmoonplus.model;

/**
 * A plate release record, filled by JSONParser.getFaks.
 */
public class Fak {

    private String plak;
    private String socialNo;
    private String description;
    /**
     * The flag is a string, not a boolean, and is stored without interpretation.
     */
    private String is_FAK;
    private String date;

    public void setPlak(String plak) {
        this.plak = plak;
    }

    public void setSocialNo(String socialNo) {
        this.socialNo = socialNo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIs_FAK(String is_FAK) {
        this.is_FAK = is_FAK;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
