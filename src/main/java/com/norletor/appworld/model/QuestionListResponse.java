/*
 * Read-only question record filled by Gson: the question text, time and photo, the asking
 * student's name, photo and class, the teacher's name and photo, and an answer count. Fields for
 * keys the reply omits stay null.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question as listed for the student.
 */
public class QuestionListResponse {

    @SerializedName("question_id")
    @Expose
    private String questionId;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * A raw string; no date format is enforced here.
     */
    @SerializedName("question_datetime")
    @Expose
    private String questionDatetime;
    @SerializedName("question_photo")
    @Expose
    private String questionPhoto;
    @SerializedName("student_name")
    @Expose
    private String studentName;
    @SerializedName("student_photo")
    @Expose
    private String studentPhoto;
    @SerializedName("class_name")
    @Expose
    private String className;
    @SerializedName("teacher_name")
    @Expose
    private String teacherName;
    /**
     * This field and its getter keep the snake_case name employee_photo, unlike the other
     * camelCase members, so callers use getEmployee_photo.
     */
    @SerializedName("employee_photo")
    @Expose
    private String employee_photo;
    /**
     * The count is a string, so comparing it with zero needs parsing, e.g. Integer.parseInt("0")
     * gives 0.
     */
    @SerializedName("total_answer")
    @Expose
    private String totalAnswer;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionDatetime() {
        return questionDatetime;
    }

    public String getQuestionPhoto() {
        return questionPhoto;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentPhoto() {
        return studentPhoto;
    }

    public String getClassName() {
        return className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getEmployee_photo() {
        return employee_photo;
    }

    public String getTotalAnswer() {
        return totalAnswer;
    }
}
