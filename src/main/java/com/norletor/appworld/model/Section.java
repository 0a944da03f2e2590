/*
 * Gson target holding one section id with its lists of subject names and optional subject names;
 * it is Serializable, so it can be put into a Bundle as one object.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A section with its subjects, parsed from the "section" object of class_subject_permission.
 */
public class Section implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Read through get_subject(); both lists stay null, not empty, when their keys are absent.
     */
    @SerializedName("subject")
    @Expose
    private List<String> subject = null;
    @SerializedName("optional_subject")
    @Expose
    private List<String> optionalSubject = null;

    public String getId() {
        return id;
    }

    public List<String> get_subject() {
        return subject;
    }

    public List<String> getOptionalSubject() {
        return optionalSubject;
    }
}
