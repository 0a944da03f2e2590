/*
 * Gson fills teacher name, photo, answer text, answer photo and time from their keys, and each has
 * only a getter. Any key absent from the JSON leaves its field null.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer to a question.
 */
public class AnswerResponse {

    @SerializedName("teacher_name")
    @Expose
    private String teacherName;
    @SerializedName("teacher_photo")
    @Expose
    private String teacherPhoto;
    @SerializedName("answer")
    @Expose
    private String answer;
    /**
     * Kept as the server's string, with no path or URL built here.
     */
    @SerializedName("answer_photo")
    @Expose
    private String answerPhoto;
    /**
     * answer_time stays raw text, not parsed into a date.
     */
    @SerializedName("answer_time")
    @Expose
    private String answerTime;

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherPhoto() {
        return teacherPhoto;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerPhoto() {
        return answerPhoto;
    }

    public String getAnswerTime() {
        return answerTime;
    }
}
