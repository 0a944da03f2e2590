package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Per-student result of a save (used for the push message).
 */
public class HomeworkSaveResponse {

    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStudentId() {
        return studentId;
    }

    public String getMessage() {
        return message;
    }
}
