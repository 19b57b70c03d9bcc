/*
 * Plain holder for a file name and its creation date-time, both kept as unparsed text with a
 * getter and setter each; both start null.
 */
package com.brivibex.bp.entity;

public class UpdateBean {
    private String createDatetime;
    private String fileName;

    public String getCreateDatetime() {
        return this.createDatetime;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
