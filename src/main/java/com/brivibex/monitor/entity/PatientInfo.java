package com.brivibex.monitor.entity;

import json.JsonField;

/**
 * JSON body for a patient with a nested device block. age and sex are Integer and stay null when
 * absent.
 */
public class PatientInfo {
    @JsonField("name")
    private String name;
    @JsonField("hisNo")
    private String hisNo;
    @JsonField("recordTime")
    private String recordTime;
    @JsonField("device")
    private PatientInfo.DeviceDTO device;
    @JsonField("institutionId")
    private String institutionId;
    @JsonField("phone")
    private String phone;
    @JsonField("age")
    private Integer age;
    @JsonField("sex")
    private Integer sex;
    @JsonField("address")
    private String address;
    @JsonField("remark")
    private String remark;
    @JsonField("identificationNum")
    private String identificationNum;
    @JsonField("department")
    private String department;
    @JsonField("bedNum")
    private String bedNum;
    @JsonField("email")
    private String email;
    @JsonField("username")
    private String username;
    @JsonField("uploadFileStatus")
    private String uploadFileStatus;

    /**
     * This is the only setter on the outer class; every other field has a getter only.
     */
    public final void setDevice(PatientInfo.DeviceDTO device) {
        this.device = device;
    }

    public String getUploadFileStatus() {
        return uploadFileStatus;
    }

    /**
     * Device settings nested under the "device" key. The Integer fields stay null when absent, so
     * unboxing them needs a null check first.
     */
    public static class DeviceDTO {
        @JsonField("collectTime")
        private String collectTime;
        @JsonField("leads")
        private String leads;
        @JsonField("electrodeNo")
        private String electrodeNo;
        @JsonField("snNo")
        private String snNo;
        @JsonField("isLeads")
        private Integer isLeads;
        @JsonField("pace")
        private Integer pace;
        @JsonField("paceType")
        private String paceType;
        @JsonField("sampleRate")
        private String sampleRate;
        @JsonField("macAddress")
        private String macAddress;
        @JsonField("sync")
        private Integer sync;
        @JsonField("recordTime")
        private String recordTime;

        public Integer getIsLeads() {
            return isLeads;
        }

        /**
         * collectTime and sampleRate are the only DeviceDTO fields with setters.
         */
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

    public PatientInfo.DeviceDTO getDevice() {
        return this.device;
    }

    public String getEmail() {
        return this.email;
    }

    public String getUsername() {
        return this.username;
    }

    /**
     * This is separate from DeviceDTO.getRecordTime. Each maps to a "recordTime" key at its own
     * level.
     */
    public String getRecordTime() {
        return this.recordTime;
    }
}
