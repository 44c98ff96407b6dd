/*
 * A mutable record of one plate inquiry: three plate sections, the total price and the creation
 * time, each with a getter and a setter.
 */
package com.lansalia.farmoonplus.model.penalties;

/**
 * A penalty inquiry for a car plate, filled by JSONParser.getPenalties.
 */
public class Inquiries {

    /**
     * The plate is split into separate section strings, and joining them for display is left to
     * whoever reads the getters.
     */
    private String firstSection;
    private String characterSection;
    private String forthSection;
    /**
     * The total stays text, so summing inquiries needs parsing first.
     */
    private String totalPrice;
    private String created_at;

    public String getFirstSection() {
        return firstSection;
    }

    public void setFirstSection(String firstSection) {
        this.firstSection = firstSection;
    }

    public String getCharacterSection() {
        return characterSection;
    }

    public void setCharacterSection(String characterSection) {
        this.characterSection = characterSection;
    }

    public String getForthSection() {
        return forthSection;
    }

    public void setForthSection(String forthSection) {
        this.forthSection = forthSection;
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
