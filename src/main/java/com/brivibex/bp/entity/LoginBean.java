/*
 * Groups a token, account and institution ids, an int active flag, an update time and a wear
 * count, plus nested objects for a doctor, a device, a patient, an institution and a list of
 * roles. DoctorBean and InstitutionBean are static nested classes, so they can be built and filled
 * without a LoginBean instance. Every reference field is null until its setter runs, and the ints
 * start at 0, so readers of nested objects need null checks.
 */
package com.brivibex.bp.entity;

import java.util.List;

public class LoginBean {

    /**
     * The field is named doctor, but its accessors are getDoctorBean and setDoctorBean.
     * Field-based mapping therefore uses "doctor", while bean-property mapping uses "doctorBean".
     */
    private DoctorBean doctor;
    private DeviceBean device;
    private String accountId;
    /**
     * active is an int here, whereas DeviceBean and InstitutionBean keep active as a String.
     */
    private int active;
    private String institutionId;
    /**
     * token is stored exactly as given. Nothing in this class checks its format or whether it has
     * expired.
     */
    private String token;
    private String updateTime;

    /**
     * patient holds a RowsBean and stays null until setPatient runs, so callers must check it
     * before use.
     */
    private RowsBean patient;

    public RowsBean getPatient() {
        return patient;
    }

    public void setPatient(RowsBean patient) {
        this.patient = patient;
    }

    public DeviceBean getDevice() {
        return device;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    /**
     * These three fields are declared after some methods. Since none has an initializer, their
     * position does not change how an instance starts out.
     */
    private InstitutionBean institution;
    /**
     * role is a List stored by reference. When it was never set it reads back as null, not as an
     * empty list.
     */
    private List<RoleBean> role;
    /**
     * wearNumber is a primitive int, so an unset value and a real zero both read as 0.
     */
    private int wearNumber;

    public int getWearNumber() {
        return wearNumber;
    }

    public void setWearNumber(int wearNumber) {
        this.wearNumber = wearNumber;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DoctorBean getDoctorBean() {
        return doctor;
    }

    public void setDoctorBean(DoctorBean doctorBean) {
        this.doctor = doctorBean;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public InstitutionBean getInstitution() {
        return institution;
    }

    public void setInstitution(InstitutionBean institution) {
        this.institution = institution;
    }

    public List<RoleBean> getRole() {
        return role;
    }

    public void setRole(List<RoleBean> role) {
        this.role = role;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A static nested class, so instances exist on their own and LoginBean only links one through
     * its doctor field.
     */
    public static class DoctorBean {

        private String createDatetime;
        /**
         * deleted and onlineStatus are ints that default to 0. The other fields are Strings,
         * including institution, which here is text rather than an InstitutionBean.
         */
        private int deleted;
        private String doctorId;
        /**
         * id and doctorId are separate fields, so setting one does not update the other.
         */
        private String id;
        private String institution;
        private String modifyDatetime;
        private int onlineStatus;
        private String phone;
        private String doctorName;

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public void setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInstitution() {
            return institution;
        }

        public void setInstitution(String institution) {
            this.institution = institution;
        }

        public String getModifyDatetime() {
            return modifyDatetime;
        }

        public void setModifyDatetime(String modifyDatetime) {
            this.modifyDatetime = modifyDatetime;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * Every field of InstitutionBean is a String, including active and deleted, so checks on them
     * compare text and unset values read as null.
     */
    public static class InstitutionBean {

        private String active;
        private String createDatetime;
        private String createUserId;
        private String deleted;
        private String description;
        private String id;
        /**
         * institutionList is a single String, not a collection, and no splitting into items
         * happens in this class.
         */
        private String institutionList;
        private String institutionType;
        private String modifyDatetime;
        private String modifyUserId;
        private String name;
        /**
         * pid is kept alongside id with no check on how the two relate.
         */
        private String pid;

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public void setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getDeleted() {
            return deleted;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInstitutionList() {
            return institutionList;
        }

        public void setInstitutionList(String institutionList) {
            this.institutionList = institutionList;
        }

        public String getInstitutionType() {
            return institutionType;
        }

        public void setInstitutionType(String institutionType) {
            this.institutionType = institutionType;
        }

        public String getModifyDatetime() {
            return modifyDatetime;
        }

        public void setModifyDatetime(String modifyDatetime) {
            this.modifyDatetime = modifyDatetime;
        }

        public String getModifyUserId() {
            return modifyUserId;
        }

        public void setModifyUserId(String modifyUserId) {
            this.modifyUserId = modifyUserId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}
