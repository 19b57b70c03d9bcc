/*
 * Defines Msg, an entity registered with ObjectBox through @Entity, holding one message record: a
 * numeric id, string identifiers and name, string timestamps, an int type, and string peak and
 * duration values. MsgCursor writes these fields and Msg_ describes them. Both read or write the
 * id field directly, which works because the fields are package-private and all three types share
 * this package.
 */
package com.st.app.common.entity;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

@Entity
public class Msg implements Serializable {
    /**
     * Filled by MsgCursor.put, which writes the id returned by the store back into this field.
     */
    long id;
    String loginId;
    String patientId;
    String name;
    String startTime;
    String time;
    /**
     * A plain int; this class attaches no meaning to its values.
     */
    int msgType;
    String peak;
    String duration;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getPeak() {
        return peak;
    }

    public void setPeak(String peak) {
        this.peak = peak;
    }

    @Override
    public String toString() {
        // Lists all nine fields and quotes the String ones; a null String appears as 'null' inside
        // the quotes.
        return "Msg{" +
                "id=" + id +
                ", loginId='" + loginId + '\'' +
                ", patientId='" + patientId + '\'' +
                ", name='" + name + '\'' +
                ", startTime='" + startTime + '\'' +
                ", time='" + time + '\'' +
                ", msgType=" + msgType +
                ", peak='" + peak + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
