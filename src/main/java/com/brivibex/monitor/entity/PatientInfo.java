/*
 * A Gson model of a patient record, with a nested DeviceDTO for device and collection settings.
 * Each field is bound to its JSON key by @SerializedName and filled by Gson through reflection,
 * since no constructor sets them. After parsing, only the device reference and the device's
 * collect time and sample rate can be changed; every other field is read through getters. The
 * outer object and DeviceDTO each carry their own recordTime, read from separate JSON keys.
 */
package com.brivibex.monitor.entity;

import com.google.gson.annotations.SerializedName;

public class PatientInfo {
    @SerializedName("name")
    private String name;
    @SerializedName("hisNo")
    private String hisNo;
    @SerializedName("recordTime")
    private String recordTime;
    @SerializedName("device")
    private PatientInfo.DeviceDTO device;
    @SerializedName("institutionId")
    private String institutionId;
    @SerializedName("phone")
    private String phone;
    /**
     * Age and sex are boxed Integers, so they are null when the JSON lacks the key or holds null.
     * Unboxing either into an int without a check throws NullPointerException.
     */
    @SerializedName("age")
    private Integer age;
    @SerializedName("sex")
    private Integer sex;
    @SerializedName("address")
    private String address;
    @SerializedName("remark")
    private String remark;
    @SerializedName("identificationNum")
    private String identificationNum;
    @SerializedName("department")
    private String department;
    @SerializedName("bedNum")
    private String bedNum;
    @SerializedName("email")
    private String email;
    @SerializedName("username")
    private String username;
    @SerializedName("uploadFileStatus")
    private String uploadFileStatus;

    /**
     * Replaces the whole nested object. Passing null drops the device data, and a default Gson
     * then leaves the device key out when serializing.
     */
    public final void setDevice(PatientInfo.DeviceDTO device) {
        this.device = device;
    }

    public String getUploadFileStatus() {
        return uploadFileStatus;
    }

    /**
     * Device settings carried under the device key. Leads, sample rate and collect time are
     * strings, while isLeads, pace and sync are nullable Integers that follow the same unboxing
     * rule as age and sex.
     */
    public static class DeviceDTO {
        @SerializedName("collectTime")
        private String collectTime;
        @SerializedName("leads")
        private String leads;
        @SerializedName("electrodeNo")
        private String electrodeNo;
        @SerializedName("snNo")
        private String snNo;
        @SerializedName("isLeads")
        private Integer isLeads;
        /**
         * Typed as Integer here, while Patient and CfgInfo hold pace as a string, so a value
         * copied between them needs a conversion.
         */
        @SerializedName("pace")
        private Integer pace;
        @SerializedName("paceType")
        private String paceType;
        @SerializedName("sampleRate")
        private String sampleRate;
        @SerializedName("macAddress")
        private String macAddress;
        @SerializedName("sync")
        private Integer sync;
        @SerializedName("recordTime")
        private String recordTime;

        public Integer getIsLeads() {
            return isLeads;
        }

        public final void setCollectTime(String collectTime) {
            this.collectTime = collectTime;
        }

        public final void setSampleRate(String sampleRate) {
            this.sampleRate = sampleRate;
        }

        public String getCollectTime() {
            return this.collectTime;
        }

        public String getLeads() {
            return this.leads;
        }

        public String getElectrodeNo() {
            return this.electrodeNo;
        }

        public String getSnNo() {
            return this.snNo;
        }

        public Integer getPace() {
            return this.pace;
        }

        public String getPaceType() {
            return this.paceType;
        }

        public String getSampleRate() {
            return this.sampleRate;
        }

        public Integer getSync() {
            return this.sync;
        }

        public String getRecordTime() {
            return this.recordTime;
        }

        public String getMacAddress() {
            return macAddress;
        }
    }

    public String getInstitutionId() {
        return this.institutionId;
    }

    public String getName() {
        return this.name;
    }

    public Integer getAge() {
        return this.age;
    }

    public Integer getSex() {
        return this.sex;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getAddress() {
        return this.address;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getIdentificationNum() {
        return this.identificationNum;
    }

    public String getHisNo() {
        return this.hisNo;
    }

    public String getDepartment() {
        return this.department;
    }

    public String getBedNum() {
        return this.bedNum;
    }

    /**
     * Returns null when the JSON had no device object, so callers must check the result before
     * calling DeviceDTO getters.
     */
    public PatientInfo.DeviceDTO getDevice() {
        return this.device;
    }

    public String getEmail() {
        return this.email;
    }

    public String getUsername() {
        return this.username;
    }

    public String getRecordTime() {
        return this.recordTime;
    }
}
