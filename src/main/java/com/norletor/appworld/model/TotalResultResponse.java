/*
 * Gson target for the fee totals reply: a Status flag plus a Response array of Response items.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope holding Response items (fee totals).
 */
public class TotalResultResponse {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * The item type is this package's Response, not Retrofit's class of the same name.
     */
    @SerializedName("Response")
    @Expose
    private List<Response> response = null;

    public Boolean getStatus() {
        return status;
    }

    public List<Response> getResponse() {
        return response;
    }
}
