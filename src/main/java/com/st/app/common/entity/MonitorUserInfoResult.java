/*
 * Carries one user's account, role, profile and role-link records, plus a token string, as four
 * nested static bean types held by one outer object. No member of these types does more than read
 * or assign a field, so nothing is validated, converted or derived. Fields stay null, or 0 for
 * primitives, until something sets them, so callers must null-check each nested bean before
 * reading into it. Dates and times are raw strings and are not parsed anywhere in this file.
 */
package com.st.app.common.entity;

/**
 * Keeps only references to the nested beans, so a bean obtained through a getter and then changed
 * is changed inside this object as well.
 */
public class MonitorUserInfoResult{

    /**
     * Account record. Its userId is a long, while SysUserBean.id is a String, so matching the two
     * needs an explicit conversion.
     */
    private SysLoginAccountBean sysLoginAccount;
    /**
     * Role record. Its id is a long, while SysUserAssociatedReferBean.roleId is an int, so the two
     * types differ when they are compared or copied.
     */
    private SysRoleBean sysRole;
    /**
     * Profile record. It has its own username and phone fields, separate from the ones on
     * SysLoginAccountBean, and nothing here keeps the two copies equal.
     */
    private SysUserBean sysUser;
    /**
     * Record holding a user id and a role id. Nothing in this class checks that they match the ids
     * held by the other three beans.
     */
    private SysUserAssociatedReferBean sysUserAssociatedRefer;
    /**
     * Stored exactly as given; this class checks neither its format nor its length.
     */
    private String token;

    public SysLoginAccountBean getSysLoginAccount() {
        return sysLoginAccount;
    }

    public SysRoleBean getSysRole() {
        return sysRole;
    }

    public SysUserBean getSysUser() {
        return sysUser;
    }

    public SysUserAssociatedReferBean getSysUserAssociatedRefer() {
        return sysUserAssociatedRefer;
    }

    public String getToken() {
        return token;
    }

    /**
     * Accepts null, which leaves the outer object without an account record until set again.
     */
    public void setSysLoginAccount(SysLoginAccountBean sysLoginAccount) {
        this.sysLoginAccount = sysLoginAccount;
    }

    public void setSysRole(SysRoleBean sysRole) {
        this.sysRole = sysRole;
    }

    public void setSysUser(SysUserBean sysUser) {
        this.sysUser = sysUser;
    }

