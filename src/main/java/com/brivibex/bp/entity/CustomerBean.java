/*
 * Holds one page of a paged result: page number and page size as strings, an int total, a
 * screenRotation string and the list of RowsBean rows for that page.
 */
package com.brivibex.bp.entity;

import java.util.List;

public class CustomerBean {
    private String pageNo;
    private String pageSize;
    private int total;
    private String screenRotation;
    /**
     * rows is stored and returned by reference, and it is null until set.
     */
    private List<RowsBean> rows;

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public String getScreenRotation() {
        return screenRotation;
    }

    public int getTotal() {
        return total;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public void setScreenRotation(String screenRotation) {
        this.screenRotation = screenRotation;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * rows is printed with the list's own toString, which calls each RowsBean's toString; a null
     * list prints as null.
     */
    @Override
    public String toString() {
        return "CustomerBean{" +
                "pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", total=" + total +
                ", screenRotation='" + screenRotation + '\'' +
                ", rows=" + rows +
                '}';
    }
}
