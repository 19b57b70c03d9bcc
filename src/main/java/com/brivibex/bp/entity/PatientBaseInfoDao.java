/*
 * Holds basic patient values: age, cobb and resser as nullable boxed numbers, deleted as an int,
 * and id, ftDiag and userName as Strings.
 */
package com.brivibex.bp.entity;

public class PatientBaseInfoDao {

    /**
     * age, cobb and resser are boxed types, so they can be null. Unboxing a null one, for example
     * assigning getAge() to an int, throws NullPointerException.
     */
    private Integer age;
    private Float cobb;
    private String id;
    private String ftDiag;
    /**
     * deleted is a primitive int, so unlike the boxed fields it reads 0 when unset.
     */
    private int deleted;
    private Integer resser;
    private String userName;

    public Integer getAge() {
        return age;
    }

    public Float getCobb() {
        return cobb;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getFtDiag() {
        return ftDiag;
    }

    public String getId() {
        return id;
    }

    public Integer getResser() {
        return resser;
    }

    public String getUserName() {
        return userName;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setCobb(Float cobb) {
        this.cobb = cobb;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setFtDiag(String ftDiag) {
        this.ftDiag = ftDiag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResser(Integer resser) {
        this.resser = resser;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
