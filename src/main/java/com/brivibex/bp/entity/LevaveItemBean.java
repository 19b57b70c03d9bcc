/*
 * Holds one record with a comment text, a worksheetId, a doctorId and an engineerId, a role, a
 * confirmSignal value, audit times and user ids, and its images kept in two forms.
 */
package com.brivibex.bp.entity;

import java.util.List;

public class LevaveItemBean {

    private String id;
    private String createDatetime;
    private String createUserId;
    private String modifyDatetime;
    private String modifyUserId;
    /**
     * deleted is a primitive int, so it defaults to 0 and cannot be null, unlike the String fields
     * around it.
     */
    private int deleted;
    private String engineerId;
    private String doctorId;
    /**
     * worksheetId, doctorId and engineerId are independent Strings. Nothing here checks that they
     * refer to anything or to each other.
     */
    private String worksheetId;
    private String role;
    private String comment;
    /**
     * confirmSignal is a String, so testing it means comparing text, and an unset value reads as
     * null.
     */
    private String confirmSignal;
    /**
     * images holds a single String, while imagesStruct holds a list of ImageStructBean. Nothing in
     * this class derives one from the other, so setting one leaves the other as it was.
     */
    private String images;
    private List<ImageStructBean> imagesStruct;

    public String getComment() {
        return comment;
    }

    public String getConfirmSignal() {
        return confirmSignal;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getEngineerId() {
        return engineerId;
    }

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    /**
     * Returns the stored list itself, or null if none was set, so callers iterating it need a null
     * check.
     */
    public List<ImageStructBean> getImagesStruct() {
        return imagesStruct;
    }

    public String getModifyDatetime() {
        return modifyDatetime;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public String getRole() {
        return role;
    }

    public String getWorksheetId() {
        return worksheetId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setConfirmSignal(String confirmSignal) {
        this.confirmSignal = confirmSignal;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setEngineerId(String engineerId) {
        this.engineerId = engineerId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * The list is kept by reference, so later changes to the caller's list show through
     * getImagesStruct.
     */
    public void setImagesStruct(List<ImageStructBean> imagesStruct) {
        this.imagesStruct = imagesStruct;
    }

    public void setModifyDatetime(String modifyDatetime) {
        this.modifyDatetime = modifyDatetime;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setWorksheetId(String worksheetId) {
        this.worksheetId = worksheetId;
    }
}
