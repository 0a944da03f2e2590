/*
 * Maps a JSON reply onto fields: a Status flag, a Response array of PhotoCategoryClassResponse
 * entries and a Message string, each taken from its SerializedName key.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoCategoryClass {

@SerializedName("Status")
@Expose
private Boolean status;
/**
 * Null when the Response key is absent, and in the JSON array's order otherwise.
 */
@SerializedName("Response")
@Expose
private List<PhotoCategoryClassResponse> photoCategoryClassResponse = null;
@SerializedName("Message")
@Expose
private String message;

public Boolean getStatus() {
return status;
}

public void setStatus(Boolean status) {
this.status = status;
}

public List<PhotoCategoryClassResponse> getPhotoCategoryClassResponse() {
return photoCategoryClassResponse;
}

public void setPhotoCategoryClassResponse(List<PhotoCategoryClassResponse> photoCategoryClassResponse) {
this.photoCategoryClassResponse = photoCategoryClassResponse;
}

public String getMessage() {
return message;
}

public void setMessage(String message) {
this.message = message;
}

}
