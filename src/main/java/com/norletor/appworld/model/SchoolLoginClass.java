/*
 * Gson target for a staff sign-in reply: a Status flag, a single SchoolLoginResponse object and a
 * Message string.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Staff sign-in reply; also the reply to a student update.
 */
public class SchoolLoginClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * A single object, not a list; it may be null when the key is missing, so check Status and
     * null before reading it.
     */
    @SerializedName("Response")
    @Expose
    private SchoolLoginResponse response;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public SchoolLoginResponse getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
