/*
 * Gson-mapped reply with a Status flag, a Message string and a Response list of
 * ClassSectionResponse entries.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassSectionDetailClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<ClassSectionResponse> classSectionResponse = null;
    @SerializedName("Message")
    @Expose
    private String Message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<ClassSectionResponse> getClassSectionResponse() {
        return classSectionResponse;
    }

    public void setClassSectionResponse(List<ClassSectionResponse> classSectionResponse) {
        this.classSectionResponse = classSectionResponse;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
