/*
 * Built in code rather than read back: the constructor sets both values and the only accessor is a
 * status setter, so the data leaves this object only through serialization under the employee_id
 * and attendance_status keys.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Attendance status of one employee, sent in EmployeeMarkAttendenceList.
 */
public class EmployeeMarkAttendence implements Serializable {

    @SerializedName("employee_id")
    @Expose
    private String employeeId;
    @SerializedName("attendance_status")
    @Expose
    private String attendance_status;

    public EmployeeMarkAttendence(String employeeId, String attendance_status) {
        this.employeeId = employeeId;
        this.attendance_status = attendance_status;
    }

    public void setAttendance_status(String attendance_status) {
        this.attendance_status = attendance_status;
    }
}
