/*
 * A mutable record pairing an int violation code with its description and int amount.
 */
package com.lansalia.farmoonplus.model.my_penalties;

/**
 * Penalty totals for one violation code, filled by JSONParser.myPenaltiesByCode.
 */
public class MyPenaltiesByCode {

    /**
     * Primitive ints, so an unset code or amount reads as 0.
     */
    private int code;
    private String description;
    private int amount;

    public void setCode(int code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
