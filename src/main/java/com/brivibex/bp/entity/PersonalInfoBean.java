/*
 * Plain holder of one person's details, with a getter and a setter for each field. Numeric fields
 * read 0 until set and string fields read null.
 */
package com.brivibex.bp.entity;

public class PersonalInfoBean {
    private int age;
    /**
     * risser is an int that defaults to 0, while the similar resser in RowsBean starts at -1.
     */
    private int risser;
    private String firstDate;
    /**
     * cobb is a float here, a double in RowsBean and a string in PatientDao, so copying it between
     * them needs a conversion.
     */
    private float cobb;
    private String phoneNumber;
    private String userName;
    private int intentTag;

    public int getAge() {
        return age;
    }

    public int getRisser() {
        return risser;
    }

    public String getFirstDate() {
        return firstDate;
    }

    public float getCobb() {
        return cobb;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setRisser(int risser) {
        this.risser = risser;
    }

    public void setFirstDate(String firstDate) {
        this.firstDate = firstDate;
    }

    public void setCobb(float cobb) {
        this.cobb = cobb;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIntentTag() {
        return intentTag;
    }

    public void setIntentTag(int intentTag) {
        this.intentTag = intentTag;
    }
}
