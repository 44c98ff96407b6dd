package com.lansalia.farmoonplus.model.penalties;

/**
 * A plate name, filled by JSONParser.getPlaques.
 */
public class Plaques {

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
