/*
 * Maps a JSON reply onto three fields through their SerializedName keys: a Status flag, a Response
 * array of EmployeeTypeClassResponse entries and a Message text.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmployeeTypeClass {

/**
 * Boxed Boolean, so a missing Status key leaves null, and unboxing that in a condition throws a
 * NullPointerException.
 */
@SerializedName("Status")
@Expose
private Boolean status;
@SerializedName("Response")
@Expose
private List<EmployeeTypeClassResponse> employeeTypeClassResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

public Boolean getStatus() {
return status;
}

public void setStatus(Boolean status) {
this.status = status;
}

public List<EmployeeTypeClassResponse> getEmployeeTypeClassResponse() {
return employeeTypeClassResponse;
}

public void setEmployeeTypeClassResponse(List<EmployeeTypeClassResponse> employeeTypeClassResponse) {
this.employeeTypeClassResponse = employeeTypeClassResponse;
}

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
