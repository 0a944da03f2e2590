/*
 * Read-only question record filled by Gson, carrying the asking student with class and section,
 * the employee's name and photo, and an answer count; fields for keys the reply omits stay null.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question as listed for employees.
 */
public class EmployeeQuestionAnswerResponse {

    /**
     * The id is a string, so it is compared and passed on as text, not as a number.
     */
    @SerializedName("q_id")
    @Expose
    private String qId;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("question_time")
    @Expose
    private String questionTime;
    @SerializedName("student_name")
    @Expose
    private String studentName;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("class_name")
    @Expose
    private String className;
    @SerializedName("section_name")
    @Expose
    private String sectionName;
    @SerializedName("employee_name")
    @Expose
    private String employeeName;
    @SerializedName("employee_photo")
    @Expose
    private String employeePhoto;
    /**
     * A count held as a string, so showing it needs no conversion, but comparing it with zero
     * needs parsing, e.g. Integer.parseInt("3") gives 3.
     */
    @SerializedName("total_answer")
    @Expose
    private String totalAnswer;

    public String getQId() {
        return qId;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionTime() {
        return questionTime;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeePhoto() {
        return employeePhoto;
    }

    public String getTotalAnswer() {
        return totalAnswer;
    }
}
