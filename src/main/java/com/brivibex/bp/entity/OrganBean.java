/*
 * Holds one record with an id, name, description, institutionType, two int status values and audit
 * times. It implements SuspensionItem by exposing key as its suspension tag and returning a stored
 * flag from isShowSuspension.
 */
package com.brivibex.bp.entity;

import app.sidebar.SuspensionItem;

public class OrganBean implements SuspensionItem {

    /**
     * active and deleted are ints that default to 0, unlike DeviceBean, where active is a String.
     */
    private int active;
    /**
     * createDateTime and modifyDateTime use a capital T, unlike createDatetime in the other beans,
     * so any name-based mapping must match this spelling.
     */
    private String createDateTime;
    private int deleted;
    private String description;
    private String id;
    private String institutionType;
    private String modifyDateTime;
    private String name;

    /**
     * The flag starts false, so isShowSuspension returns false until setShowSuspension(true) runs.
     */
    private boolean isShowSuspension;

    /**
     * key backs both getKey and getSuspensionTag, so setKey changes the tag too, and a null key
     * gives a null tag.
     */
    private String key;

    public int getActive() {
        return active;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getInstitutionType() {
        return institutionType;
    }

    public String getKey() {
        return key;
    }

    public String getModifyDateTime() {
        return modifyDateTime;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getSuspensionTag() {
        return key;
    }

    @Override
    public boolean isShowSuspension() {
        return isShowSuspension;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstitutionType(String institutionType) {
        this.institutionType = institutionType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setModifyDateTime(String modifyDateTime) {
        this.modifyDateTime = modifyDateTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Because this setter pairs with isShowSuspension, the flag appears as the bean property
     * showSuspension rather than isShowSuspension.
     */
    public void setShowSuspension(boolean showSuspension) {
        isShowSuspension = showSuspension;
    }
}
