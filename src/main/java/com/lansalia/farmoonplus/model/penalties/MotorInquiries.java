/*
 * A mutable record of one motorcycle plate inquiry: a single plate section, the total price and
 * the creation time, each with a getter and a setter.
 */
package com.lansalia.farmoonplus.model.penalties;

/**
 * A penalty inquiry for a motorcycle plate, filled by JSONParser.getPenalties.
 */
public class MotorInquiries {

    private String firstSection;
    private String totalPrice;
    /**
     * The creation time is a string stored as given, not a parsed date.
     */
    private String created_at;

    public String getFirstSection() {
        return firstSection;
    }

    public void setFirstSection(String firstSection) {
        this.firstSection = firstSection;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
