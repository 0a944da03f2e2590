/*
 * Unlike the list envelopes, Response here maps to a single FeesResponse object, so Gson expects a
 * JSON object under that key, not an array.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope whose Response is a single FeesResponse.
 */
public class FeesData {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private FeesResponse feesResponse;

    public Boolean getStatus() {
        return status;
    }

    public FeesResponse getFeesResponse() {
        return feesResponse;
    }
}
