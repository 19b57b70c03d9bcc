/*
 * Carries a patient id, a doctor id, content text and two int codes, all supplied at once through
 * the constructor and changeable later through setters.
 */
package com.brivibex.bp.entity;

public class InsertMsgBean {

    private String patientId;
    private String doctorId;
    private String content;
    /**
     * type and jumpStatus are primitive ints, so they cannot be null, and nothing here checks
     * their range.
     */
    private int type;
    private int jumpStatus;


    /**
     * This is the only constructor and takes all five values in this order. Swapping patientId and
     * doctorId still compiles, because both are Strings.
     */
    public InsertMsgBean(String patientId, String doctorId, String content, int type, int jumpStatus) {
        this.patientId = patientId;
        this.doctorId = doctorId;
        this.content = content;
        this.type = type;
        this.jumpStatus = jumpStatus;
    }

    public String getContent() {
        return content;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public int getJumpStatus() {
        return jumpStatus;
    }

    public String getPatientId() {
        return patientId;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setJumpStatus(int jumpStatus) {
        this.jumpStatus = jumpStatus;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
