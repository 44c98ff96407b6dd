package com.lansalia.farmoonplus.model.hamrahmechanic;

/**
 * A car maker in the insurance price spinner, filled by JSONParser.carMakers.
 */
public class CarMakers {

    private int makerID;
    private String makerName;

    public void setMakerID(int makerID) {
        this.makerID = makerID;
    }

    public void setMakerName(String makerName) {
        this.makerName = makerName;
    }
}
