/*
 * Holds a Gson-read reply with a Status flag, a Response array of HouseClassResponse items and a
 * Message string.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HouseClass {

@SerializedName("Status")
@Expose
private Boolean status;
/**
 * Remains null if the JSON lacks Response, so iterating it unchecked throws.
 */
@SerializedName("Response")
@Expose
private List<HouseClassResponse> houseClassResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

public Boolean getStatus() {
return status;
}

public void setStatus(Boolean status) {
this.status = status;
}

public List<HouseClassResponse> getHouseClassResponse() {
return houseClassResponse;
}

public void setHouseClassResponse(List<HouseClassResponse> houseClassResponse) {
this.houseClassResponse = houseClassResponse;
}

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
