/*
 * Read-only timetable row filled by Gson; every value, including exam_date, stays the string the
 * reply held, and fields for keys it omits stay null.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One exam timetable row.
 */
public class ExamTimeTableRes {

    @SerializedName("exam_name")
    @Expose
    private String examName;
    @SerializedName("class_name")
    @Expose
    private String className;
    @SerializedName("section_name")
    @Expose
    private String sectionName;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;
    @SerializedName("exam_date")
    @Expose
    private String examDate;
    /**
     * A plain string with no format check here; whatever it holds reaches callers as is.
     */
    @SerializedName("meeting")
    @Expose
    private String meeting;

    public String getExamName() {
        return examName;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getExamDate() {
        return examDate;
    }

    public String getMeeting() {
        return meeting;
    }
}
