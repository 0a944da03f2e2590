/*
 * Gson-mapped reply holding a Status flag, a Message string and a Response list of
 * ClasswiseResponse entries.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClasswiseStudentList {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<ClasswiseResponse> classwiseResponse = null;
    @SerializedName("Message")
    @Expose
    private String Message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<ClasswiseResponse> getClasswiseResponse() {
        return classwiseResponse;
    }

    public void setClasswiseResponse(List<ClasswiseResponse> classwiseResponse) {
        this.classwiseResponse = classwiseResponse;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
