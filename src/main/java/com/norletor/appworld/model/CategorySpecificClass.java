/*
 * Gson-mapped reply bundling a Status flag, a Message string and a Response list of
 * SpecificCategoryRecord items.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategorySpecificClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<SpecificCategoryRecord> specificCategoryRecord = null;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<SpecificCategoryRecord> getSpecificCategoryRecord() {
        return specificCategoryRecord;
    }

    public void setSpecificCategoryRecord(List<SpecificCategoryRecord> specificCategoryRecord) {
        this.specificCategoryRecord = specificCategoryRecord;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
