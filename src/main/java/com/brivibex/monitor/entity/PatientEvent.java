/*
 * A serializable patient event record. It holds a state and a symptom, each paired with an "other"
 * free-text field, plus a time, an id and a sync flag, all in public fields that callers set
 * directly.
 */
package com.brivibex.monitor.entity;

import java.io.Serializable;

public class PatientEvent implements Serializable {
    public String id;
    public String longTime;
    public String state;
    public String otherState;
    public String symptom;
    public String otherSymptom;
    public int sync;

    public String getId() {
        return id;
    }

    public String getLongTime() {
        return longTime;
    }

    public String getState() {
        return state;
    }

    public String getOtherState() {
        return otherState;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getOtherSymptom() {
        return otherSymptom;
    }

    public int getSync() {
        return sync;
    }

    @Override
    public final String toString() {
        return "PatientEvent{" +
                "id='" + id + '\'' +
                ", longTime='" + longTime + '\'' +
                ", state='" + state + '\'' +
                ", otherState='" + otherState + '\'' +
                ", symptom='" + symptom + '\'' +
                ", otherSymptom='" + otherSymptom + '\'' +
                ", sync=" + sync +
                '}';
    }
}
