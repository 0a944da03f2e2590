/*
 * Maps a JSON reply onto fields: a Status flag, a Response array of StudentNotificationResponse
 * items and a Message string, each taken from its SerializedName key.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentNotificationClass {

@SerializedName("Status")
@Expose
private Boolean status;
/**
 * Left null when the Response key is absent, and otherwise kept in the JSON array's order.
 */
@SerializedName("Response")
@Expose
private List<StudentNotificationResponse> studentNotificationResponse = null;
@SerializedName("Message")
@Expose
private String message;

public Boolean getStatus() {
return status;
}

public void setStatus(Boolean status) {
this.status = status;
}

public List<StudentNotificationResponse> getStudentNotificationResponse() {
return studentNotificationResponse;
}

public void setStudentNotificationResponse(List<StudentNotificationResponse> studentNotificationResponse) {
this.studentNotificationResponse = studentNotificationResponse;
}

public String getMessage() {
return message;
}

public void setMessage(String message) {
this.message = message;
}

}
