package com.brivibex.bp.entity;

/**
 * Answer of v2/message/find: how many new messages the user has.
 */
public class NewMessageResult {
    private int count;

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
