/*
 * Holds one record of many string, number and flag fields and passes it between Android components
 * as a Parcelable. writeToParcel writes every instance field except status in a fixed order. The
 * Parcel constructor, reached through CREATOR, and readFromParcel read them back in that same
 * order, so all three lists must stay aligned field for field. Booleans travel as single bytes and
 * a null bm1 travels as 0. Objects made by the no-arg constructor, INVALID_INSTANCE among them,
 * start with age, cobb and resser at -1.
 */
package com.brivibex.bp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RowsBean implements Parcelable {

    /**
     * Shared placeholder built with the no-arg constructor, so its age, cobb and resser read -1
     * and its other fields hold null, 0 or false. It is a single static object with public
     * setters, so a change made through it is seen everywhere it is referenced.
     */
    public static final RowsBean INVALID_INSTANCE = new RowsBean();

    private String id;
    private String accountId;
    private String institutionId;
    private String logoUrl;
    private String gender;
    private String identity;
    private String userName;
    private String name;
    private String email;
    private String birthday;
    /**
     * -1 is the starting age for objects made by the no-arg constructor; the Parcel constructor
     * and readFromParcel replace it with whatever int was written.
     */
    private int age=-1;
    private String address;
    private String insuranceId;
    private String hisId;
    private String bedNo;
    private String cabinNo;
    private String inHospitalId;
    private String hotel;
    private String roomNo;
    private String roomNumber;
    private String position;
    private String community;
    private String court;
    private String classes;
    private String grade;
    private String telephone;
    private String verify;
    private String scene;
    private String chronicDisease;
    private String description;
    private String chronicityDisease;
    private String createDatetime;
    private String modifyUserId;
    private String modifyDatetime;

    /**
     * terminal is an int here, while PatientDao and SobBean hold a field of that name as a string.
     */
    private int terminal;
    private String devices;

    private int active;
    /**
     * deleted is a boolean and crosses a Parcel as one byte: 1 for true, 0 for false.
     */
    private boolean deleted;
    private String ftDiag;

    /**
     * cobb and resser also start at -1, so an unset value can be told apart from a real 0 until a
     * Parcel read replaces them.
     */
    private double cobb=-1;
    private int resser=-1;

    /**
     * bm1 is a boxed Double and, unlike the primitives around it, may be null. writeToParcel
     * writes null as 0, so after a round trip a null bm1 comes back as 0.0.
     */
    private Double bm1;
    private int ss;
    /**
     * vip is a boolean here but an int in PatientDao.
     */
    private boolean vip;
    private String createUserId;
    private String snNumber;

    /**
     * status is the only instance field that the Parcel methods neither write nor read. An object
     * built from a Parcel starts with status 0, and readFromParcel leaves the existing value in
     * place.
     */
    private int status;

    /**
     * These five values follow snNumber in the Parcel layout. blueConnected travels as one byte
     * and the four ints as ints, and wearNum is the last value written and read.
     */
    private boolean blueConnected;
    private int bindStatus;
    private int institutionIdStatus;
    private int isCalib;
    private int wearNum;

    /**
     * Rebuilds an object from a Parcel by reading each field in exactly the order writeToParcel
     * wrote it. The values carry no names, so a field added in writeToParcel but not here makes
     * every later read take its neighbour's value.
     */
    public RowsBean(Parcel in) {
        id = in.readString();
        accountId = in.readString();
        institutionId = in.readString();
        logoUrl = in.readString();
        gender = in.readString();
        identity = in.readString();
        userName = in.readString();
        name = in.readString();
        email = in.readString();
        birthday = in.readString();
        // age is the first int in the layout and comes after ten strings; its -1 default is
        // replaced by the value from the Parcel.
        age = in.readInt();
        address = in.readString();
        insuranceId = in.readString();
        hisId = in.readString();
        bedNo = in.readString();
        cabinNo = in.readString();
        inHospitalId = in.readString();
        hotel = in.readString();
        roomNo = in.readString();
        roomNumber = in.readString();
        position = in.readString();
        community = in.readString();
        court = in.readString();
        classes = in.readString();
        grade = in.readString();
        telephone = in.readString();
        verify = in.readString();
        scene = in.readString();
        chronicDisease = in.readString();
        description = in.readString();
        chronicityDisease = in.readString();
        createDatetime = in.readString();
        modifyUserId = in.readString();
        modifyDatetime = in.readString();
        terminal = in.readInt();
        devices = in.readString();
        active = in.readInt();
        // A byte with any non-zero value reads as true, which matches the 1 or 0 that
        // writeToParcel stores.
        deleted = in.readByte() != 0;
        ftDiag = in.readString();
        cobb = in.readDouble();
        resser = in.readInt();
        // readDouble returns a primitive that is autoboxed into bm1, so bm1 is never null after
        // this read.
        bm1 = in.readDouble();
        ss = in.readInt();
        vip = in.readByte() != 0;
        createUserId = in.readString();
        snNumber = in.readString();
        blueConnected = in.readByte() != 0;
        bindStatus = in.readInt();
        institutionIdStatus = in.readInt();
        isCalib = in.readInt();
        wearNum = in.readInt();
    }

    /**
     * Leaves every field at its declared default: age, cobb and resser at -1, bm1 and the strings
     * null, other numbers 0 and flags false.
     */
    public RowsBean() {

    }

    /**
     * Android uses CREATOR to turn Parcel data back into RowsBean objects. createFromParcel hands
     * off to the Parcel constructor, and newArray makes an empty typed array of the requested
     * size.
     */
    public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
        @Override
        public RowsBean createFromParcel(Parcel in) {
            return new RowsBean(in);
        }

        @Override
        public RowsBean[] newArray(int size) {
            return new RowsBean[size];
        }
    };

    public String getAccountId() {
        return accountId;
    }

    public int getActive() {
        return active;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns -1 for an object made by the no-arg constructor whose age was never set.
     */
    public int getAge() {
        return age;
    }

    public String getBedNo() {
        return bedNo;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Unlike getCobb and the other numeric getters, this can return null; an object read from a
     * Parcel never returns null here.
     */
    public Double getBm1() {
        return bm1;
    }

    public String getCabinNo() {
        return cabinNo;
    }

    public String getChronicDisease() {
        return chronicDisease;
    }

    public String getChronicityDisease() {
        return chronicityDisease;
    }

    public String getClasses() {
        return classes;
    }

    /**
     * Returns -1.0 until a cobb value is set or read from a Parcel.
     */
    public double getCobb() {
        return cobb;
    }

    public String getCommunity() {
        return community;
    }

    public String getCourt() {
        return court;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getDescription() {
        return description;
    }

    public String getDevices() {
        return devices;
    }

    public String getEmail() {
        return email;
    }

    public String getFtDiag() {
        return ftDiag;
    }

    public String getGender() {
        return gender;
    }

    public String getGrade() {
        return grade;
    }

    public String getHisId() {
        return hisId;
    }

    public String getHotel() {
        return hotel;
    }

    public String getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public String getInHospitalId() {
        return inHospitalId;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public int getInstitutionIdStatus() {
        return institutionIdStatus;
    }

    public String getInsuranceId() {
        return insuranceId;
    }

    public int getIsCalib() {
        return isCalib;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getModifyDatetime() {
        return modifyDatetime;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Returns -1 until resser is set or read from a Parcel.
     */
    public int getResser() {
        return resser;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getScene() {
        return scene;
    }

    public String getSnNumber() {
        return snNumber;
    }

    public int getSs() {
        return ss;
    }

    /**
     * status is never written to a Parcel, so this returns 0 on any object created from one unless
     * setStatus runs afterwards.
     */
    public int getStatus() {
        return status;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getTerminal() {
        return terminal;
    }

    public String getUserName() {
        return userName;
    }

    public String getVerify() {
        return verify;
    }

    public int getWearNum() {
        return wearNum;
    }

    public boolean isBlueConnected() {
        return blueConnected;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * Returning 0 tells Android that the flattened data holds no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBedNo(String bedNo) {
        this.bedNo = bedNo;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBlueConnected(boolean blueConnected) {
        this.blueConnected = blueConnected;
    }

    public void setBm1(Double bm1) {
        this.bm1 = bm1;
    }

    public void setCabinNo(String cabinNo) {
        this.cabinNo = cabinNo;
    }

    public void setChronicDisease(String chronicDisease) {
        this.chronicDisease = chronicDisease;
    }

    public void setChronicityDisease(String chronicityDisease) {
        this.chronicityDisease = chronicityDisease;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public void setCobb(double cobb) {
        this.cobb = cobb;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setCourt(String court) {
        this.court = court;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDevices(String devices) {
        this.devices = devices;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFtDiag(String ftDiag) {
        this.ftDiag = ftDiag;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setHisId(String hisId) {
        this.hisId = hisId;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setInHospitalId(String inHospitalId) {
        this.inHospitalId = inHospitalId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public void setInstitutionIdStatus(int institutionIdStatus) {
        this.institutionIdStatus = institutionIdStatus;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public void setIsCalib(int isCalib) {
        this.isCalib = isCalib;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setModifyDatetime(String modifyDatetime) {
        this.modifyDatetime = modifyDatetime;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setResser(int resser) {
        this.resser = resser;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTerminal(int terminal) {
        this.terminal = terminal;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setWearNum(int wearNum) {
        this.wearNum = wearNum;
    }

    /**
     * Flattens the object into dest in the fixed order shared with the Parcel constructor and
     * readFromParcel; the flags argument is not used. Any field added, removed or moved here must
     * be changed at the same position in both readers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(accountId);
        dest.writeString(institutionId);
        dest.writeString(logoUrl);
        dest.writeString(gender);
        dest.writeString(identity);
        dest.writeString(userName);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(birthday);
        // age is written as a plain int, so a -1 survives the trip unchanged.
        dest.writeInt(age);
        dest.writeString(address);
        dest.writeString(insuranceId);
        dest.writeString(hisId);
        dest.writeString(bedNo);
        dest.writeString(cabinNo);
        dest.writeString(inHospitalId);
        dest.writeString(hotel);
        dest.writeString(roomNo);
        dest.writeString(roomNumber);
        dest.writeString(position);
        dest.writeString(community);
        dest.writeString(court);
        dest.writeString(classes);
        dest.writeString(grade);
        dest.writeString(telephone);
        dest.writeString(verify);
        dest.writeString(scene);
        dest.writeString(chronicDisease);
        dest.writeString(description);
        dest.writeString(chronicityDisease);
        dest.writeString(createDatetime);
        dest.writeString(modifyUserId);
        dest.writeString(modifyDatetime);
        dest.writeInt(terminal);
        dest.writeString(devices);
        dest.writeInt(active);
        // Booleans are written as bytes: true becomes 1 and false becomes 0.
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeString(ftDiag);
        dest.writeDouble(cobb);
        dest.writeInt(resser);
        // The conditional mixes an int 0 with a Double, so bm1 is unboxed only when it is not null
        // and the result is a double. A null bm1 is written as 0.0, and a value such as 21.5 is
        // written as 21.5.
        dest.writeDouble((double) (bm1 == null ? 0 : bm1));
        dest.writeInt(ss);
        dest.writeByte((byte) (vip ? 1 : 0));
        dest.writeString(createUserId);
        dest.writeString(snNumber);
        dest.writeByte((byte) (blueConnected ? 1 : 0));
        dest.writeInt(bindStatus);
        dest.writeInt(institutionIdStatus);
        dest.writeInt(isCalib);
        // wearNum ends the layout, and both readers end on it too.
        dest.writeInt(wearNum);
    }

    /**
     * Fills an existing object from src, using the same reads in the same order as the Parcel
     * constructor and overwriting every field that was written. status is not touched, so it keeps
     * whatever value the object held before the call.
     */
    public void readFromParcel(Parcel src) {
        id = src.readString();
        accountId = src.readString();
        institutionId = src.readString();
        logoUrl = src.readString();
        gender = src.readString();
        identity = src.readString();
        userName = src.readString();
        name = src.readString();
        email = src.readString();
        birthday = src.readString();
        age = src.readInt();
        address = src.readString();
        insuranceId = src.readString();
        hisId = src.readString();
        bedNo = src.readString();
        cabinNo = src.readString();
        inHospitalId = src.readString();
        hotel = src.readString();
        roomNo = src.readString();
        roomNumber = src.readString();
        position = src.readString();
        community = src.readString();
        court = src.readString();
        classes = src.readString();
        grade = src.readString();
        telephone = src.readString();
        verify = src.readString();
        scene = src.readString();
        chronicDisease = src.readString();
        description = src.readString();
        chronicityDisease = src.readString();
        createDatetime = src.readString();
        modifyUserId = src.readString();
        modifyDatetime = src.readString();
        terminal = src.readInt();
        devices = src.readString();
        active = src.readInt();
        deleted = src.readByte() != 0;
        ftDiag = src.readString();
        cobb = src.readDouble();
        resser = src.readInt();
        // As in the constructor, bm1 is never null after this read.
        bm1 = src.readDouble();
        ss = src.readInt();
        vip = src.readByte() != 0;
        createUserId = src.readString();
        snNumber = src.readString();
        blueConnected = src.readByte() != 0;
        bindStatus = src.readInt();
        institutionIdStatus = src.readInt();
        isCalib = src.readInt();
        wearNum = src.readInt();
    }
}
