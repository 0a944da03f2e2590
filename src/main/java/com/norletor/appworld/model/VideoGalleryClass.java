/*
 * Gson target for the video list reply: a Status flag plus a Response array of
 * VideoGalleryResponse, whose fields come from LiveClassResponse.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope holding VideoGalleryResponse items.
 */
public class VideoGalleryClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * Null when Response is missing.
     */
    @SerializedName("Response")
    @Expose
    private List<VideoGalleryResponse> videoGalleryResponse = null;

    public Boolean getStatus() {
        return status;
    }

    public List<VideoGalleryResponse> getVideoGalleryResponse() {
        return videoGalleryResponse;
    }
}
