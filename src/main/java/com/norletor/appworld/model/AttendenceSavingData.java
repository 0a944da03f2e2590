/*
 * The app builds it with a student id and status, and Gson writes them under student_id and
 * attendance_status. With no getters, the fields are only read through serialization.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Attendance status of one student, sent in AttendenceSaveClass.
 */
public class AttendenceSavingData {

    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("attendance_status")
    @Expose
    private String attendance_status;

    public AttendenceSavingData(String studentId, String attendance_status) {
        this.studentId = studentId;
        this.attendance_status = attendance_status;
    }

    /**
     * Only the status can change after construction; the student id stays fixed.
     */
    public void setAttendance_status(String attendance_status) {
        this.attendance_status = attendance_status;
    }
}
