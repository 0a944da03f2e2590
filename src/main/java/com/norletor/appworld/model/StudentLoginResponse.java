/*
 * Gson target for one signed-in student. SessionManager.createStudentLoginSession copies the
 * college name, payment status, session id, token, class id, section id and photo into
 * preferences. Most fields have setters, but payment status and college name are read-only, and
 * studentId, studentName and appToken are not among the values the session stores.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A student signed in: what the session and the sibling table keep.
 */
public class StudentLoginResponse {

    /**
     * Written twice by the session: under session_id, which setSession later overwrites, and under
     * student_session_id, which keeps the sign-in value.
     */
    @SerializedName("session_id")
    @Expose
    private String sessionId;
    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("student_name")
    @Expose
    private String studentName;
    @SerializedName("class_id")
    @Expose
    private String classId;
    @SerializedName("section_id")
    @Expose
    private String sectionId;
    /**
     * Stored as student_token, a different key from the staff token, though clear() on each
     * sign-in removes the other kind anyway.
     */
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Separate from token and not written to the session.
     */
    @SerializedName("app_token")
    @Expose
    private String appToken;
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * Read-only here; the session stores it under payment_status as text, with no mapping to a
     * flag.
     */
    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;
    @SerializedName("college_name")
    @Expose
    private String collegeName;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getCollegeName() {
        return collegeName;
    }
}
