/*
 * Carries one record as four strings, tying a creator id, a patient id and a serial number to a
 * data text. Every field is null until its setter runs.
 */
package com.brivibex.bp.entity;

public class RecordRealDataBean {
    private String createId;
    private String patientId;
    /**
     * realData is a single string, so any structure inside it is left to whoever sets and reads
     * it.
     */
    private String realData;
    private String snNumber;

    public String getCreateId() {
        return createId;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getRealData() {
        return realData;
    }

    public String getSnNumber() {
        return snNumber;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setRealData(String realData) {
        this.realData = realData;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }
}
