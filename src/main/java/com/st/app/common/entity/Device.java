/*
 * Base ObjectBox entity holding the identity of one device for a patient: a long id, patient id,
 * device type, serial number and MAC address. Its fields are package-private so subclasses such as
 * DataDevice in this package read them directly.
 */
package com.st.app.common.entity;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

/**
 * 描述:父类 用于存储每个设备的信息
 */

@Entity
public class Device implements Serializable {

    /**
     * No getter or setter exists for id; only same-package code reads or writes it.
     */
    long id;
    String patientId;
    /**
     * 设备名称
     */
    String deviceType;
    String deviceSN;
    /**
     * MAC地址
     */
    String deviceMAC;

    public String getDeviceMAC() {
        return deviceMAC;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setDeviceMAC(String deviceMAC) {
        this.deviceMAC = deviceMAC;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
