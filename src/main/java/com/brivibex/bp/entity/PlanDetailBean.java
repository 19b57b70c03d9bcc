/*
 * Holds one flat record of a person's plan detail: identifiers, personal and contact data,
 * location fields, audit user ids and times, flags and a set of integer and numeric readings. Each
 * field is public and has a plain getter and setter, so code can read or write either way. No
 * method validates, converts or links fields. Unset numbers read as 0, unset flags as false and
 * unset strings as null.
 */
package com.brivibex.bp.entity;

/**
 * description: 方案详情
 */
public class PlanDetailBean {

    /**
     * The ids of who created and last changed the record, and the two datetimes further down, are
     * plain strings that this class never parses or orders.
     */
    public String modifyUserId;
    public String hisId;
    /**
     * Stays 0 when unset, so a missing age and an age of 0 look the same.
     */
    public int age;
    public String bedNo;
    public String identity;
    public String logoUrl;
    /**
     * chronicDisease and chronicityDisease further down are separate fields with their own
     * accessors; setting one never fills the other.
     */
    public String chronicDisease;
    public String snNumber;
    public String accountId;
    public String inHospitalId;
    public String createDatetime;
    public String modifyDatetime;
    public String createUserId;
    public String name;
    /**
     * A boolean with an is-prefixed getter, so bean introspection sees a property named deleted;
     * it defaults to false.
     */
    public boolean deleted;
    public String id;
    public String gender;
    /**
     * An int rather than a boolean, unlike deleted and vip, so its accessors pass through any
     * integer without a range check.
     */
    public int active;
    public String userName;
    public String chronicityDisease;
    /**
     * Birthday is a separate string and is not tied to age; updating one leaves the other
     * unchanged.
     */
    public String birthday;
    public String insuranceId;
    public String institutionId;
    public String email;
    /**
     * Contact strings are stored as given, with no format check on email or telephone.
     */
    public String telephone;
    public String description;
    public String position;
    public String address;
    /**
     * Like deleted, it is read through isVip and is false by default.
     */
    public boolean vip;
    public String verify;
    /**
     * roomNo and roomNumber are distinct fields with separate accessors, so a caller must use the
     * one the data actually fills.
     */
    public String roomNo;
    /**
     * bm1 to bm5 are five independent ints, each 0 until set, with one getter and setter pair
     * apiece.
     */
    public int bm1;
    public int bm2;
    public int bm3;
    public int bm4;
    public int bm5;
    /**
     * cabinNo, community, court, grade, hotel and scene are free strings with plain accessors.
     */
    public String cabinNo;
    /**
     * A double here, while PatientBaseInfoBean holds cobb as a float, so copying it there needs a
     * cast that may round.
     */
    public double cobb;
    public String community;
    public String court;
    /**
     * Held as one string, not a list, so any split into several entries is left to the caller.
     */
    public String devices;
    public String ftDiag;
    public String grade;
    public String hotel;
    /**
     * An int here but a float in PatientBaseInfoBean; copying that float in needs a cast that
     * drops the fraction.
     */
    public int resser;
    public String roomNumber;
    public String scene;
    /**
     * ss and terminal are plain ints with no checked range.
     */
    public int ss;
    public int terminal;

    /**
     * Accessors follow no field order, but each pair reads or writes only its own field.
     */
    public String getChronicityDisease() {
        return chronicityDisease;
    }

    public void setChronicityDisease(String chronicityDisease) {
        this.chronicityDisease = chronicityDisease;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getActive() {
        return active;
    }

    /**
     * Accepts any int; no mapping to true or false is done here.
     */
    public void setActive(int active) {
        this.active = active;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Declared between accessors but otherwise an ordinary public field, with its getter and
     * setter further down.
     */
    public String classes;

    public String getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public String getHisId() {
        return hisId;
    }

    public void setHisId(String hisId) {
        this.hisId = hisId;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBedNo() {
        return bedNo;
    }

    public void setBedNo(String bedNo) {
        this.bedNo = bedNo;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getChronicDisease() {
        return chronicDisease;
    }

    public void setChronicDisease(String chronicDisease) {
        this.chronicDisease = chronicDisease;
    }

    public String getSnNumber() {
        return snNumber;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getInHospitalId() {
        return inHospitalId;
    }

    public void setInHospitalId(String inHospitalId) {
        this.inHospitalId = inHospitalId;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getModifyDatetime() {
        return modifyDatetime;
    }

    public void setModifyDatetime(String modifyDatetime) {
        this.modifyDatetime = modifyDatetime;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBm1() {
        return bm1;
    }

    public void setBm1(int bm1) {
        this.bm1 = bm1;
    }

    public int getBm2() {
        return bm2;
    }

    public void setBm2(int bm2) {
        this.bm2 = bm2;
    }

    public int getBm3() {
        return bm3;
    }

    public void setBm3(int bm3) {
        this.bm3 = bm3;
    }

    public int getBm4() {
        return bm4;
    }

    public void setBm4(int bm4) {
        this.bm4 = bm4;
    }

    public int getBm5() {
        return bm5;
    }

    public void setBm5(int bm5) {
        this.bm5 = bm5;
    }

    public String getCabinNo() {
        return cabinNo;
    }

    public void setCabinNo(String cabinNo) {
        this.cabinNo = cabinNo;
    }

    public double getCobb() {
        return cobb;
    }

    public void setCobb(double cobb) {
        this.cobb = cobb;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getCourt() {
        return court;
    }

    public void setCourt(String court) {
        this.court = court;
    }

    public String getDevices() {
        return devices;
    }

    public void setDevices(String devices) {
        this.devices = devices;
    }

    public String getFtDiag() {
        return ftDiag;
    }

    public void setFtDiag(String ftDiag) {
        this.ftDiag = ftDiag;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getHotel() {
        return hotel;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public int getResser() {
        return resser;
    }

    public void setResser(int resser) {
        this.resser = resser;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public int getSs() {
        return ss;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    public int getTerminal() {
        return terminal;
    }

    public void setTerminal(int terminal) {
        this.terminal = terminal;
    }
}
