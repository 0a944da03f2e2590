/*
 * Read-only profile record filled by Gson from nineteen keys; it has no setters, so each value is
 * exactly the string the reply held, or null when its key was absent. Department and designation
 * arrive here as names rather than ids, so this record can be matched to the department and
 * designation lists only by name.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Full profile of one employee.
 */
public class EmployeeDetailClassResponse {

    @SerializedName("employee_name")
    @Expose
    private String employeeName;
    @SerializedName("employee_code")
    @Expose
    private String employeeCode;
    @SerializedName("employee_type")
    @Expose
    private String employeeType;
    /**
     * Dates such as joining_date and dob are kept as raw strings; no format is enforced here, so
     * any parsing must cope with whatever format the reply uses.
     */
    @SerializedName("joining_date")
    @Expose
    private String joiningDate;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * The mobile number is a String, so leading zeros or a plus sign survive as sent.
     */
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("father_name")
    @Expose
    private String fatherName;
    @SerializedName("mother_name")
    @Expose
    private String motherName;
    @SerializedName("department_name")
    @Expose
    private String departmentName;
    @SerializedName("designation_name")
    @Expose
    private String designationName;
    /**
     * Two addresses are kept apart: correspondence_addr and permanent_addr map to separate fields,
     * and neither is filled from the other.
     */
    @SerializedName("correspondence_addr")
    @Expose
    private String correspondenceAddr;
    @SerializedName("religion")
    @Expose
    private String religion;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("permanent_addr")
    @Expose
    private String permanentAddr;
    /**
     * Holds whatever string the reply gives, not image data; loading a picture from it is left to
     * the caller.
     */
    @SerializedName("photo")
    @Expose
    private String photo;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public String getJoiningDate() {
        return joiningDate;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getGender() {
        return gender;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDesignationName() {
        return designationName;
    }

    public String getCorrespondenceAddr() {
        return correspondenceAddr;
    }

    public String getReligion() {
        return religion;
    }

    public String getCategory() {
        return category;
    }

    public String getDob() {
        return dob;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getPermanentAddr() {
        return permanentAddr;
    }

    public String getPhoto() {
        return photo;
    }
}
