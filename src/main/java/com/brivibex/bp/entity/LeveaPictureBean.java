/*
 * Holds one image entry that refers to both a worksheet comment and a worksheet, with creation and
 * modification audit fields, all as Strings.
 */
package com.brivibex.bp.entity;

public class LeveaPictureBean {

    private String id;
    private String createDatetime;
    private String createUserId;
    private String modifyDatetime;
    private String modifyUserId;
    /**
     * deleted is a String here, whereas LevaveItemBean keeps deleted as an int. Checks on it must
     * compare text, and an unset value is null rather than 0.
     */
    private String deleted;
    /**
     * worksheetCommentId and worksheetId are set independently. Nothing here checks that the
     * comment belongs to the same worksheet.
     */
    private String worksheetCommentId;
    private String worksheetId;
    /**
     * Each entry carries one image String, unlike LevaveItemBean, which keeps several images as a
     * list.
     */
    private String image;

    public String getCreateDatetime() {
        return createDatetime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getModifyDatetime() {
        return modifyDatetime;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public String getWorksheetCommentId() {
        return worksheetCommentId;
    }

    public String getWorksheetId() {
        return worksheetId;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the value as passed, without any check of its content or length.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public void setModifyDatetime(String modifyDatetime) {
        this.modifyDatetime = modifyDatetime;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public void setWorksheetCommentId(String worksheetCommentId) {
        this.worksheetCommentId = worksheetCommentId;
    }

    public void setWorksheetId(String worksheetId) {
        this.worksheetId = worksheetId;
    }
}
