/*
 * Maps a JSON reply onto fields: a Status flag, a Response array of LiveClassResponse entries and
 * a Message string, each named by its annotation key.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LiveClassList {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList here. getLiveClassResponse hands it out
     * typed only as List, while setLiveClassResponse accepts only an ArrayList.
     */
    @SerializedName("Response")
    @Expose
    private ArrayList<LiveClassResponse> liveClassResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<LiveClassResponse> getLiveClassResponse() {
        return liveClassResponse;
    }

    public void setLiveClassResponse(ArrayList<LiveClassResponse> liveClassResponse) {
        this.liveClassResponse = liveClassResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
}
}
