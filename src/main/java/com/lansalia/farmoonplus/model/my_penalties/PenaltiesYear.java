/*
 * A mutable record that names one year and holds its PenaltiesMonth list.
 */
package com.lansalia.farmoonplus.model.my_penalties;

import java.util.ArrayList;

/**
 * The penalty months of one year, filled by JSONParser.myPenaltiesProcess.
 */
public class PenaltiesYear {

    private String yearName;
    /**
     * Held by reference, so the caller's later changes to the list are visible here.
     */
    private ArrayList<PenaltiesMonth> penaltiesMonths;

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    public void setPenaltiesMonths(ArrayList<PenaltiesMonth> penaltiesMonths) {
        this.penaltiesMonths = penaltiesMonths;
    }
}
