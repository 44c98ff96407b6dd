/*
 * A mutable pair of lists, one of Inquiries and one of MotorInquiries, each read and written
 * through its own accessors.
 */
package com.lansalia.farmoonplus.model.penalties;

import java.util.ArrayList;

/**
 * The car and motorcycle penalty inquiries, filled by JSONParser.getPenalties.
 */
public class GetPenalties {

    /**
     * Both lists are held by reference, and an unset list reads as null, not as an empty list.
     */
    private ArrayList<Inquiries> inquiries;
    private ArrayList<MotorInquiries> motorInquiries;

    public ArrayList<Inquiries> getInquiries() {
        return inquiries;
    }

    public void setInquiries(ArrayList<Inquiries> inquiries) {
        this.inquiries = inquiries;
    }

    public ArrayList<MotorInquiries> getMotorInquiries() {
        return motorInquiries;
    }

    public void setMotorInquiries(ArrayList<MotorInquiries> motorInquiries) {
        this.motorInquiries = motorInquiries;
    }
}
