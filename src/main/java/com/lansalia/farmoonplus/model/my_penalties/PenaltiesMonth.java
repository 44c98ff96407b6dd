/*
 * A mutable record that groups one month's penalty list under a name with a stored int sum.
 */
package com.lansalia.farmoonplus.model.my_penalties;

import com.lansalia.farmoonplus.model.penalties.UserPenalties;

import java.util.ArrayList;

/**
 * The penalties of one month, filled by JSONParser.myPenaltiesProcess.
 */
public class PenaltiesMonth {

    private String name;
    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it show up
     * here.
     */
    private ArrayList<UserPenalties> userPenalties;
    /**
     * Set separately, not derived from the list.
     */
    private int sumPrice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserPenalties(ArrayList<UserPenalties> userPenalties) {
        this.userPenalties = userPenalties;
    }

    public void setSumPrice(int sumPrice) {
        this.sumPrice = sumPrice;
    }
}
