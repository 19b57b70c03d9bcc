/*
 * Collects patient values through setters and shows them only through toString, since the class
 * has no getters. Every field is a string except vip, an int that stays 0 until setVip is called.
 */
package com.brivibex.bp.entity;

        public class PatientDao {

    private String age;
    private String snNumber;
    private String userName;
    private String cobb;
    private String resser;
    private String createUserId;
    private String telephone;
    private String ftDiag;
    private String terminal;
    /**
     * vip is an int here but a boolean in RowsBean, so whatever number reaches setVip is kept as
     * is.
     */
    private int vip;

    public void setAge(String age) {
        this.age = age;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCobb(String cobb) {
        this.cobb = cobb;
    }

    public void setResser(String resser) {
        this.resser = resser;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setFtDiag(String ftDiag) {
        this.ftDiag = ftDiag;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declarations. A field that was never
        // set prints as the text null, because string concatenation turns a null reference into
        // that word.
        return "PatientDao{" +
                ", userName='" + userName + '\'' +
                ", snNumber='" + snNumber + '\'' +
                ", cobb='" + cobb + '\'' +
                ", resser='" + resser + '\'' +
                ", age='" + age + '\'' +
                ", ftDiag='" + ftDiag + '\'' +
                ", vip=" + vip +
                ", terminal='" + terminal + '\'' +
                ", createUserId='" + createUserId + '\'' +
                ", telephone='" + telephone + '\'' +
                '}';
    }
}
