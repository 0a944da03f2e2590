/*
 * Gson maps Status to a Boolean and Response to one plain String; that markup is passed through
 * untouched, with no parsing or escaping here.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope whose Response is an HTML string.
 */
public class EnquiryClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private String response;

    public Boolean getStatus() {
        return status;
    }

    public String getResponse() {
        return response;
    }
}
