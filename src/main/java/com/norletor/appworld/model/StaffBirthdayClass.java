/*
 * Maps a JSON reply onto fields: a Status flag, a Response array of StaffBirthdayResponse entries
 * and a Message string, each taken from its annotation key.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StaffBirthdayClass {

@SerializedName("Status")
@Expose
private Boolean status;
/**
 * Filled from the Response key despite the field's name, and left null if that key is missing.
 */
@SerializedName("Response")
@Expose
private List<StaffBirthdayResponse> birthdayClassResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

public Boolean getStatus() {
return status;
}

public void setStatus(Boolean status) {
this.status = status;
}

public List<StaffBirthdayResponse> getBirthdayClassResponse() {
return birthdayClassResponse;
}

public void setBirthdayClassResponse(List<StaffBirthdayResponse> birthdayClassResponse) {
this.birthdayClassResponse = birthdayClassResponse;
}

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
