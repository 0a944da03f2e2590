/*
 * Maps a JSON reply onto fields: a Status flag, a Response array of AttendenceResponse rows and a
 * Message string, each named by its SerializedName key.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentAttendenceList {

@SerializedName("Status")
@Expose
private Boolean status;
/**
 * Null if the reply lacks Response, otherwise in the array's order.
 */
@SerializedName("Response")
@Expose
private List<AttendenceResponse> attendenceResponse = null;
@SerializedName("Message")
@Expose
private String Message;

public Boolean getStatus() {
return status;
}

public void setStatus(Boolean status) {
this.status = status;
}

public List<AttendenceResponse> getAttendenceResponse() {
return attendenceResponse;
}

public void setAttendenceResponse(List<AttendenceResponse> attendenceResponse) {
this.attendenceResponse = attendenceResponse;
}

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

}
