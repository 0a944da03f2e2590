/*
 * Gson-mapped reply with a Status flag, a Message string and a Response list of
 * CalenderClassResponse entries.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalenderClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<CalenderClassResponse> calenderClassResponse = null;
    /**
     * The capitalized field name is irrelevant to parsing; the Message key is fixed by the
     * annotation.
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

    public List<CalenderClassResponse> getCalenderClassResponse() {
        return calenderClassResponse;
    }

    public void setCalenderClassResponse(List<CalenderClassResponse> calenderClassResponse) {
        this.calenderClassResponse = calenderClassResponse;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
