package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope carrying only the Status of a delete request.
 */
public class HomeworkDeleteClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }
}
