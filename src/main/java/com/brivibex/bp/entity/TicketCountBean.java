/*
 * Two int counters with plain accessors; both start at 0 and nothing keeps done within allCount.
 */
package com.brivibex.bp.entity;

public class TicketCountBean {
    private int allCount;
    private int done;

    public int getAllCount() {
        return this.allCount;
    }

    public int getDone() {
        return this.done;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setDone(int done) {
        this.done = done;
    }
}
