/*
 * Holds three patient counts, inCure, finishedCure and total, for one doctorId.
 */
package com.brivibex.bp.entity;

public class PatientCountBean {

    private String doctorId;
    private int inCure;
    private int finishedCure;
    /**
     * total is stored on its own, and nothing checks that it equals inCure plus finishedCure. For
     * inCure 3 and finishedCure 5, a total of 10 is still accepted.
     */
    private int total;

    public String getDoctorId() {
        return doctorId;
    }

    public int getFinishedCure() {
        return finishedCure;
    }

    public int getInCure() {
        return inCure;
    }

    public int getTotal() {
        return total;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setFinishedCure(int finishedCure) {
        this.finishedCure = finishedCure;
    }

    public void setInCure(int inCure) {
        this.inCure = inCure;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
