/*
 * Holds a login result: account and institution identifiers, a flag for a newly created account,
 * the role strings granted to the account, and an application token. It has no behaviour beyond
 * getters and setters, so every field stays at its default (null or false) until a setter or a
 * mapper fills it.
 */
package com.st.app.common.entity;

import java.util.List;

/**
 * 描述:st_uid 登陆 返回的实体类
 */

public class CovidUserInfoResult {

    /**
     * 所属机构
     */
    private String institution;
    /**
     * 账户id
     */
    private String accountId;
    /**
     * 机构Id
     */
    private String institutionId;
    /**
     * 是否是新账户
     */
    private boolean newAccount;
    /**
     * 角色 所拥有的权限
     */
    private List<String> roles;

    /**
     * 应用token
     */
    private String token;



    public String getAccountId() {
        return accountId;
    }

    public String getInstitution() {
        return institution;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public List<String> getRoles() {
        return roles;
    }

    public String getToken() {
        return token;
    }

    public boolean isNewAccount() {
        return newAccount;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public void setNewAccount(boolean newAccount) {
        this.newAccount = newAccount;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getRoles.
     */
    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
