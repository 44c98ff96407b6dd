/*
 * A mutable record of one car's price data: an ID and logo URL, per-panel figures for roof, hood,
 * trunk, four fenders and four doors, figures for six body colors, and a price with upper and
 * lower bounds. Every value is a string written through its own setter, with no parsing and no
 * cross-check between the price and its bounds.
 */
package com.lansalia.farmoonplus.model.hamrahmechanic;

/**
 * A car price with the per-part damage figures, filled by JSONParser.getCarPriceWithDetail.
 */
public class CarPriceWithDetail {

    /**
     * carId is a string, so an ID with leading zeros or letters is kept as is.
     */
    private String carId;
    /**
     * The logo URL is kept as text and is not validated.
     */
    private String logoUrl;
    /**
     * Panel figures are stored as given, and this class does not check their units or range.
     */
    private String roof;
    private String hood;
    private String trunk;
    private String fenderFrontRight;
    private String fenderFrontLeft;
    private String fenderBackRight;
    private String fenderBackLeft;
    private String doorFrontRight;
    private String doorFrontLeft;
    private String doorBackRight;
    private String doorBackLeft;
    /**
     * Six color fields, each a separate string stored as given.
     */
    private String colorWhite;
    private String colorBlack;
    private String colorRed;
    private String colorSilver;
    private String colorGray;
    private String colorOthers;
    /**
     * price, priceUp and priceDown are independent strings, so nothing enforces priceDown <= price
     * <= priceUp, and a caller comparing them must parse each one.
     */
    private String price;
    private String priceUp;
    private String priceDown;

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setRoof(String roof) {
        this.roof = roof;
    }

    public void setHood(String hood) {
        this.hood = hood;
    }

    public void setTrunk(String trunk) {
        this.trunk = trunk;
    }

    public void setFenderFrontRight(String fenderFrontRight) {
        this.fenderFrontRight = fenderFrontRight;
    }

    public void setFenderFrontLeft(String fenderFrontLeft) {
        this.fenderFrontLeft = fenderFrontLeft;
    }

    public void setFenderBackRight(String fenderBackRight) {
        this.fenderBackRight = fenderBackRight;
    }

    public void setFenderBackLeft(String fenderBackLeft) {
        this.fenderBackLeft = fenderBackLeft;
    }

    public void setDoorFrontRight(String doorFrontRight) {
        this.doorFrontRight = doorFrontRight;
    }

    public void setDoorFrontLeft(String doorFrontLeft) {
        this.doorFrontLeft = doorFrontLeft;
    }

    public void setDoorBackRight(String doorBackRight) {
        this.doorBackRight = doorBackRight;
    }

    public void setDoorBackLeft(String doorBackLeft) {
        this.doorBackLeft = doorBackLeft;
    }

    public void setColorWhite(String colorWhite) {
        this.colorWhite = colorWhite;
    }

    public void setColorBlack(String colorBlack) {
        this.colorBlack = colorBlack;
    }

    public void setColorRed(String colorRed) {
        this.colorRed = colorRed;
    }

    public void setColorSilver(String colorSilver) {
        this.colorSilver = colorSilver;
    }

    public void setColorGray(String colorGray) {
        this.colorGray = colorGray;
    }

    public void setColorOthers(String colorOthers) {
        this.colorOthers = colorOthers;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceUp(String priceUp) {
        this.priceUp = priceUp;
    }

    public void setPriceDown(String priceDown) {
        this.priceDown = priceDown;
    }
}
