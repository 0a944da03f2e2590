/*
 * One video category parsed from id, category_name, photo and total_video, with getters only.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video category.
 */
public class VideoCategoryResponse {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * The only Integer here: a missing total leaves null, so unboxing to int needs a null check,
     * and a fractional number fails the parse.
     */
    @SerializedName("total_video")
    @Expose
    private Integer totalVideo;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPhoto() {
        return photo;
    }

    public Integer getTotalVideo() {
        return totalVideo;
    }
}
