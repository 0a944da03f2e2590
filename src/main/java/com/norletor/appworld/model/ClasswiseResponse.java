/*
 * Read-only student record filled by Gson from student_id and student_name; with no setters,
 * values come only from deserialization and stay null for keys the JSON omits.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One student of a class (notification recipients).
 */
public class ClasswiseResponse {

    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("student_name")
    @Expose
    private String studentName;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }
}
