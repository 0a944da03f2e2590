/*
 * Carries a Gson-mapped reply of a Status flag, a Response array of FeeRe items and a Message
 * string. The list field has no initializer, so it also defaults to null when Response is absent.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeeResponseStatus {
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<FeeRe> feeRes;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<FeeRe> getFeeRes() {
        return feeRes;
    }

    public void setFeeRes(List<FeeRe> feeRes) {
        this.feeRes = feeRes;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
