/*
 * Holds a patient's base record: an age, a user name, an id, a diagnosis string and two float
 * readings named cobb and resser, each a public field with a plain getter and setter and no
 * checks.
 */
package com.brivibex.bp.entity;

public class PatientBaseInfoBean {
    public int age;
    /**
     * These are floats here, while PlanDetailBean keeps cobb as a double and resser as an int.
     */
    public float cobb;
    public String ftDiag;
    public String id;
    public float resser;
    public String userName;

    public int getAge() {
        return age;
    }

    public float getCobb() {
        return cobb;
    }

    public String getFtDiag() {
        return ftDiag;
    }

    public String getId() {
        return id;
    }

    public float getResser() {
        return resser;
    }

    public String getUserName() {
        return userName;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCobb(float cobb) {
        this.cobb = cobb;
    }

    public void setFtDiag(String ftDiag) {
        this.ftDiag = ftDiag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResser(float resser) {
        this.resser = resser;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
