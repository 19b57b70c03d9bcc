/*
 * Holds a patient id, an institution id and an snNumber, all fixed by the constructor, since the
 * class offers getters but no setters.
 */
package com.brivibex.bp.entity;

public class ChangeBindBean {

    private String patientId;
    private String institutionId;
    private String snNumber;

    public ChangeBindBean(String patientId, String institutionId, String snNumber) {
        this.patientId = patientId;
        this.institutionId = institutionId;
        this.snNumber = snNumber;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getSnNumber() {
        return snNumber;
    }
}
