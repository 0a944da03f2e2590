/*
 * Gson-mapped reply carrying a Status flag, a Message string and a Response list of
 * DepartmentDetailClassResponse entries, exposed only through getters and setters.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DepartmentDetailClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<DepartmentDetailClassResponse> departmentDetailClassResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<DepartmentDetailClassResponse> getDepartmentDetailClassResponse() {
        return departmentDetailClassResponse;
    }

    public void setDepartmentDetailClassResponse(List<DepartmentDetailClassResponse> departmentDetailClassResponse) {
        this.departmentDetailClassResponse = departmentDetailClassResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
