/*
 * A read-only holder that Gson fills from the start, end, title and description keys. The dates
 * stay strings and are not parsed here.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One calendar event (start and end as yyyy-MM-dd).
 */
public class CalenderClassResponse {

    /**
     * Zero-padded yyyy-MM-dd text sorts in date order under plain String comparison.
     */
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("end")
    @Expose
    private String end;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
