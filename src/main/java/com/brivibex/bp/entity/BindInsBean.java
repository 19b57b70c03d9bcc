/*
 * Carries an id, an institution id and an integer status, all set together by the constructor and
 * exposed as public fields.
 */
package com.brivibex.bp.entity;

public class BindInsBean {

    public String id;
    public String institutionId;
    public int institutionIdStatus;

    public BindInsBean(String id, String institutionId, int institutionIdStatus) {
        this.id = id;
        this.institutionId = institutionId;
        this.institutionIdStatus = institutionIdStatus;
    }
}
