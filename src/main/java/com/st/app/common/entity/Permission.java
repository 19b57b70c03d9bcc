/*
 * Wraps a single int role type, fixed when the object is constructed.
 */
package com.st.app.common.entity;

public class Permission {

    private int roleType;

    public Permission(int roleType){
        this.roleType = roleType;
    }
}
