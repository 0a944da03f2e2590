/*
 * Holds a reply that Gson parses: a Status flag, a single StudentDetailProfileByUserResponse
 * object under Response, and a Message string.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentDetailProfileByUser {

@SerializedName("Status")
@Expose
private Boolean status;
/**
 * Gson expects a JSON object under Response here, not an array, and fails to parse if the reply
 * carries an array there.
 */
@SerializedName("Response")
@Expose
private StudentDetailProfileByUserResponse studentDetailProfileByUserResponse;
@SerializedName("Message")
@Expose
private String message;

public Boolean getStatus() {
return status;
}

public void setStatus(Boolean status) {
this.status = status;
}

public StudentDetailProfileByUserResponse getStudentDetailProfileByUserResponse() {
return studentDetailProfileByUserResponse;
}

public void setStudentDetailProfileByUserResponse(StudentDetailProfileByUserResponse studentDetailProfileByUserResponse) {
this.studentDetailProfileByUserResponse = studentDetailProfileByUserResponse;
}
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
