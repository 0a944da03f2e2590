/*
 * Holds a reply that Gson parses: a Status flag, a Response array of StudentAttendenceResponse
 * items and a Message string.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentAttendenceClass {

@SerializedName("Status")
@Expose
private Boolean status;
@SerializedName("Response")
@Expose
private List<StudentAttendenceResponse> studentAttendenceResponse = null;
/**
 * Parsing follows the annotation key, not the capitalised field name, and getMessage and
 * setMessage give access to it.
 */
@SerializedName("Message")
@Expose
private String Message;

public Boolean getStatus() {
return status;
}

public void setStatus(Boolean status) {
this.status = status;
}

public List<StudentAttendenceResponse> getStudentAttendenceResponse() {
return studentAttendenceResponse;
}

public void setStudentAttendenceResponse(List<StudentAttendenceResponse> studentAttendenceResponse) {
this.studentAttendenceResponse = studentAttendenceResponse;
}

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
