package com.lansalia.farmoonplus.shop_pro.model;

/**
 * A feature shown in the shop, filled by JSONParser.featuresModelArrayList.
 */
public class FeaturesModel {

    private String title;
    private String description;
    private String icon;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
