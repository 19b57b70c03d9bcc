/*
 * Holds a flat set of patient-related fields, mostly Strings plus a boolean vip and an int ss,
 * each with a getter and setter and none checked on the way in.
 */
package com.brivibex.bp.entity;

public class ModifyPatientDao {

    private String createUserId;
    /**
     * age, cobb and resser are Strings here, while PatientBaseInfoDao types fields of the same
     * names as Integer, Float and Integer. Moving values between the two classes therefore needs
     * parsing or formatting.
     */
    private String age;
    private String id;
    /**
     * telephone and userName are stored as given, with no format or length check.
     */
    private String telephone;
    private String resser;
    private String userName;
    /**
     * vip is a primitive boolean, so it defaults to false, and its getter is isVip rather than
     * getVip.
     */
    private boolean vip;
    private String cobb;
    /**
     * snNumber also appears on DeviceBean. Nothing here links the two values.
     */
    private String snNumber;
    /**
     * bm1 to bm5 are five separate Strings set one by one, and nothing here requires them to be
     * filled in order.
     */
    private String bm1;
    private String bm2;
    private String terminal;
    private String ftDiag;
    private String bm3;
    /**
     * ss is a primitive int, so it defaults to 0 and is never null.
     */
    private int ss;
    private String bm4;
    private String bm5;

    public String getAge() {
        return age;
    }

    public String getBm1() {
        return bm1;
    }

    public String getBm2() {
        return bm2;
    }

    public String getBm3() {
        return bm3;
    }

    public String getBm4() {
        return bm4;
    }

    public String getBm5() {
        return bm5;
    }

    public String getCobb() {
        return cobb;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getFtDiag() {
        return ftDiag;
    }

    public String getId() {
        return id;
    }

    public String getResser() {
        return resser;
    }

    public String getSnNumber() {
        return snNumber;
    }

    public int getSs() {
        return ss;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isVip() {
        return vip;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBm1(String bm1) {
        this.bm1 = bm1;
    }

    public void setBm2(String bm2) {
        this.bm2 = bm2;
    }

    public void setBm3(String bm3) {
        this.bm3 = bm3;
    }

    public void setBm4(String bm4) {
        this.bm4 = bm4;
    }

    public void setBm5(String bm5) {
        this.bm5 = bm5;
    }

    public void setCobb(String cobb) {
        this.cobb = cobb;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setFtDiag(String ftDiag) {
        this.ftDiag = ftDiag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResser(String resser) {
        this.resser = resser;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Calling this with false cannot be told apart from never calling it, since both leave vip
     * false.
     */
    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
