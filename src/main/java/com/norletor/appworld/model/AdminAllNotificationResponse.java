/*
 * Gson maps the JSON keys in the SerializedName annotations onto private fields, and getters read
 * them back. There are no setters, so values come only from parsing, and a key missing from the
 * JSON leaves its field null.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recipient row of a sent notification.
 */
public class AdminAllNotificationResponse {

    /**
     * Expose matters only to a Gson built to exclude fields without it; each field here carries
     * it.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("class_name")
    @Expose
    private String className;
    @SerializedName("section_name")
    @Expose
    private String sectionName;
    /**
     * status stays the server's raw string; nothing here interprets its values.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getMessage() {
        return message;
    }

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getStatus() {
        return status;
    }
}
