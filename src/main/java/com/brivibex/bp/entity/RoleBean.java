/*
 * Links an account to a role by id and name, along with audit fields for who created and last
 * changed the link and when. Every field is a string with a matching getter and setter, and all
 * start null.
 */
package com.brivibex.bp.entity;

public class RoleBean {
    private String id;
    private String accountId;
    private String roleId;
    private String roleName;
    private String createUserId;
    /**
     * Timestamps are stored as raw strings, so ordering or comparing them depends on the text
     * format of whatever the caller sets.
     */
    private String createDatetime;
    private String modifyUserId;
    private String modifyDatetime;
    /**
     * deleted is a string here but a boolean in RowsBean, so one cannot be assigned to the other
     * directly.
     */
    private String deleted;

    public String getId() {
        return id;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public String getModifyDatetime() {
        return modifyDatetime;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public void setModifyDatetime(String modifyDatetime) {
        this.modifyDatetime = modifyDatetime;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }
}
