/*
 * Pairs a role holder with a user profile, both reachable through getters and setters on the outer
 * object. The user part is a static nested class whose numeric fields are primitives, while the
 * role part is a non-static inner class with a private constructor. The two nested types differ in
 * how they can be created, which matters to any code that builds or fills these objects.
 */
package com.st.app.appfactory.entity;

public class CheckUserByPhoneResult {
    private RoleVOBean roleVO;
    /**
     * Both fields start as null and stay so until set, so callers must check before reading into
     * them.
     */
    private UserBean user;

    public RoleVOBean getRoleVO() {
        return roleVO;
    }

    public UserBean getUser() {
        return user;
    }

    public void setRoleVO(RoleVOBean roleVO) {
        this.roleVO = roleVO;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Static, so it can be created without an outer instance through its implicit public
     * no-argument constructor.
     */
    public static class UserBean {
        /**
         * age, deleted and sex are ints and id is a long, so an unset value reads as 0 rather than
         * null, and 0 cannot be told apart from a value that was really set to 0.
         */
        private int age;
        private String companyAddress;
        private String companyName;
        private String createTime;
        private int deleted;
        private String email;
        private long id;
        private String logo;
        private String modifyTime;
        private String name;
        private String phone;
        private String privacyVersion;
        private int sex;
        private String stuid;
        private String username;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPrivacyVersion() {
            return privacyVersion;
        }

        public void setPrivacyVersion(String privacyVersion) {
            this.privacyVersion = privacyVersion;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getStuid() {
            return stuid;
        }

        public void setStuid(String stuid) {
            this.stuid = stuid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Not static, so every instance is bound to an enclosing CheckUserByPhoneResult, unlike
     * UserBean.
     */
    public class RoleVOBean {
        private String roleKey;

        /**
         * Private, so ordinary code outside CheckUserByPhoneResult cannot create one with new;
         * only code inside the outer class can.
         */
        private RoleVOBean() {
        }

        public String getRoleKey() {
            return roleKey;
        }

        public void setRoleKey(String roleKey) {
            this.roleKey = roleKey;
        }
    }
}
