/*
 * Mirrors a user record as a flat mutable bean: each field is written by one setter and read by
 * one getter, with no validation, conversion or defaults beyond Java's zero and null. Times are
 * kept as strings and codes as raw ints, so any parsing or meaning lives with callers.
 */
package com.st.app.common.entity;

public class UserByUsernameBean {
    /**
     * Unset int fields such as age read back as 0, so a zero cannot be told apart from a value
     * never set.
     */
    private int age;
    private String apps;
    private String companyAddress;
    private String companyName;
    /**
     * Kept as text exactly as given; nothing here checks or parses its format, and the same holds
     * for updateTime, uploadValidTime and validTime.
     */
    private String createTime;
    private int day;
    /**
     * A plain int rather than a boolean, so any number is stored as is; this class gives its
     * values no meaning.
     */
    private int deleted;
    private String deviceId;
    private String deviceUniqueId;
    private String email;
    private String holoLensId;
    private String holoLensUniqueId;
    /**
     * Defaults to 0 like the other int fields when never set.
     */
    private int id;
    private int loginCount;
    private String logo;
    private String name;
    private String occupation;
    private String phone;
    private String privacyVersion;
    /**
     * roleType and sex are raw codes with no mapping or range check in this class.
     */
    private int roleType;
    private int sex;
    /**
     * Held in an int, so its range ends at Integer.MAX_VALUE; this class fixes no unit for it.
     */
    private int storageSpace;
    private String stuid;
    private String uniqueId;
    private String updateTime;
    private String uploadValidTime;
    /**
     * Paired with the uploadValidTime string, but nothing here keeps the two consistent;
     * validTimeEnum and validTime are handled the same way.
     */
    private int uploadValidTimeEnum;
    private String username;
    private String validTime;
    private int validTimeEnum;

    public int getAge() {
        return age;
    }

    public String getApps() {
        return apps;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDay() {
        return day;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public String getEmail() {
        return email;
    }

    public String getHoloLensId() {
        return holoLensId;
    }

    public String getHoloLensUniqueId() {
        return holoLensUniqueId;
    }

    public int getId() {
        return id;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getOccupation() {
        return occupation;
    }

    /**
     * Returns the stored reference directly; every String getter here works the same way and may
     * return null.
     */
    public String getPhone() {
        return phone;
    }

    public String getPrivacyVersion() {
        return privacyVersion;
    }

    public int getRoleType() {
        return roleType;
    }

    public int getSex() {
        return sex;
    }

    public int getStorageSpace() {
        return storageSpace;
    }

    public String getStuid() {
        return stuid;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUploadValidTime() {
        return uploadValidTime;
    }

    public int getUploadValidTimeEnum() {
        return uploadValidTimeEnum;
    }

    public String getUsername() {
        return username;
    }

    public String getValidTime() {
        return validTime;
    }

    public int getValidTimeEnum() {
        return validTimeEnum;
    }

    /**
     * No range check, so a negative age is stored as given.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setApps(String apps) {
        this.apps = apps;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Any int is accepted; no conversion to a flag happens here.
     */
    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHoloLensId(String holoLensId) {
        this.holoLensId = holoLensId;
    }

    public void setHoloLensUniqueId(String holoLensUniqueId) {
        this.holoLensUniqueId = holoLensUniqueId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    /**
     * Stored unchanged, with no trimming or format check; null is accepted.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrivacyVersion(String privacyVersion) {
        this.privacyVersion = privacyVersion;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStorageSpace(int storageSpace) {
        this.storageSpace = storageSpace;
    }

    /**
     * Stored as given; null or an empty string is accepted.
     */
    public void setStuid(String stuid) {
        this.stuid = stuid;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUploadValidTime(String uploadValidTime) {
        this.uploadValidTime = uploadValidTime;
    }

    public void setUploadValidTimeEnum(int uploadValidTimeEnum) {
        this.uploadValidTimeEnum = uploadValidTimeEnum;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    /**
     * Any int is accepted, so a value outside the set callers expect is not rejected here.
     */
    public void setValidTimeEnum(int validTimeEnum) {
        this.validTimeEnum = validTimeEnum;
    }
}
