/*
 * One Gson-mapped row holding the Present, Absent, Half Day and Leave values plus a month label
 * and a class label, all as strings and reached through plain accessors.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllAttendencePercentageClassResponse {

    /**
     * Kept as a String even where the value is numeric, so any arithmetic needs parsing first, and
     * that parsing fails on null or non-digit text.
     */
    @SerializedName("Present")
    @Expose
    private String present;
    @SerializedName("Absent")
    @Expose
    private String absent;
    /**
     * The JSON key contains a space, so only this annotation can map it onto a Java field.
     */
    @SerializedName("Half Day")
    @Expose
    private String halfDay;
    @SerializedName("Leave")
    @Expose
    private String leave;
    @SerializedName("month_name")
    @Expose
    private String monthName;
    @SerializedName("class_name")
    @Expose
    private String class_name;

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getAbsent() {
        return absent;
    }

    public void setAbsent(String absent) {
        this.absent = absent;
    }

    public String getHalfDay() {
        return halfDay;
    }

    public void setHalfDay(String halfDay) {
        this.halfDay = halfDay;
    }

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }
}
