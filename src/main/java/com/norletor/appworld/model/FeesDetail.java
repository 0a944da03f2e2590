/*
 * Wraps a reply that Gson reads: a Status flag, a Response array of FeesDetailResponse rows and a
 * Message string.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeesDetail {

@SerializedName("Status")
@Expose
private Boolean status;
@SerializedName("Response")
@Expose
private List<FeesDetailResponse> feesDetailResponse = null;
/**
 * Parsing uses the annotation key, not the capitalised field name, and getMessage and setMessage
 * are the only access from outside.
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

public List<FeesDetailResponse> getFeesDetailResponse() {
return feesDetailResponse;
}

public void setFeesDetailResponse(List<FeesDetailResponse> feesDetailResponse) {
this.feesDetailResponse = feesDetailResponse;
}

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
