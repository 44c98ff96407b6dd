package com.lansalia.farmoonplus.model.hamrahmechanic;

/**
 * A model year entry, filled by JSONParser.getYears.
 */
public class AllCars {

    private int yearId;
    private String yearName;

    public void setYearId(int yearId) {
        this.yearId = yearId;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }
}
