/*
 * Holds a plate number as five text parts, each with a getter and setter that store and return the
 * value unchecked. Being Serializable lets it go through Java serialization together with any
 * object that holds it.
 */
package com.lansalia.farmoonplus.model.transactions;

import java.io.Serializable;

/**
 * The parts of a plate number. It travels in a Bundle inside Plate, hence Serializable.
 */
public class Plaque implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape, and adding or
     * removing a field makes bytes serialized before the change fail to read back.
     */
    private String alphabet;
    private String iran;
    private String threeDigit;
    private String fiveDigit;
    private String twoDigit;

    public String getAlphabet() {
        return alphabet;
    }

    public void setAlphabet(String alphabet) {
        this.alphabet = alphabet;
    }

    public String getIran() {
        return iran;
    }

    public void setIran(String iran) {
        this.iran = iran;
    }

    public String getThreeDigit() {
        return threeDigit;
    }

    public void setThreeDigit(String threeDigit) {
        this.threeDigit = threeDigit;
    }

    public String getFiveDigit() {
        return fiveDigit;
    }

    public void setFiveDigit(String fiveDigit) {
        this.fiveDigit = fiveDigit;
    }

    public String getTwoDigit() {
        return twoDigit;
    }

    public void setTwoDigit(String twoDigit) {
        this.twoDigit = twoDigit;
    }
}
