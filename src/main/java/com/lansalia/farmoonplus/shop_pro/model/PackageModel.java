/*
 * A shop package as text fields: title, button colour, sku, prices and roban, each stored as given
 * through a setter. Only title, sku and price can be read back.
 */
package com.lansalia.farmoonplus.shop_pro.model;

/**
 * A package for sale in the shop, filled by JSONParser.packageModelArrayList.
 */
public class PackageModel {

    private String title;
    private String colorButton;
    private String sku;
    private String priceOff;
    /**
     * pricePic, priceOff and price are separate strings, so comparing or adding prices needs
     * parsing first, and nothing here relates them to each other.
     */
    private String pricePic;
    private String price;
    private String roban;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setColorButton(String colorButton) {
        this.colorButton = colorButton;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setPriceOff(String priceOff) {
        this.priceOff = priceOff;
    }

    public void setPricePic(String pricePic) {
        this.pricePic = pricePic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRoban(String roban) {
        this.roban = roban;
    }
}
