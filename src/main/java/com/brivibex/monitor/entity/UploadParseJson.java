/*
 * Holds the request body for an upload as Gson-mapped fields. The top-level object carries a
 * language tag, a doctor id, a nested patient booking and a nested device record. Each field's
 * JSON key comes from its @SerializedName, so renaming a Java field leaves the wire format
 * unchanged, while editing an annotation changes it. Callers fill the object through setters, and
 * the nested DTOs are attached by reference, so later changes to a DTO show up when the parent is
 * serialized. The language and the age unit have no free setters: code can only set them to fixed
 * defaults, otherwise Gson fills them when parsing.
 */
package com.brivibex.monitor.entity;

import com.google.gson.annotations.SerializedName;

/**
 *  传参json转换格式处理
 *
 */

public class UploadParseJson {

    /**
     * Only setDefaultLang writes this field from code, so outside parsing it is either null or
     * "zh-CN"; Gson leaves a null value out of its output by default.
     */
    @SerializedName("lang")
    private String lang;
    @SerializedName("userBooking")
    private UserBookingDTO userBooking;
    @SerializedName("device")
    private DeviceDTO device;

    /**
     * Boxed, so an unset doctor stays null and is omitted from the JSON instead of being sent as
     * 0.
     */
    @SerializedName("doctorId")
    private Integer doctorId;


    public final void setDevice(DeviceDTO device) {
        this.device = device;
    }

    public final void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * Fixes the language to the "zh-CN" tag; this class offers no way to choose another language.
     */
    public final void setDefaultLang() {
        this.lang = "zh-CN";
    }
    public final void setUserBooking(UserBookingDTO userBooking) {
        this.userBooking = userBooking;
    }

    public DeviceDTO getDevice() {
        return device;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public String getLang() {
        return lang;
    }

    public UserBookingDTO getUserBooking() {
        return userBooking;
    }

    /**
     * Device and recording settings; the times are kept as strings, so their format is whatever
     * the caller supplies.
     */
    public static class DeviceDTO {


        @SerializedName("collectTime")
        private String collectTime;
        @SerializedName("snNo")
        private String snNo;
        @SerializedName("electrodeNo")
        private String electrodeNo;
        @SerializedName("pace")
        private Integer pace;
        /**
         * This field has no setter, so it is filled only when Gson parses JSON into this class;
         * objects built in code serialize without it.
         */
        @SerializedName("paceType")
        private String paceType;
        @SerializedName("recordTime")
        private String recordTime;
        @SerializedName("sampleRate")
        private Integer sampleRate;

        public final void setCollectTime(String collectTime) {
            this.collectTime = collectTime;
        }

        public final void setElectrodeNo(String electrodeNo) {
            this.electrodeNo = electrodeNo;
        }

        public final void setPace(Integer pace) {
            this.pace = pace;
        }

        public final void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        public final void setSampleRate(Integer sampleRate) {
            this.sampleRate = sampleRate;
        }

        public final void setSnNo(String snNo) {
            this.snNo = snNo;
        }

        public String getCollectTime() {
            return collectTime;
        }

        public String getElectrodeNo() {
            return electrodeNo;
        }

        public Integer getPace() {
            return pace;
        }

        public String getPaceType() {
            return paceType;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public Integer getSampleRate() {
            return sampleRate;
        }

        public String getSnNo() {
            return snNo;
        }
    }

    /**
     * Patient and booking details; every value except institutionId and createUserId is a string,
     * so numbers such as the age travel as text.
     */
    public static class UserBookingDTO {

        @SerializedName("hisNo")
        private String hisNo;
        @SerializedName("institutionId")
        private Integer institutionId;
        @SerializedName("name")
        private String name;
        @SerializedName("sex")
        private String sex;

        @SerializedName("userAge")
        private String userAge;
        /**
         * Code can only write this through setDefaultAgeUnit, which stores the fixed value "3"; no
         * setter accepts another value.
         */
        @SerializedName("ageUnit")
        private String ageUnit;
        @SerializedName("phone")
        private String phone;
        @SerializedName("hospitalNumber")
        private String hospitalNumber;
        @SerializedName("clinicNumber")
        private String clinicNumber;
        @SerializedName("bedNumber")
        private String bedNumber;
        @SerializedName("medicalRecord")
        private String medicalRecord;

        @SerializedName("departmentId")
        private String departmentId;
        @SerializedName("departmentName")
        private String departmentName;


        /**
         * Kept as a string like the device times, so this class does no date parsing or checking.
         */
        @SerializedName("recordStartTime")
        private String recordStartTime;
        @SerializedName("address")
        private String address;
        @SerializedName("note")
        private String note;
        /**
         * Accessed through getMD5 and setMD5, while the JSON key stays lower-case "md5".
         */
        @SerializedName("md5")
        private String md5;

        /**
         * The Java name differs from the key: this field is written and read as "id".
         */
        @SerializedName("id")
        private String bookingId;
        @SerializedName("createUserId")
        private Integer createUserId;

        public final void setAddress(String address) {
            this.address = address;
        }

        public final void setDefaultAgeUnit() {
            this.ageUnit = "3";
        }

        public final void setBedNumber(String bedNumber) {
            this.bedNumber = bedNumber;
        }

        public final void setBookingId(String bookingId) {
            this.bookingId = bookingId;
        }

        public final void setClinicNumber(String clinicNumber) {
            this.clinicNumber = clinicNumber;
        }

        public final void setCreateUserId(Integer createUserId) {
            this.createUserId = createUserId;
        }

        public final void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public String getAddress() {
            return address;
        }

        public String getAgeUnit() {
            return ageUnit;
        }

        public String getBedNumber() {
            return bedNumber;
        }

        public String getBookingId() {
            return bookingId;
        }

        public String getClinicNumber() {
            return clinicNumber;
        }

        public Integer getCreateUserId() {
            return createUserId;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getHisNo() {
            return hisNo;
        }

        public String getHospitalNumber() {
            return hospitalNumber;
        }

        public Integer getInstitutionId() {
            return institutionId;
        }

        public String getMD5() {
            return md5;
        }

        public String getMedicalRecord() {
            return medicalRecord;
        }

        public String getName() {
            return name;
        }

        public String getNote() {
            return note;
        }

        public String getPhone() {
            return phone;
        }

        public String getRecordStartTime() {
            return recordStartTime;
        }

        public String getSex() {
            return sex;
        }

        public String getUserAge() {
            return userAge;
        }

        public final void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public final void setHisNo(String hisNo) {
            this.hisNo = hisNo;
        }

        public final void setHospitalNumber(String hospitalNumber) {
            this.hospitalNumber = hospitalNumber;
        }

        public final void setInstitutionId(Integer institutionId) {
            this.institutionId = institutionId;
        }

        public final void setMD5(String md5) {
            this.md5 = md5;
        }

        public final void setMedicalRecord(String medicalRecord) {
            this.medicalRecord = medicalRecord;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setNote(String note) {
            this.note = note;
        }

        public final void setPhone(String phone) {
            this.phone = phone;
        }

        public final void setRecordStartTime(String recordStartTime) {
            this.recordStartTime = recordStartTime;
        }

        public final void setSex(String sex) {
            this.sex = sex;
        }

        public final void setUserAge(String userAge) {
            this.userAge = userAge;
        }
    }
}
