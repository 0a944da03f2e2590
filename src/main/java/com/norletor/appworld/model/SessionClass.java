/*
 * Gson target for the session list reply: a Status flag, a Response array of SessionResponse and a
 * Message string.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope holding SessionResponse items; the first one is the current session.
 */
public class SessionClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * Null when Response is absent; check for null and for size zero before taking item 0.
     */
    @SerializedName("Response")
    @Expose
    private List<SessionResponse> response = null;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public List<SessionResponse> getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
