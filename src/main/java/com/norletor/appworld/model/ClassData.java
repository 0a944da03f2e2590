/*
 * Gson maps the eight JSON keys onto the fields. Each field has a plain getter and setter, so the
 * same object serves both parsed responses and values the app sets itself.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One homework or classwork entry; hw_photo holds comma-separated URLs.
 */
public class ClassData {

    /**
     * The ids are strings as sent and compare as text, not as numbers.
     */
    @SerializedName("hw_id")
    @Expose
    private String hwId;
    @SerializedName("class_id")
    @Expose
    private String classId;
    @SerializedName("section_id")
    @Expose
    private String sectionId;
    @SerializedName("teacher_id")
    @Expose
    private String teacherId;
    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Holds the whole comma-separated string, and splitting is left to its reader, e.g.
     * "a.jpg,b.jpg" yields two entries when split on commas.
     */
    @SerializedName("hw_photo")
    @Expose
    private String hwPhoto;
    /**
     * date_time stays the server's text and is not parsed.
     */
    @SerializedName("date_time")
    @Expose
    private String dateTime;

    public String getHwId() {
        return hwId;
    }

    public void setHwId(String hwId) {
        this.hwId = hwId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHwPhoto() {
        return hwPhoto;
    }

    /**
     * Takes the string as given; no check keeps it comma-separated.
     */
    public void setHwPhoto(String hwPhoto) {
        this.hwPhoto = hwPhoto;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
