/*
 * Plain string record of one report (its id, timestamp, video id and type), whose toString lists
 * all four fields.
 */
package com.ixretix.glossom.domain.models;

public class ReportModel {
    public String reportId;
    public String timestamp;
    public String videoId;
    public String reportType;

    @Override
    public String toString() {
        return "ReportModel{" +
                "reportId='" + reportId + '\'' +
                ", Timestamp='" + timestamp + '\'' +
                ", videoId='" + videoId + '\'' +
                ", Type=" + reportType +
                '\'' +
                '}';
    }
}
