/*
 * Gson fills the four fields from student_name, student_class, student_section and photo. Each
 * field has a getter and a setter, so the app can also create or edit an instance through the
 * implicit no-argument constructor.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One student birthday.
 */
public class BirthdayClassResponse {

    @SerializedName("student_name")
    @Expose
    private String studentName;
    /**
     * Class and section are separate strings; nothing here joins them into one label.
     */
    @SerializedName("student_class")
    @Expose
    private String studentClass;
    @SerializedName("student_section")
    @Expose
    private String studentSection;
    /**
     * The photo string is stored as given, with no path built here.
     */
    @SerializedName("photo")
    @Expose
    private String photo;

    public String getStudentName() {
        return studentName;
    }

    /**
     * Setters assign without checks, so null or empty values are accepted.
     */
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentClass() {
        return studentClass;
    }

    public void setStudentClass(String studentClass) {
        this.studentClass = studentClass;
    }

    public String getStudentSection() {
        return studentSection;
    }

    public void setStudentSection(String studentSection) {
        this.studentSection = studentSection;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
