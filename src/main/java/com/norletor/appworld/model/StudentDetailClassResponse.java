/*
 * Gson target for one student in a search result list: eleven string fields, from student_id to
 * photo, with getters only. It is Serializable, so a chosen row can be put into a Bundle or Intent
 * extra as one object, and because every field is a String the whole object serializes without
 * extra work.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One student of the student search list.
 */
public class StudentDetailClassResponse implements Serializable {

    /**
     * Kept as text, so leading zeros survive and comparisons are by string.
     */
    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("class_name")
    @Expose
    private String className;
    @SerializedName("section_name")
    @Expose
    private String sectionName;
    @SerializedName("enrollment_no")
    @Expose
    private String enrollmentNo;
    /**
     * Roll numbers are strings too, so sorting them as text puts "10" before "9".
     */
    @SerializedName("roll_no")
    @Expose
    private String rollNo;
    @SerializedName("house")
    @Expose
    private String house;
    @SerializedName("father_name")
    @Expose
    private String fatherName;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * Holds whatever the server puts under photo; nothing here turns it into a full address.
     */
    @SerializedName("photo")
    @Expose
    private String photo;

    public String getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getEnrollmentNo() {
        return enrollmentNo;
    }

    public String getRollNo() {
        return rollNo;
    }

    public String getHouse() {
        return house;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getDob() {
        return dob;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhoto() {
        return photo;
    }
}
