/*
 * Maps a JSON reply onto fields: a Status flag, a Response array of GalleryCategoryClassResponse
 * items and a Message string, each taken from the key in its annotation.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GalleryCategoryClass {

@SerializedName("Status")
@Expose
private Boolean status;
/**
 * Filled from the Response key in the array's own order, and left null when that key is missing.
 */
@SerializedName("Response")
@Expose
private List<GalleryCategoryClassResponse> galleryCategoryClass = null;
@SerializedName("Message")
@Expose
private String message;

public Boolean getStatus() {
return status;
}

public void setStatus(Boolean status) {
this.status = status;
}

public List<GalleryCategoryClassResponse> getGalleryCategoryClass() {
return galleryCategoryClass;
}

public void setGalleryCategoryClass(List<GalleryCategoryClassResponse> galleryCategoryClass) {
this.galleryCategoryClass = galleryCategoryClass;
}

public String getMessage() {
return message;
}

public void setMessage(String message) {
this.message = message;
}

}
