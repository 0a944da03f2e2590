/*
 * Gson target for one signed-in staff member, eight strings with getters only.
 * SessionManager.createUserLoginSession copies every field into preferences: the college name
 * under college_name and the other seven under the same names as their JSON keys.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A staff member signed in: what the session keeps.
 */
public class SchoolLoginResponse {

    /**
     * All values are kept as strings, ids included, so comparisons on them are text comparisons.
     */
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Stored unchanged under emp_type; only a staff session writes this key, since a student
     * sign-in never does.
     */
    @SerializedName("emp_type")
    @Expose
    private String empType;
    @SerializedName("emp_id")
    @Expose
    private String empId;
    @SerializedName("class_id")
    @Expose
    private String classId;
    @SerializedName("section_id")
    @Expose
    private String sectionId;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("emp_photo")
    @Expose
    private String empPhoto;
    @SerializedName("college_name")
    @Expose
    private String collegeName;

    public String getToken() {
        return token;
    }

    public String getEmpType() {
        return empType;
    }

    public String getEmpId() {
        return empId;
    }

    public String getClassId() {
        return classId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getUsername() {
        return username;
    }

    public String getEmpPhoto() {
        return empPhoto;
    }

    public String getCollegeName() {
        return collegeName;
    }
}
