/*
 * One timetable period parsed from seven strings: class, section, subject, teacher, period name,
 * period time and day name. Every field has a getter and a setter, so entries can also be filled
 * or edited in code. Nothing here groups the periods: a list holds one object per period, and each
 * object carries its own day name instead of sitting under a day.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One timetable period.
 */
public class TimeTableResponse {

    @SerializedName("class_name")
    @Expose
    private String className;
    @SerializedName("section_name")
    @Expose
    private String sectionName;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;
    @SerializedName("teacher_name")
    @Expose
    private String teacherName;
    @SerializedName("period_name")
    @Expose
    private String periodName;
    /**
     * One text value as sent, not a start and end pair; split or parse it before comparing times.
     */
    @SerializedName("period_time")
    @Expose
    private String periodTime;
    /**
     * A day name string; grouping by day compares these strings, so "Monday" and "monday" count as
     * different days.
     */
    @SerializedName("days_name")
    @Expose
    private String daysName;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getPeriodTime() {
        return periodTime;
    }

    public void setPeriodTime(String periodTime) {
        this.periodTime = periodTime;
    }

    public String getDaysName() {
        return daysName;
    }

    public void setDaysName(String daysName) {
        this.daysName = daysName;
    }
}
