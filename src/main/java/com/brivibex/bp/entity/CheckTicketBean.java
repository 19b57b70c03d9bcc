/*
 * Reports whether something exists and carries one WorkRowsBean, all through plain accessors.
 */
package com.brivibex.bp.entity;

public class CheckTicketBean {

    private boolean isExist;
    private WorkRowsBean worksheet;

    /**
     * The field is named worksheet, but its accessors use WorkRows, so the bean property is
     * workRows.
     */
    public WorkRowsBean getWorkRows() {
        return worksheet;
    }

    public boolean isIsExist() {
        return isExist;
    }

    public void setIsExist(boolean isExist) {
        this.isExist = isExist;
    }

    public void setWorkRows(WorkRowsBean workRows) {
        this.worksheet = workRows;
    }

}
