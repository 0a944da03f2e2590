/*
 * A compact employee row filled by Gson from nine keys, carrying department and designation names
 * rather than ids. It implements Serializable, and since each field is a String, a whole row can
 * be written with Java serialization.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One employee of the admin list.
 */
public class EmployeeDetailListClassResponse implements Serializable {

    /**
     * employee_id is the identifier of this row; emp_code is a separate string, and neither is
     * derived from the other.
     */
    @SerializedName("employee_id")
    @Expose
    private String employeeId;
    @SerializedName("employee_name")
    @Expose
    private String employeeName;
    @SerializedName("emp_code")
    @Expose
    private String empCode;
    @SerializedName("contact_no")
    @Expose
    private String contactNo;
    @SerializedName("department_name")
    @Expose
    private String departmentName;
    @SerializedName("designation_name")
    @Expose
    private String designationName;
    @SerializedName("father_name")
    @Expose
    private String fatherName;
    /**
     * Holds the employee type as the reply gives it: a plain string, not linked to the id-bearing
     * employee-type record.
     */
    @SerializedName("emp_type")
    @Expose
    private String empType;
    @SerializedName("photo")
    @Expose
    private String photo;

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDesignationName() {
        return designationName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getEmpType() {
        return empType;
    }

    public String getPhoto() {
        return photo;
    }
}
