/*
 * Gson fills the fields from the keys in the SerializedName annotations, and all but one are
 * read-only. attendanceStatus also has a setter so the app can change a student's mark locally.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One student row of a class attendance sheet.
 */
public class AttendenceResponse {

    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("student_name")
    @Expose
    private String studentName;
    @SerializedName("roll_no")
    @Expose
    private String rollNo;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("attendance_status")
    @Expose
    private String attendanceStatus;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    /**
     * roll_no is a String, so sorting by it is textual, e.g. "10" comes before "9".
     */
    public String getRollNo() {
        return rollNo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    /**
     * Changes this object in place, so any list holding it sees the new status.
     */
    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }
}
