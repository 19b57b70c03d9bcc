/*
 * A serializable report entry with a time, a wsReportId, a name and a URL, set through public
 * fields and read through getters.
 */
package com.brivibex.monitor.entity;

import java.io.Serializable;

public class Report implements Serializable {
    public String time;
    public String wsReportId;
    public String reportName;
    public String reportUrl;

    public String getTime() {
        return time;
    }

    public String getWsReportId() {
        return wsReportId;
    }

    public String getReportName() {
        return reportName;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Report{");
        sb.append("time='").append(time).append('\'');
        sb.append(", reportName='").append(reportName).append('\'');
        sb.append(", reportUrl='").append(reportUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
