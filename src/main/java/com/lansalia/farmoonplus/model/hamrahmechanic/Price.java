package com.lansalia.farmoonplus.model.hamrahmechanic;

/**
 * A car price with its upper and lower bounds, filled by JSONParser.getPrice.
 */
public class Price {

    private String price;
    private String priceUp;
    private String priceDown;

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
