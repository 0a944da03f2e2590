/*
 * Wraps a Gson-read reply with a Status flag, a Response array of StateListResponse items and a
 * Message string.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateListClass {

@SerializedName("Status")
@Expose
private Boolean status;
/**
 * Stays null when the JSON carries no Response key, so callers check before iterating.
 */
@SerializedName("Response")
@Expose
private List<StateListResponse> stateListResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

public Boolean getStatus() {
return status;
}

public void setStatus(Boolean status) {
this.status = status;
}

public List<StateListResponse> getStateListResponse() {
return stateListResponse;
}

public void setStateListResponse(List<StateListResponse> stateListResponse) {
this.stateListResponse = stateListResponse;
}

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
