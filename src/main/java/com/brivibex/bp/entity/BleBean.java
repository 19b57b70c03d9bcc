/*
 * Groups one upload record: doctor, patient and snNumber ids, a UTC value, sector and line
 * strings, and a list of Pressure readings, each paired with a mac string. The setters return
 * this, so a caller can build a record in one chained expression. toString flattens the whole
 * record, including each reading, into one comma-separated line.
 */
package com.brivibex.bp.entity;

import java.util.List;

public class BleBean {

    private String doctorId;
    private String patientId;
    private String snNumber;
    private List<Pressure> pressureList;
    private long utc;
    private String sector;
    private String line;

    public String getDoctorId() {
        return doctorId;
    }

    public String getLine() {
        return line;
    }

    public String getPatientId() {
        return patientId;
    }

    public List<Pressure> getPressureList() {
        return pressureList;
    }

    public String getSector() {
        return sector;
    }

    public String getSnNumber() {
        return snNumber;
    }

    public long getUtc() {
        return utc;
    }

    /**
     * Each setter returns the same instance to allow chaining, for example new
     * BleBean().setDoctorId(d).setUtc(t). The list is stored by reference, so later changes to it
     * show up here.
     */
    public BleBean setDoctorId(String doctorId) {
        this.doctorId = doctorId;
        return this;
    }

    public BleBean setLine(String line) {
        this.line = line;
        return this;
    }

    public BleBean setPatientId(String patientId) {
        this.patientId = patientId;
        return this;
    }

    public BleBean setPressureList(List<Pressure> pressureList) {
        this.pressureList = pressureList;
        return this;
    }

    public BleBean setSector(String sector) {
        this.sector = sector;
        return this;
    }

    public BleBean setSnNumber(String snNumber) {
        this.snNumber = snNumber;
        return this;
    }

    public BleBean setUtc(long utc) {
        this.utc = utc;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("doctorId=").append(doctorId).append(", patientId=").append(patientId).append(", " +
                "snNumber=").append(snNumber).append(", utc=").append(utc);
        // A null or empty list adds no pressure keys at all. Otherwise the first reading is
        // written as pressure and the reading at index i as pressure plus (i+1), so three readings
        // give pressure=, pressure2= and pressure3=.
        if (pressureList != null && !pressureList.isEmpty()) {
            for (int i=0;i<pressureList.size();i++) {
                sb.append(", pressure")
                        .append(i==0?"":i+1)
                        .append("=").append(pressureList.get(i).pressure);
            }
        } else {
            sb.append("");
        }
        sb.append(", sector=").append(sector)
                .append(", line=").append(line);
        // A trailing newline is appended, so records printed one after another fall on separate
        // lines.
        return sb.toString() + "\n";
    }

    /**
     * A single reading; the outer toString writes only its pressure value and leaves out the mac.
     */
    public static class Pressure {

        private String mac;
        private long pressure;

        public String getMac() {
            return mac;
        }

        public long getPressure() {
            return pressure;
        }

        public Pressure setMac(String mac) {
            this.mac = mac;
            return this;
        }

        public Pressure setPressure(long pressure) {
            this.pressure = pressure;
            return this;
        }
    }

}
