/*
 * Holds one page of LevaveItemBean entries, together with a total count, a page number, a page
 * size and a screenRotation String.
 */
package com.brivibex.bp.entity;

import java.util.List;

public class LeaveMessageBean {

    /**
     * The field is named rows, but its accessors are getLeaveItems and setLeaveItems. Anything
     * that matches by field name sees "rows", while anything that matches by bean property sees
     * "leaveItems".
     */
    private List<LevaveItemBean> rows;

    private int total;
    /**
     * pageNo and pageSize are Strings here, so arithmetic on them needs parsing first. total is an
     * int and reads 0 if never set.
     */
    private String pageNo;
    private String pageSize;
    private String screenRotation;

    public List<LevaveItemBean> getLeaveItems() {
        return rows;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getScreenRotation() {
        return screenRotation;
    }

    public int getTotal() {
        return total;
    }

    public void setLeaveItems(List<LevaveItemBean> rows) {
        this.rows = rows;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setScreenRotation(String screenRotation) {
        this.screenRotation = screenRotation;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
