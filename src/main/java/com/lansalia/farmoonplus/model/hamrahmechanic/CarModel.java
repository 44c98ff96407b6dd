package com.lansalia.farmoonplus.model.hamrahmechanic;

/**
 * A car model of one maker, filled by JSONParser.carModels.
 */
public class CarModel {

    private int modelId;
    private String modelName;

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
