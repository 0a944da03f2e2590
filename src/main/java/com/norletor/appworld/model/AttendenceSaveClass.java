/*
 * Payload made of a token, session id, class id, section id, date, college code and a list of
 * AttendenceSavingData entries, each mapped by Gson to a snake_case JSON key. The constructor
 * fills every field at once, setters replace single fields, and toString renders the whole object
 * as single-quoted text.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttendenceSaveClass {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("session_id")
    @Expose
    private String session_id;
    @SerializedName("class_id")
    @Expose
    private String class_id;
    @SerializedName("section_id")
    @Expose
    private String section_id;
    @SerializedName("attendance_date")
    @Expose
    private String attendance_date;
    @SerializedName("attendance_status")
    @Expose
    private ArrayList<AttendenceSavingData> attendance_status = new ArrayList<>();
    @SerializedName("college_code")
    @Expose
    private String college_code;

    /**
     * The parameter order (token, class, section, session) differs from the field order, so
     * positional mix-ups between the ids still compile.
     */
    public AttendenceSaveClass(String token, String class_id, String section_id,
                               String session_id, String attendance_date,
                               ArrayList<AttendenceSavingData> attendance_status,
                               String college_code
    ) {
        this.token = token;
        this.class_id = class_id;
        this.section_id = section_id;
        this.session_id = session_id;
        this.attendance_date = attendance_date;
        // Stores the caller's list itself, so later additions to it appear in this object and in
        // toString.
        this.attendance_status = attendance_status;
        this.college_code = college_code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getAttendance_date() {
        return attendance_date;
    }

    public void setAttendance_date(String attendance_date) {
        this.attendance_date = attendance_date;
    }

    public ArrayList<AttendenceSavingData> getAttendance_status() {
        return attendance_status;
    }

    public void setAttendance_status(ArrayList<AttendenceSavingData> attendance_status) {
        this.attendance_status = attendance_status;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getCollege_code() {
        return college_code;
    }

    public void setCollege_code(String college_code) {
        this.college_code = college_code;
    }

    @Override
    public String toString() {
        // Each scalar is wrapped in single quotes, so a null token prints as 'null'. The list is
        // not quoted and shows through ArrayList.toString, which calls each entry's toString; for
        // example, an empty list gives 'attendance_status':[].
        return "{'token':'" + token + "', 'session_id':'" + session_id + "', 'class_id':'" + class_id + "', 'section_id':'" + section_id
               + "', 'attendance_date':'" + attendance_date + "', 'attendance_status':" + attendance_status + ", 'college_code':'" + college_code + "'}";
    }
}
