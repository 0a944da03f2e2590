/*
 * Gson fills the capitalised Status and Response keys, and the getters return them as parsed.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope holding AttendenceTakenResponse items.
 */
public class AttendenceTakenClass {

    /**
     * A boxed Boolean, so a missing Status gives null rather than false.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * Stays null when Response is absent, so callers check before iterating.
     */
    @SerializedName("Response")
    @Expose
    private List<AttendenceTakenResponse> attendenceTakenResponse = null;

    public Boolean getStatus() {
        return status;
    }

    public List<AttendenceTakenResponse> getAttendenceTakenResponse() {
        return attendenceTakenResponse;
    }
}
