/*
 * Gson-mapped reply carrying a Status flag, a Message string and a Response list of
 * DesignationDetailClassResponse entries, exposed only through getters and setters.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DesignationDetailClass {

    /**
     * Null rather than false when Status is missing.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<DesignationDetailClassResponse> designationDetailClassResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<DesignationDetailClassResponse> getDesignationDetailClassResponse() {
        return designationDetailClassResponse;
    }

    public void setDesignationDetailClassResponse(List<DesignationDetailClassResponse> designationDetailClassResponse) {
        this.designationDetailClassResponse = designationDetailClassResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
