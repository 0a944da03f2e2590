package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Per-student result of saving an answer.
 */
public class EmployeeQuestionAnswerSaveResponse {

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
