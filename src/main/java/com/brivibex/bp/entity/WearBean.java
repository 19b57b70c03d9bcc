/*
 * Pairs a collectionBox string, given to the constructor, with a long actualPress that stays 0
 * until setActualPress is called; both can be changed afterwards.
 */
package com.brivibex.bp.entity;

public class WearBean {
    private String collectionBox;
    private long actualPress;

    public WearBean(String collectionBox) {
        this.collectionBox = collectionBox;
    }

    public long getActualPress() {
        return this.actualPress;
    }

    public String getCollectionBox() {
        return this.collectionBox;
    }

    public void setActualPress(long actualPress) {
        this.actualPress = actualPress;
    }

    public void setCollectionBox(String collectionBox) {
        this.collectionBox = collectionBox;
    }
}
