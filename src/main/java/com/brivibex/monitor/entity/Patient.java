/*
 * A serializable patient record whose public fields are set directly by callers and read through
 * plain getters. Identifiers, times and device settings are strings, while age, sex, sync,
 * isLeads, createdBy and associatedType are ints. Three accessors ignore the fields and return
 * constants. toString builds a one-line dump of most of the fields.
 */
package com.brivibex.monitor.entity;

import java.io.Serializable;

public class Patient implements Serializable {
    public String id;
    public String deviceId;
    public String longTime;
    public String phone;
    public String name;
    public String patientNo;
    public String department;
    public String bedNo;
    public String address;
    public String remark;
    public String hisNo;
    public String electrodeNo;
    public String snNo;
    public String leads;
    public int isLeads;
    public String pace;
    public String paceType;
    public String collectionTime;
    public String sampleRate;
    public String avatorUrl;
    /**
     * Starts at -1 rather than 0, so an age that was never assigned can be told apart from an age
     * of 0. The other int fields default to 0.
     */
    public int age = -1;
    public int sex;
    public int sync;
    public String firstLogin;
    public int createdBy;
    public String upLoadFileStatus;
    public int associatedType;

    public int getAssociatedType() {
        return associatedType;
    }

    public String getFirstLogin() {
        return this.firstLogin;
    }

    public String getId() {
        return this.id;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getLongTime() {
        return this.longTime;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getName() {
        return this.name;
    }

    public String getPatientNo() {
        return this.patientNo;
    }

    public String getDepartment() {
        return this.department;
    }

    public String getBedNo() {
        return this.bedNo;
    }

    public String getAddress() {
        return this.address;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getHisNo() {
        return this.hisNo;
    }

    public String getElectrodeNo() {
        return this.electrodeNo;
    }

    public String getSnNo() {
        return this.snNo;
    }

    public String getLeads() {
        return this.leads;
    }

    public String getPace() {
        return this.pace;
    }

    public String getPaceType() {
        return this.paceType;
    }

    public String getCollectionTime() {
        return this.collectionTime;
    }

    public String getSampleRate() {
        return this.sampleRate;
    }

    public String getAvatorUrl() {
        return this.avatorUrl;
    }

    /**
     * Always returns 0; no field backs this value.
     */
    public int getAvatarDegree() {
        return 0;
    }

    /**
     * Always returns false, whatever the fields hold.
     */
    public boolean isAssigned() {
        return false;
    }

    public int getAge() {
        return this.age;
    }

    public int getSex() {
        return this.sex;
    }

    public int getSync() {
        return this.sync;
    }

    public int getCreatedBy() {
        return this.createdBy;
    }

    /**
     * Always returns null; neither collectionTime nor longTime is consulted.
     */
    public String getRecordTime() {
        return null;
    }

    public String getUpLoadFileStatus() {
        return upLoadFileStatus;
    }

    public int getIsLeads() {
        return isLeads;
    }

    @Override
    public final String toString() {
        return "Patient{id='" + this.id + '\'' + ", deviceId='" + this.deviceId + '\'' + ", longTime='" + this.longTime + '\'' + ", phone='" + this.phone + '\'' + ", name='" + this.name + '\'' + ", patientNo='" + this.patientNo + '\'' + ", department='" + this.department + '\'' + ", bedNo='" + this.bedNo + '\'' + ", address='" + this.address + '\'' + ", remark='" + this.remark + '\'' + ", hisNo='" + this.hisNo + '\'' + ", electrodeNo='" + this.electrodeNo + '\'' + ", SnNo='" + this.snNo + '\'' + ", leads='" + this.leads + '\'' + ", isLeads=" + this.isLeads + ", pace='" + this.pace + '\'' + ", paceType='" + this.paceType + '\'' + ", collectionTime='" + this.collectionTime + '\'' + ", sampleRate='" + this.sampleRate + '\'' + ", avatorUrl='" + this.avatorUrl + '\'' + ", avatarDegree=" + this.getAvatarDegree() + ", age=" + this.age + ", sex=" + this.sex + ", sync=" + this.sync + ", assigned=" + this.isAssigned() + '}';
    }
}
