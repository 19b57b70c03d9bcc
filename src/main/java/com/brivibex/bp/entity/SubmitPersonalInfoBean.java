/*
 * Mutable holder for a person's submitted profile, where every field has a plain getter and setter
 * and nothing is validated, derived or cross-checked. With only the implicit no-argument
 * constructor, an instance starts with 0 in each numeric field, false for vip and null for each
 * String and the list, and keeps those values until a setter runs. Date-times are held as text and
 * never parsed here.
 */
package com.brivibex.bp.entity;

import java.util.List;

public class SubmitPersonalInfoBean {
    private String accountId;
    /**
     * The int fields below accept any int value, negatives included, because no setter limits them
     * to a set of codes.
     */
    private int active;
    private int age;
    private int bindStatus;
    /**
     * Single-precision float, so values such as 0.1 are stored only approximately and exact
     * equality tests on it can fail.
     */
    private float cobb;
    /**
     * Kept as whatever text the caller supplies with no format imposed, so ordering by string
     * comparison works only if every value shares one layout.
     */
    private String createDatetime;
    private int deleted;
    /**
     * Raw List, so element types are not checked; the getter returns and the setter stores the
     * very reference passed in, so edits made through either side show up in the bean.
     */
    private List devices;
    private String ftDiag;
    private String id;
    private String institutionId;
    private int institutionIdStatus;
    private String modifyDatetime;
    private int resser;
    private String snNumber;
    private int ss;
    private int status;
    private String telephone;
    private String userName;
    private boolean vip;

    public String getAccountId() {
        return this.accountId;
    }

    public int getActive() {
        return this.active;
    }

    public int getAge() {
        return this.age;
    }

    public int getBindStatus() {
        return this.bindStatus;
    }

    public float getCobb() {
        return this.cobb;
    }

    public String getCreateDatetime() {
        return this.createDatetime;
    }

    public int getDeleted() {
        return this.deleted;
    }

    public List getDevices() {
        return this.devices;
    }

    public String getFtDiag() {
        return this.ftDiag;
    }

    public String getId() {
        return this.id;
    }

    public String getInstitutionId() {
        return this.institutionId;
    }

    public int getInstitutionIdStatus() {
        return this.institutionIdStatus;
    }

    public String getModifyDatetime() {
        return this.modifyDatetime;
    }

    public int getResser() {
        return this.resser;
    }

    public String getSnNumber() {
        return this.snNumber;
    }

    public int getSs() {
        return this.ss;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * The boolean getter uses the is-prefix, so bean-style tools see the property as vip.
     */
    public boolean isVip() {
        return this.vip;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setCobb(float cobb) {
        this.cobb = cobb;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setDevices(List devices) {
        this.devices = devices;
    }

    public void setFtDiag(String ftDiag) {
        this.ftDiag = ftDiag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public void setInstitutionIdStatus(int institutionIdStatus) {
        this.institutionIdStatus = institutionIdStatus;
    }

    public void setModifyDatetime(String modifyDatetime) {
        this.modifyDatetime = modifyDatetime;
    }

    public void setResser(int resser) {
        this.resser = resser;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
