package com.lansalia.farmoonplus.model.hamrahmechanic;

/**
 * A car type for a chosen year, filled by JSONParser.getYearModels.
 */
public class CarYearModel {

    private String carId;
    private String carTypeName;

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }
}
