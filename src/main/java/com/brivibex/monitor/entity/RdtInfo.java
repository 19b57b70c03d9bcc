/*
 * A Gson body for a patient record whose 20 fields are bound to JSON keys by @SerializedName, all
 * typed as strings. Callers fill the public fields of the nested RdtInfoBuilder and pass it to the
 * constructor, which copies each of the 20 into the private fields. There are no setters, so an
 * instance can only be read through its getters afterwards.
 */
package com.brivibex.monitor.entity;

import com.google.gson.annotations.SerializedName;

public class RdtInfo {
    @SerializedName("clinicNumber")
    private String clinicNumber;
    @SerializedName("pui")
    private String pui;
    @SerializedName("bookingId")
    private String bookingId;
    @SerializedName("bedNumber")
    private String bedNumber;
    @SerializedName("departmentId")
    private String departmentId;
    /**
     * Takes the builder's electrodeNo. The builder's rawElectrodeNo is a separate field and is not
     * copied.
     */
    @SerializedName("electrodeNo")
    private String electrodeNo;
    @SerializedName("snNumber")
    private String snNumber;
    @SerializedName("phone")
    private String phone;
    @SerializedName("packageId")
    private String packageId;
    @SerializedName("hospitalNumber")
    private String hospitalNumber;
    @SerializedName("name")
    private String name;
    @SerializedName("ageUnit")
    private String ageUnit;
    @SerializedName("medicalRecord")
    private String medicalRecord;
    /**
     * Held as a string, as sex is, so an age of 35 serializes as "userAge":"35" with quotes rather
     * than as a JSON number. The unit travels separately in ageUnit.
     */
    @SerializedName("userAge")
    private String userAge;
    @SerializedName("hisNo")
    private String hisNo;
    @SerializedName("uniqueId")
    private String uniqueId;
    @SerializedName("registerFlag")
    private String registerFlag;
    @SerializedName("address")
    private String address;
    @SerializedName("sex")
    private String sex;
    @SerializedName("note")
    private String note;

    /**
     * Copies the builder's values field by field, in an order unrelated to declaration order. The
     * builder's five extra fields, from departmentName to collectorName, are not copied. A builder
     * field left unset arrives as null, and a default Gson then leaves that key out of the JSON.
     */
    public RdtInfo(RdtInfoBuilder rdtInforBuilder) {
        this.name = rdtInforBuilder.name;
        this.phone = rdtInforBuilder.phone;
        this.hisNo = rdtInforBuilder.hisNo;
        this.electrodeNo = rdtInforBuilder.electrodeNo;
        this.snNumber = rdtInforBuilder.snNumber;
        this.medicalRecord = rdtInforBuilder.medicalRecord;
        this.bedNumber = rdtInforBuilder.bedNumber;
        this.departmentId = rdtInforBuilder.departmentId;
        this.bookingId = rdtInforBuilder.bookingId;
        this.sex = rdtInforBuilder.sex;
        this.userAge = rdtInforBuilder.userAge;
        this.clinicNumber = rdtInforBuilder.clinicNumber;
        this.hospitalNumber = rdtInforBuilder.hospitalNumber;
        this.ageUnit = rdtInforBuilder.ageUnit;
        this.pui = rdtInforBuilder.pui;
        this.packageId = rdtInforBuilder.packageId;
        this.uniqueId = rdtInforBuilder.uniqueId;
        this.registerFlag = rdtInforBuilder.registerFlag;
        this.address = rdtInforBuilder.address;
        this.note = rdtInforBuilder.note;
    }

    public String getName() {
        return name;
    }

    public String getHisNo() {
        return hisNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getElectrodeNo() {
        return electrodeNo;
    }

    public String getSnNumber() {
        return snNumber;
    }

    public String getMedicalRecord() {
        return medicalRecord;
    }

    public String getBedNumber() {
        return bedNumber;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getSex() {
        return sex;
    }

    public String getUserAge() {
        return userAge;
    }

    public String getClinicNumber() {
        return clinicNumber;
    }

    public String getHospitalNumber() {
        return hospitalNumber;
    }

    public String getAgeUnit() {
        return ageUnit;
    }

    public String getPui() {
        return pui;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getRegisterFlag() {
        return registerFlag;
    }

    public String getAddress() {
        return address;
    }

    public String getNote() {
        return note;
    }

    /**
     * A mutable holder with public fields, an empty constructor and no build method. The RdtInfo
     * constructor reads it once, so changes made to the builder afterwards do not reach an
     * instance that is already built.
     */
    public static class RdtInfoBuilder {
        public String name;
        public String phone;
        public String hisNo;
        public String electrodeNo;
        public String snNumber;
        public String medicalRecord;
        public String bedNumber;
        public String departmentId;
        public String bookingId;
        public String sex;
        public String userAge;
        public String clinicNumber;
        public String hospitalNumber;
        public String ageUnit;
        public String pui;
        public String packageId;
        public String uniqueId;
        public String registerFlag;
        public String address;
        public String note;
        /** Read from current.rdt with the rest but not sent: the body carries no field for them. */
        public String departmentName;
        public String workNum;
        public String surgicalLocation;
        public String rawElectrodeNo;
        public String collectorName;

        public RdtInfoBuilder() {
        }
    }
}
