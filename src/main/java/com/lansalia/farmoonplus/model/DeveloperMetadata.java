/*
 * A mutable record of one shop display entry: an ordering number, button color, banner and label,
 * each set through a setter.
 */
package com.lansalia.farmoonplus.model;

/**
 * Display settings for the shop, filled by JSONParser.developerMetadataArrayList.
 */
public class DeveloperMetadata {

    /**
     * A primitive int, so it reads as 0 if never set.
     */
    private int order;
    private String button_color;
    private String banner;
    private String label;

    public void setOrder(int order) {
        this.order = order;
    }

    public void setButton_color(String button_color) {
        this.button_color = button_color;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
