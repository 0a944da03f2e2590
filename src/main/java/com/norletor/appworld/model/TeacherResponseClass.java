/*
 * Gson target for the teacher list reply: a Status flag, a Response array of TeacherResponse and a
 * Message string.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope holding TeacherResponse items.
 */
public class TeacherResponseClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * Null when Response is absent; Message is a separate field, so the reply text stays readable
     * when the list is missing.
     */
    @SerializedName("Response")
    @Expose
    private List<TeacherResponse> teacherResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public List<TeacherResponse> getTeacherResponse() {
        return teacherResponse;
    }

    public String getMessage() {
        return message;
    }
}
