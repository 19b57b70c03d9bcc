/*
 * A plain serializable record for one work-log entry, with public string fields and getters. The
 * fields have no setters, so callers assign them directly. toString prints five of the fields;
 * urlEnvName is reachable only through its getter.
 */
package com.brivibex.monitor.entity;

import java.io.Serializable;

/**
 * 工作日志 描述类
 */
public class WorkLog implements Serializable {

    public String time;
    public String terminal;
    public String name;

    public String model;
    public String  content;
    public String urlEnvName;



    public String getContent() {
        return content;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getTime() {
        return time;
    }
    public String getUrlEnvName() {
        return urlEnvName;
    }


    @Override
    public final String toString() {
        return "WorkLog{" +
                "time='" + time + '\'' +
                ", terminal='" + terminal + '\'' +
                ", model='" + model + '\'' +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
