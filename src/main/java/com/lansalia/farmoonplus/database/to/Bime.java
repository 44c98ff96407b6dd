package com.lansalia.farmoonplus.database.to;

/**
 * One row of the insurance table: a car model of a maker with its cylinder count.
 */
public class Bime {
    private String maker;
    private String model;
    private String cylender;

    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCylender() {
        return cylender;
    }

    public void setCylender(String cylender) {
        this.cylender = cylender;
    }
}
