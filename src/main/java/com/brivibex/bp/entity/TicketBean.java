/*
 * Small record for one ticket row, filled entirely through the constructor and adjustable
 * afterwards through setters.
 */
package com.brivibex.bp.entity;

public class TicketBean {

    private int age;
    private String braceId;

    private String firstVisitDate;
    private boolean isChecked;
    private String name;

    /**
     * Argument order is name, age, firstVisitDate, braceId, isChecked. The two middle String
     * arguments share a type, so swapping them compiles and silently stores each value in the
     * other's field.
     */
    public TicketBean(String name,int age,String firstVisitDate,String braceId,boolean isChecked){
        this.name = name;
        this.age = age;
        this.firstVisitDate = firstVisitDate;
        this.braceId = braceId;
        this.isChecked = isChecked;
    }

    public int getAge() {
        return this.age;
    }

    public String getBraceId() {
        return this.braceId;
    }

    public String getFirstVisitDate() {
        return this.firstVisitDate;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The field is named isChecked but the accessors are isChecked and setChecked, so the bean
     * property is checked.
     */
    public boolean isChecked() {
        return this.isChecked;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBraceId(String braceId) {
        this.braceId = braceId;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setFirstVisitDate(String firstVisitDate) {
        this.firstVisitDate = firstVisitDate;
    }

    public void setName(String name) {
        this.name = name;
    }
}
