/*
 * Holds one page of message rows as a list of nested RowsResult entries, with the total count,
 * page number and page size as ints. Each RowsResult keeps an int id, content text, patient and
 * doctor ids, a creation time and three int codes.
 */
package com.brivibex.bp.entity;

import java.util.List;

public class MessageResult {


    /**
     * total, pageNo and pageSize are primitive ints, so missing values read as 0. LeaveMessageBean
     * keeps pageNo and pageSize as Strings instead.
     */
    private int total;
    private int pageNo;
    private int pageSize;
    /**
     * rows is null until setRows runs, and getRows returns the stored list itself, so iterating it
     * needs a null check.
     */
    private List<RowsResult> rows;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<RowsResult> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRows(List<RowsResult> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A static nested class, so instances can be created without an enclosing MessageResult.
     */
    public static class RowsResult {

        /**
         * id is an int here, whereas the other beans keep ids as Strings. An unset id reads as 0.
         */
        private int id;
        private String content;

        private String patientId;
        private String doctorId;
        private String createDatetime;
        /**
         * type, status and jumpStatus are ints that default to 0, and nothing here limits their
         * range. InsertMsgBean carries type and jumpStatus but has no status or id.
         */
        private int type;
        private int status;
        private int jumpStatus;

        public String getContent() {
            return content;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public int getId() {
            return id;
        }

        public int getJumpStatus() {
            return jumpStatus;
        }

        public String getPatientId() {
            return patientId;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJumpStatus(int jumpStatus) {
            this.jumpStatus = jumpStatus;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