    public void setSysUserAssociatedRefer(SysUserAssociatedReferBean sysUserAssociatedRefer) {
        this.sysUserAssociatedRefer = sysUserAssociatedRefer;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Account bean: two long identifiers, an int deleted marker and String values for everything
     * else, including all three timestamps.
     */
    public static class SysLoginAccountBean {

        private String active;
        private String createDatetime;
        /**
         * A plain int; this class gives its values no meaning, and an unset value reads as 0.
         */
        private int deleted;
        /**
         * This row's own key, held apart from userId; nothing here ties the two together or checks
         * either for 0.
         */
        private long id;
        private String openid;
        /**
         * A String like the other timestamps, so ordering or date arithmetic needs parsing first.
         */
        private String passwordUpdateTime;
        /**
         * Independent of SysUserBean.phone; setting one leaves the other unchanged.
         */
        private String phone;
        private String updateDatetime;
        private long userId;
        /**
         * Independent of SysUserBean.username; the two are set separately.
         */
        private String username;

        public String getCreateDatetime() {
            return createDatetime;
        }

        public int getDeleted() {
            return deleted;
        }

        public long getId() {
            return id;
        }

        public String getOpenid() {
            return openid;
        }

        public String getPasswordUpdateTime() {
            return passwordUpdateTime;
        }

        public String getPhone() {
            return phone;
        }

        public String getUpdateDatetime() {
            return updateDatetime;
        }

        public long getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public void setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setPasswordUpdateTime(String passwordUpdateTime) {
            this.passwordUpdateTime = passwordUpdateTime;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUpdateDatetime(String updateDatetime) {
            this.updateDatetime = updateDatetime;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Role bean: a long id, an int deleted marker and String values for its names, description,
     * endpoint and two timestamps.
     */
    public static class SysRoleBean {

        private String createDatetime;
        private int deleted;
        private String description;
        /**
         * A single String; any splitting into several endpoints is left to whoever reads it.
         */
        private String funcEndpoint;
        private long id;
        /**
         * Set separately from roleNameEn; neither name is derived from the other.
         */
        private String roleNameCn;
        private String roleNameEn;
        private String updateDatetime;

        public String getCreateDatetime() {
            return createDatetime;
        }

        public int getDeleted() {
            return deleted;
        }

        public String getDescription() {
            return description;
        }

        public String getFuncEndpoint() {
            return funcEndpoint;
        }

        public long getId() {
            return id;
        }

        public String getRoleNameCn() {
            return roleNameCn;
        }

        public String getRoleNameEn() {
            return roleNameEn;
        }

        public String getUpdateDatetime() {
            return updateDatetime;
        }

        public void setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFuncEndpoint(String funcEndpoint) {
            this.funcEndpoint = funcEndpoint;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setRoleNameCn(String roleNameCn) {
            this.roleNameCn = roleNameCn;
        }

        public void setRoleNameEn(String roleNameEn) {
            this.roleNameEn = roleNameEn;
        }

        public void setUpdateDatetime(String updateDatetime) {
            this.updateDatetime = updateDatetime;
        }
    }

    /**
     * Profile bean with twenty-one fields. All are Strings except age, deleted and sex, which are
     * ints and read back as 0 when never set.
     */
    public static class SysUserBean {

        private String address;
        /**
         * 0 is also the value when no age was set, so a reader can't tell an unset age from a
         * stored 0.
         */
        private int age;
        /**
         * A String here, while SysUserAssociatedReferBean holds associatedType as an int, so
         * comparing the two needs a conversion.
         */
        private String associatedType;
        private String bedNum;
        private String createDatetime;
        private int deleted;
        private String department;
        private String device;
        private String email;
        /**
         * Held as a String, not a boolean; this class does not interpret its content.
         */
        private String firstLogin;
        /**
         * A String key, unlike the long ids of the other three beans.
         */
        private String id;
        private String identificationNum;
        private String institutionId;
        /**
         * Stored as text only; nothing here loads the address or checks it.
         */
        private String logoUrl;
        private String name;
        private String phone;
        /**
         * Another raw timestamp String, kept apart from createDatetime and updateDatetime.
         */
        private String recordTime;
        private String remark;
        /**
         * A plain int with no meaning assigned here; an unset value also reads as 0.
         */
        private int sex;
        private String updateDatetime;
        private String username;

        public String getAddress() {
            return address;
        }

        public int getAge() {
            return age;
        }

        public String getAssociatedType() {
            return associatedType;
        }

        public String getBedNum() {
            return bedNum;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public int getDeleted() {
            return deleted;
        }

        public String getDepartment() {
            return department;
        }

        public String getDevice() {
            return device;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstLogin() {
            return firstLogin;
        }

        public String getId() {
            return id;
        }

        public String getIdentificationNum() {
            return identificationNum;
        }

        public String getInstitutionId() {
            return institutionId;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public String getRemark() {
            return remark;
        }

        public int getSex() {
            return sex;
        }

        public String getUpdateDatetime() {
            return updateDatetime;
        }

        public String getUsername() {
            return username;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAssociatedType(String associatedType) {
            this.associatedType = associatedType;
        }

        public void setBedNum(String bedNum) {
            this.bedNum = bedNum;
        }

        public void setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFirstLogin(String firstLogin) {
            this.firstLogin = firstLogin;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdentificationNum(String identificationNum) {
            this.identificationNum = identificationNum;
        }

        public void setInstitutionId(String institutionId) {
            this.institutionId = institutionId;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUpdateDatetime(String updateDatetime) {
            this.updateDatetime = updateDatetime;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Link bean: long id and userId, int associatedType, createdBy and roleId, and String
     * timestamps.
     */
    public static class SysUserAssociatedReferBean {

        /**
         * An int here but a String on SysUserBean, so the same-named fields can't be compared
         * without conversion.
         */
        private int associatedType;
        private String createDatetime;
        private int createdBy;
        private int deleted;
        private long id;
        /**
         * An int, narrower than SysRoleBean.id, so copying that id here needs an explicit
         * narrowing cast.
         */
        private int roleId;
        private String updateDatetime;
        /**
         * The same long type as SysLoginAccountBean.userId, so these two compare directly.
         */
        private long userId;

        public int getAssociatedType() {
            return associatedType;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public int getCreatedBy() {
            return createdBy;
        }

        public int getDeleted() {
            return deleted;
        }

        public long getId() {
            return id;
        }

        public int getRoleId() {
            return roleId;
        }

        public String getUpdateDatetime() {
            return updateDatetime;
        }

        public long getUserId() {
            return userId;
        }

        public void setAssociatedType(int associatedType) {
            this.associatedType = associatedType;
        }

        public void setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
        }

        public void setCreatedBy(int createdBy) {
            this.createdBy = createdBy;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public void setUpdateDatetime(String updateDatetime) {
            this.updateDatetime = updateDatetime;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
