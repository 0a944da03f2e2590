/*
 * Wraps an employee attendance reply: Gson maps Status to a Boolean and Response to a list of
 * AttendenceTakenResponse items.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope holding AttendenceTakenResponse items for employee attendance.
 */
public class EmployeeAttendenceResultClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * Stays null when the reply carries no Response key, so callers must check it before
     * iterating.
     */
    @SerializedName("Response")
    @Expose
    private List<AttendenceTakenResponse> employeeAttendenceResultResponse = null;

    public Boolean getStatus() {
        return status;
    }

    public List<AttendenceTakenResponse> getEmployeeAttendenceResultResponse() {
        return employeeAttendenceResultResponse;
    }
}
