package com.lansalia.farmoonplus.model.penalties;

/**
 * The name of an offender, filled by JSONParser.getCriminalName.
 */
public class Criminal {

    private String firstName;
    private String lastName;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
