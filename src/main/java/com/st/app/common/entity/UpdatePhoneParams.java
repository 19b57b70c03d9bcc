/*
 * Groups a student id, a phone number and optionally a user name and a permission into one
 * parameter object; with no setters here, its values come only from the chosen constructor.
 */
package com.st.app.common.entity;

public class UpdatePhoneParams {

    private String username;

    private String stuid;

    private Permission permission;

    private String phone ;

    public UpdatePhoneParams(String username, String stuid, String phone, Permission permission) {
        this.username = username;
        this.stuid = stuid;
        this.phone = phone;
        this.permission = permission;
    }

    /**
     * The short constructor leaves username and permission null.
     */
    public UpdatePhoneParams(String stuid, String phone) {
        this.stuid = stuid;
        this.phone = phone;
    }
}
