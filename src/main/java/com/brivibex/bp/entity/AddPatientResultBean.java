/*
 * Holds the fields of one patient record as a plain mutable bean. Every field is private and
 * reached only through a matching getter and setter, with no checks, conversions or logic between
 * them. Values go in through the setters and come back unchanged, so the class enforces no rule
 * beyond the types of its fields.
 */
package com.brivibex.bp.entity;

public class AddPatientResultBean {
    private String accountId;
    /**
     * Numeric and boolean fields start at 0, 0f or false rather than null, so a value that was
     * never set reads the same as a real zero or false.
     */
    private int age;
    private int bindStatus;
    private float cobb;
    private String createUserId;
    private boolean deleted;
    private String ftDiag;
    private String id;
    private String institutionId;
    private int institutionIdStatus;
    private float resser;
    private int ss;
    private String telephone;
    private int terminal;
    private String userName;
    private boolean vip;


    public String getAccountId() {
        return accountId;
    }

    public int getAge() {
        return age;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public float getCobb() {
        return cobb;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getFtDiag() {
        return ftDiag;
    }

    public String getId() {
        return id;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public int getInstitutionIdStatus() {
        return institutionIdStatus;
    }

    public float getResser() {
        return resser;
    }

    public int getSs() {
        return ss;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getTerminal() {
        return terminal;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The two boolean fields are read through is-prefixed getters, isDeleted here and isVip below,
     * while every other field uses a get-prefixed one.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * Setters store the argument as given: a null String stays null, and no range is enforced on
     * the numbers.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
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

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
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

    public void setResser(float resser) {
        this.resser = resser;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTerminal(int terminal) {
        this.terminal = terminal;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
