package com.lansalia.farmoonplus.model.penalties;

/**
 * A penalty type and its count, filled by JSONParser.getPenaltyTypes.
 */
public class PenaltyType {

    private String type;
    private String description;
    private String count;

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
