/*
 * Holds a Gson-read reply with a Status flag, a Response array of StudentDetailClassResponse items
 * and a Message string, each field tied to its annotation key.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentDetailClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * Stays null when Response is missing, so reading its size or first element unchecked throws a
     * NullPointerException.
     */
    @SerializedName("Response")
    @Expose
    private List<StudentDetailClassResponse> studentDetailClassResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<StudentDetailClassResponse> getStudentDetailClassResponse() {
        return studentDetailClassResponse;
    }

    public void setStudentDetailClassResponse(List<StudentDetailClassResponse> studentDetailClassResponse) {
        this.studentDetailClassResponse = studentDetailClassResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
