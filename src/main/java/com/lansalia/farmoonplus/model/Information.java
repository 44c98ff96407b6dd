package com.lansalia.farmoonplus.model;

/**
 * One row of the navigation drawer: its title and icon resource.
 */
public class Information {

    public String title;
    public int iconId;
}
