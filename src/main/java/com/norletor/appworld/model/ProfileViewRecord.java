/*
 * Read-only student profile filled by Gson from twelve keys; with no setters, each value is the
 * string the reply held, or null when its key was absent.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The student profile carried in ProfileViewClass.
 */
public class ProfileViewRecord {

    @SerializedName("student_name")
    @Expose
    private String studentName;
    /**
     * Class, section and house arrive as names, not ids, so this record cannot be joined by id to
     * the id-bearing class, section or house records.
     */
    @SerializedName("class_name")
    @Expose
    private String className;
    @SerializedName("section_name")
    @Expose
    private String sectionName;
    /**
     * Admission and roll numbers are strings, so leading zeros survive and they compare as text,
     * where "10" sorts before "9".
     */
    @SerializedName("admission_no")
    @Expose
    private String admissionNo;
    @SerializedName("roll_no")
    @Expose
    private String rollNo;
    @SerializedName("house_name")
    @Expose
    private String houseName;
    @SerializedName("aadhar_no")
    @Expose
    private String aadharNo;
    @SerializedName("father_name")
    @Expose
    private String fatherName;
    @SerializedName("mother_name")
    @Expose
    private String motherName;
    @SerializedName("blood_group")
    @Expose
    private String bloodGroup;
    @SerializedName("permanent_address")
    @Expose
    private String permanentAddress;
    /**
     * Only one contact number is kept, as the raw string sent.
     */
    @SerializedName("contact_no")
    @Expose
    private String contactNo;

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getRollNo() {
        return rollNo;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public String getContactNo() {
        return contactNo;
    }
}
