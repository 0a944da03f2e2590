/*
 * Gson fills whichever keys the reply carries and leaves the rest null, so one type serves both
 * the per-employee view (id, name, photo, status) and the summary view (month name and counts).
 * Only the attendance status has a setter, which lets a loaded row's status be changed in place.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One employee attendance row, or one month/date summary.
 */
public class EmployeeAttendenceViewClassResponse {

    @SerializedName("employee_id")
    @Expose
    private String employeeId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * Held as received, with no check against a fixed set of values; the setter below stores any
     * string, including null.
     */
    @SerializedName("attendance_status")
    @Expose
    private String attendanceStatus;
    @SerializedName("month_name")
    @Expose
    private String monthName;
    /**
     * The counts arrive as strings, so arithmetic needs parsing first, for example
     * Integer.parseInt on "12" gives 12, while a null count makes that parse throw.
     */
    @SerializedName("present")
    @Expose
    private String present;
    @SerializedName("absent")
    @Expose
    private String absent;
    @SerializedName("leave")
    @Expose
    private String leave;
    @SerializedName("half_day")
    @Expose
    private String halfDay;

    public String getEmployeeId() {
        return employeeId;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getPhoto() {
        return photo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public String getMonthName() {
        return monthName;
    }

    public String getPresent() {
        return present;
    }

    public String getAbsent() {
        return absent;
    }

    public String getLeave() {
        return leave;
    }

    public String getHalfDay() {
        return halfDay;
    }
}
