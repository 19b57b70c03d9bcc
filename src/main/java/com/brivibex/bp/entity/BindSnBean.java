/*
 * Carries an id, an snNumber and a bind status, all set together by the constructor and later
 * changeable one at a time through the setters.
 */
package com.brivibex.bp.entity;

public class BindSnBean {

    private String id;
    private String snNumber;
    private int bindStatus;

    /**
     * There is no no-argument constructor, so every instance must be built with all three values.
     */
    public BindSnBean(String id, String snNumber, int bindStatus) {
        this.id = id;
        this.snNumber = snNumber;
        this.bindStatus = bindStatus;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public String getId() {
        return id;
    }

    public String getSnNumber() {
        return snNumber;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }
}
