/*
 * Enumerates six account roles, each pairing a fixed integer code from 0x01 to 0x06 with a Chinese
 * label; callers read the code with getType and the label with getDescription.
 */
package com.st.app.common.entity;

public enum AccountRoleType {
    /**
     * 普通账号
     */
    NORMAL(0x01, "普通账号"),
    /**
     * 高级账号
     */
    ADVANCED(0x02, "高级账号"),
    /**
     * 内部账号
     */
    INTERNAL(0x03, "内部账号"),
    /**
     * 生产
     */
    PRODUCTION(0x04, "生产"),
    /**
     * 服务
     */
    SERVICE(0x05, "服务"),
    /**
     * 管理员
     */
    ADMINISTRATOR(0x06, "管理员")
    ;
    private int type;
    private String description;

    AccountRoleType(int type, String description) {
        this.type = type;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }
}
