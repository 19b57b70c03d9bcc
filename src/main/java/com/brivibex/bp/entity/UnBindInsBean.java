package com.brivibex.bp.entity;

/**
 * Body of v2/patient/management/unBindIns: the patient to take out of the institution. Values
 * are fixed at construction and only read by Gson.
 */
public class UnBindInsBean {
    private String patientId;
    private String institutionId;

    public UnBindInsBean(String patientId, String institutionId) {
        this.patientId = patientId;
        this.institutionId = institutionId;
    }
}
