/*
 * Gson target for the results reply: a Status flag plus a Response array of StudentResult.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope holding StudentResult items.
 */
public class StudentResultResponse {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * Null, not empty, when Response is missing.
     */
    @SerializedName("Response")
    @Expose
    private List<StudentResult> response = null;

    public Boolean getStatus() {
        return status;
    }

    public List<StudentResult> getResponse() {
        return response;
    }
}
