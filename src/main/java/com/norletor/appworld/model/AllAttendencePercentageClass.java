/*
 * Gson-mapped reply wrapping a Status flag, a Message string and a Response list of
 * AllAttendencePercentageClassResponse rows.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllAttendencePercentageClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<AllAttendencePercentageClassResponse> response = null;
    @SerializedName("Message")
    @Expose
    private String Message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<AllAttendencePercentageClassResponse> getResponse() {
        return response;
    }

    public void setResponse(List<AllAttendencePercentageClassResponse> response) {
        this.response = response;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
