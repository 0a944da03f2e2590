/*
 * Gson-mapped reply with a Status flag, a Message string and a Response list of
 * EmployeeDetailListClassResponse entries, where EmployeeDetailClass maps a single object instead.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmployeeDetailListClass {

    /**
     * Boxed Boolean, so a missing Status stays null.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<EmployeeDetailListClassResponse> employeeDetailListClassResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<EmployeeDetailListClassResponse> getEmployeeDetailListClassResponse() {
        return employeeDetailListClassResponse;
    }

    public void setEmployeeDetailListClassResponse(List<EmployeeDetailListClassResponse> employeeDetailListClassResponse) {
        this.employeeDetailListClassResponse = employeeDetailListClassResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
