/*
 * Gson target for the video category reply: a Status flag plus a Response array of
 * VideoCategoryResponse.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope holding VideoCategoryResponse items.
 */
public class VideoCategoryClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * Null when the key is absent; an empty array gives an empty list.
     */
    @SerializedName("Response")
    @Expose
    private List<VideoCategoryResponse> videoCategoryResponse = null;

    public Boolean getStatus() {
        return status;
    }

    public List<VideoCategoryResponse> getVideoCategoryResponse() {
        return videoCategoryResponse;
    }
}
