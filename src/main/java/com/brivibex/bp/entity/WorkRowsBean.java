/*
 * Describes one work-order row that can be passed between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor (reached through
 * CREATOR) and readFromParcel read them back in exactly that order, so all three must change
 * together. The nested SnInfoBean list travels as serialized values. Outside parceling, the class
 * is a plain bean with getters and setters.
 */
package com.brivibex.bp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkRowsBean implements Parcelable {
    /**
     * Required by the Parcelable contract; the framework uses it to rebuild instances and arrays
     * of this type when unparceling.
     */
    public static final Creator<WorkRowsBean> CREATOR = new Creator<WorkRowsBean>() {
        @Override
        public WorkRowsBean createFromParcel(Parcel in) {
            return new WorkRowsBean(in);
        }

        @Override
        public WorkRowsBean[] newArray(int size) {
            // Only allocates the array, so each slot is null until filled by the caller.
            return new WorkRowsBean[size];
        }
    };

    private String createDatetime;
    private String createUserId;
    private int deleted;
    private String doctorId;
    private String engineerId;
    private String id;
    private String modifyDatetime;
    private String modifyUserId;
    private String patientId;
    private String patientName;
    private String patientRequirement;
    private String reason;
    private String snFilename;
    /**
     * Elements are SnInfoBean, which is Serializable, and writeList relies on that to write each
     * element.
     */
    private List<SnInfoBean> snInfo;
    private String snNumber;
    private String snRequirement;
    private int status;
    /**
     * An int here, unlike the boolean vip of SubmitPersonalInfoBean, and parceled with writeInt.
     */
    private int vip;


    /**
     * No-argument constructor for building an instance directly; fields keep Java defaults until
     * set.
     */
    public WorkRowsBean() {
    }


    @Override
    public int describeContents() {
        // Returning 0 means the parceled data holds no file descriptors.
        return 0;
    }

    public String getCreateDatetime() {
        return this.createDatetime;
    }

    public String getCreateUserId() {
        return this.createUserId;
    }

    public int getDeleted() {
        return this.deleted;
    }

    public String getDoctorId() {
        return this.doctorId;
    }

    public String getEngineerId() {
        return this.engineerId;
    }

    public String getId() {
        return this.id;
    }

    public String getModifyDatetime() {
        return this.modifyDatetime;
    }

    public String getModifyUserId() {
        return this.modifyUserId;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public String getPatientName() {
        return this.patientName;
    }

    public String getPatientRequirement() {
        return this.patientRequirement;
    }

    public String getReason() {
        return this.reason;
    }

    public String getSnFilename() {
        return this.snFilename;
    }

    public List<SnInfoBean> getSnInfo() {
        return this.snInfo;
    }

    public String getSnNumber() {
        return this.snNumber;
    }

    public String getSnRequirement() {
        return this.snRequirement;
    }

    public int getStatus() {
        return this.status;
    }

    public int getVip() {
        return this.vip;
    }

    /**
     * Overwrites every field of an existing instance from the parcel by repeating the
     * constructor's read sequence; it must keep the same order as writeToParcel or values land in
     * the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.doctorId = source.readString();
        this.engineerId = source.readString();
        this.patientId = source.readString();
        this.patientName = source.readString();
        this.snNumber = source.readString();
        this.status = source.readInt();
        this.patientRequirement = source.readString();
        this.snRequirement = source.readString();
        this.snFilename = source.readString();
        this.createUserId = source.readString();
        this.modifyUserId = source.readString();
        this.createDatetime = source.readString();
        this.modifyDatetime = source.readString();
        this.deleted = source.readInt();
        this.reason = source.readString();
        this.vip = source.readInt();
        // readList appends into the list it is given, so a fresh ArrayList is made first; because
        // the type is raw, elements are not checked against SnInfoBean until they are used as one.
        this.snInfo = new ArrayList();
        source.readList(this.snInfo, SnInfoBean.class.getClassLoader());
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setEngineerId(String engineerId) {
        this.engineerId = engineerId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifyDatetime(String modifyDatetime) {
        this.modifyDatetime = modifyDatetime;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientRequirement(String patientRequirement) {
        this.patientRequirement = patientRequirement;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSnFilename(String snFilename) {
        this.snFilename = snFilename;
    }

    public void setSnInfo(List<SnInfoBean> snInfo) {
        this.snInfo = snInfo;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    public void setSnRequirement(String snRequirement) {
        this.snRequirement = snRequirement;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * The order is 6 strings, status, 7 strings, deleted, reason, vip, then the snInfo list, 18
     * values in all. Adding a field anywhere means adding its read at the same position in both
     * the constructor and readFromParcel; a mismatch shifts every later read, for example reading
     * a String where an int was written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.doctorId);
        dest.writeString(this.engineerId);
        dest.writeString(this.patientId);
        dest.writeString(this.patientName);
        dest.writeString(this.snNumber);
        dest.writeInt(this.status);
        dest.writeString(this.patientRequirement);
        dest.writeString(this.snRequirement);
        dest.writeString(this.snFilename);
        dest.writeString(this.createUserId);
        dest.writeString(this.modifyUserId);
        dest.writeString(this.createDatetime);
        dest.writeString(this.modifyDatetime);
        dest.writeInt(this.deleted);
        dest.writeString(this.reason);
        dest.writeInt(this.vip);
        // Each element is written by Parcel.writeValue, which handles SnInfoBean through its
        // Serializable support.
        dest.writeList(this.snInfo);
    }

    /**
     * Invoked by CREATOR.createFromParcel; reads the same sequence that writeToParcel writes,
     * ending with the list.
     */
    public WorkRowsBean(Parcel source) {
        this.id = source.readString();
        this.doctorId = source.readString();
        this.engineerId = source.readString();
        this.patientId = source.readString();
        this.patientName = source.readString();
        this.snNumber = source.readString();
        this.status = source.readInt();
        this.patientRequirement = source.readString();
        this.snRequirement = source.readString();
        this.snFilename = source.readString();
        this.createUserId = source.readString();
        this.modifyUserId = source.readString();
        this.createDatetime = source.readString();
        this.modifyDatetime = source.readString();
        this.deleted = source.readInt();
        this.reason = source.readString();
        this.vip = source.readInt();
        this.snInfo = new ArrayList();
        // The SnInfoBean class loader is passed so the serialized elements can be resolved back to
        // that class.
        source.readList(this.snInfo, SnInfoBean.class.getClassLoader());
    }

    /**
     * Serializable so it can travel inside the parceled snInfo list; any field added must itself
     * be serializable or transient, or writing the parcel fails with an exception.
     */
    public static class SnInfoBean implements Serializable {
        private String filename;
        private String filepath;

        public String getFilename() {
            return this.filename;
        }

        public String getFilepath() {
            return this.filepath;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }
    }
}
