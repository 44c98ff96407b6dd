/*
 * A mutable record of a location name with an int count and an int amount of penalties there.
 */
package com.lansalia.farmoonplus.model.my_penalties;

/**
 * Penalty totals for one location, filled by JSONParser.myPenaltiesByLocations.
 */
public class MyPenaltiesByLocation {

    /**
     * Both ints default to 0 when unset.
     */
    private int count;
    private int amount;
    private String location;

    public void setCount(int count) {
        this.count = count;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
