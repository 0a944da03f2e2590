/*
 * Gson-mapped reply carrying a Status flag, a Message string and a Response list of
 * BirthdayClassResponse entries, exposed through plain getters and setters.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BirthdayClass {

    /**
     * Boxed, so an absent Status key yields null rather than false.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<BirthdayClassResponse> birthdayClassResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<BirthdayClassResponse> getBirthdayClassResponse() {
        return birthdayClassResponse;
    }

    public void setBirthdayClassResponse(List<BirthdayClassResponse> birthdayClassResponse) {
        this.birthdayClassResponse = birthdayClassResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
