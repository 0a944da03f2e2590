/*
 * Read-only record filled by Gson; title, date_time, photo and url are kept as raw strings, with
 * no parsing or validation here, and a missing key leaves its field null.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One live class.
 */
public class LiveClassResponse {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("date_time")
    @Expose
    private String dateTime;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("url")
    @Expose
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUrl() {
        return url;
    }
}
