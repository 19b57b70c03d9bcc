/*
 * Holds the text fields that describe one stored file: its creation time, several path forms, and
 * both the current and the original file name. Each field is set independently, so nothing links
 * fullpath, dest, visitPath and filename, and a caller that changes one must update the others
 * itself.
 */
package com.brivibex.bp.entity;

public class UpdateFileBean {
    private String createDatetime;
    private String dest;
    private String filename;
    private String fullpath;
    /**
     * Kept apart from filename, so renaming through setFilename leaves the original name intact.
     */
    private String originFilename;
    private String visitPath;

    public String getCreateDatetime() {
        return this.createDatetime;
    }

    public String getDest() {
        return this.dest;
    }

    public String getFilename() {
        return this.filename;
    }

    public String getFullpath() {
        return this.fullpath;
    }

    public String getOriginFilename() {
        return this.originFilename;
    }

    public String getVisitPath() {
        return this.visitPath;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFullpath(String fullpath) {
        this.fullpath = fullpath;
    }

    public void setOriginFilename(String originFilename) {
        this.originFilename = originFilename;
    }

    public void setVisitPath(String visitPath) {
        this.visitPath = visitPath;
    }
}
