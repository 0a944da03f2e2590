package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video of a category (or one smart-class video): its title, thumbnail and address.
 */
public class VideoGalleryResponse {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("photo")
    @Expose
    private String photo;

    @SerializedName("url")
    @Expose
    private String url;

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUrl() {
        return url;
    }
}
