/*
 * Pairs an id with snNumber, both set only by the constructor; the class declares no accessors.
 */
package com.brivibex.bp.entity;

public class UnbindSnBean {
    private String id;
    private String snNumber;

    public UnbindSnBean(String id, String snNumber) {
        this.id = id;
        this.snNumber = snNumber;
    }
}
