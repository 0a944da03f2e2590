/*
 * Bundles a token, a session id, a date string, a college code and a list of per-employee
 * attendance entries into one Serializable object. Gson maps each field to the JSON key named in
 * its annotation. The constructor fills every field at once, and the setters can replace single
 * fields afterwards.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EmployeeMarkAttendenceList implements Serializable{

    /**
     * Keeps the caller's list reference rather than a copy, so entries added to that list later
     * are still part of this object.
     */
    public EmployeeMarkAttendenceList(String token, String session_id, String attendance_date, ArrayList<EmployeeMarkAttendence> employeeMarkAttendences, String college_code) {
        this.token = token;
        this.session_id = session_id;
        this.attendance_date = attendance_date;
        this.employeeMarkAttendences = employeeMarkAttendences;
        this.college_code = college_code;
    }

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("session_id")
    @Expose
    private String session_id;
    @SerializedName("attendance_date")
    @Expose
    private String attendance_date;
    /**
     * Read and written under the key attendance_status, not under the field's own name.
     */
    @SerializedName("attendance_status")
    @Expose
    private ArrayList<EmployeeMarkAttendence> employeeMarkAttendences;
    @SerializedName("college_code")
    @Expose
    private String college_code;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getAttendance_date() {
        return attendance_date;
    }

    public void setAttendance_date(String attendance_date) {
        this.attendance_date = attendance_date;
    }

    public ArrayList<EmployeeMarkAttendence> getEmployeeMarkAttendences() {
        return employeeMarkAttendences;
    }

    public void setEmployeeMarkAttendences(ArrayList<EmployeeMarkAttendence> employeeMarkAttendences) {
        this.employeeMarkAttendences = employeeMarkAttendences;
    }

    public String getCollege_code() {
        return college_code;
    }

    public void setCollege_code(String college_code) {
        this.college_code = college_code;
    }
}
