/*
 * Holds a reply that Gson parses: a Status flag, a Response array of ModelPaperClassResponse items
 * and a Message string.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelPaperClass {

@SerializedName("Status")
@Expose
private Boolean status;
/**
 * Left null when Response is missing, so a caller has to check before reading its size or items.
 */
@SerializedName("Response")
@Expose
private List<ModelPaperClassResponse> modelPaperClassResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

public Boolean getStatus() {
return status;
}

public void setStatus(Boolean status) {
this.status = status;
}

public List<ModelPaperClassResponse> getModelPaperClassResponse() {
return modelPaperClassResponse;
}

public void setModelPaperClassResponse(List<ModelPaperClassResponse> modelPaperClassResponse) {
this.modelPaperClassResponse = modelPaperClassResponse;
}

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
