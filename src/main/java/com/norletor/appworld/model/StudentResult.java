/*
 * One exam result parsed from six string fields, with getters only.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One exam result of a student.
 */
public class StudentResult {

    @SerializedName("exam_name")
    @Expose
    private String examName;
    /**
     * Marks are strings, so arithmetic needs parsing first: 45 out of 50 arrives as "45" and "50",
     * and a blank or non-numeric value would make Integer.parseInt throw.
     */
    @SerializedName("max_marks")
    @Expose
    private String maxMarks;
    @SerializedName("marks_obtained")
    @Expose
    private String marksObtained;
    @SerializedName("attendance")
    @Expose
    private String attendance;
    @SerializedName("rank")
    @Expose
    private String rank;
    /**
     * Kept as sent; nothing here checks that it is a valid URL.
     */
    @SerializedName("result_url")
    @Expose
    private String resultUrl;

    public String getExamName() {
        return examName;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    public String getAttendance() {
        return attendance;
    }

    public String getRank() {
        return rank;
    }

    public String getResultUrl() {
        return resultUrl;
    }
}
