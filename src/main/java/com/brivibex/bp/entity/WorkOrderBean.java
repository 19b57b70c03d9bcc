/*
 * One page of work-order rows plus its paging data, with plain accessors only.
 */
package com.brivibex.bp.entity;

import java.util.List;

public class WorkOrderBean {
    /**
     * Page number and size are kept as Strings, so arithmetic on them needs parsing first.
     */
    private String pageNo;
    private String pageSize;
    private List<WorkRowsBean> rows;
    private String screenRotation;
    /**
     * Set separately from rows and never derived from it, so it can describe the whole result set;
     * for example, a page of 10 rows may carry a total of 57.
     */
    private int total;

    public String getPageNo() {
        return this.pageNo;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    public List<WorkRowsBean> getRows() {
        return this.rows;
    }

    public String getScreenRotation() {
        return this.screenRotation;
    }

    public int getTotal() {
        return this.total;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRows(List<WorkRowsBean> rows) {
        this.rows = rows;
    }

    public void setScreenRotation(String screenRotation) {
        this.screenRotation = screenRotation;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
