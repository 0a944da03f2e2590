/*
 * Gson-mapped reply bundling a Status flag, a Message string and a Response list of
 * CategoryRecordResponse records, accessed through plain getters and setters.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryDownlaodClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<CategoryRecordResponse> categoryRecordResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<CategoryRecordResponse> getCategoryRecordResponse() {
        return categoryRecordResponse;
    }

    public void setCategoryRecordResponse(List<CategoryRecordResponse> categoryRecordResponse) {
        this.categoryRecordResponse = categoryRecordResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
