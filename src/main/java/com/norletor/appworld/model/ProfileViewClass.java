/*
 * Gson maps Status to a Boolean and Response to one profile object, so the reply must carry a JSON
 * object under Response, not an array.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope whose Response is a single ProfileViewRecord.
 */
public class ProfileViewClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private ProfileViewRecord record;

    public Boolean getStatus() {
        return status;
    }

    public ProfileViewRecord getRecord() {
        return record;
    }
}
