/*
 * Holds an employee type's id and name as mapped by Gson from emp_id and emp_type, with setters
 * for building entries in code.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One employee type; shown by its name.
 */
public class EmployeeTypeClassResponse {

    @SerializedName("emp_id")
    @Expose
    private String empId;
    @SerializedName("emp_type")
    @Expose
    private String empType;

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmpType() {
        return empType;
    }

    public void setEmpType(String empType) {
        this.empType = empType;
    }

    /**
     * Returns only the type name, which is null when emp_type was missing.
     */
    @Override
    public String toString() {
        return empType;
    }
}
