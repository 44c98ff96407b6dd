package com.lansalia.farmoonplus.model.penalties;

/**
 * A penalty location and its count, filled by JSONParser.getLocations.
 */
public class Locations {

    private String name;
    private String count;

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
