/*
 * Holds a department's id, full name and short name as mapped by Gson, with setters so entries can
 * also be built or edited in code.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One department; shown by its name.
 */
public class DepartmentDetailClassResponse {

    @SerializedName("department_id")
    @Expose
    private String departmentId;
    @SerializedName("department_name")
    @Expose
    private String departmentName;
    @SerializedName("department_shortname")
    @Expose
    private String departmentShortname;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentShortname() {
        return departmentShortname;
    }

    public void setDepartmentShortname(String departmentShortname) {
        this.departmentShortname = departmentShortname;
    }

    /**
     * Only the full name is returned, so the id and short name never appear in this text; if
     * department_name was absent this returns null rather than an empty string.
     */
    @Override
    public String toString() {
        return departmentName;
    }
}
