/*
 * Describes one photo entry as Gson reads it: id, cat_id, a title, and separate strings for a
 * thumbnail and a full-size image, all held as String. Because the class is Serializable, an
 * instance can be passed whole through Java serialization.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoCategoryClassResponse implements Serializable{

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("cat_id")
    @Expose
    private String catId;
    @SerializedName("photo_title")
    @Expose
    private String photoTitle;
    /**
     * thumbPhoto and fullPhoto are independent strings; nothing here derives one from the other,
     * so each must come from its own JSON key.
     */
    @SerializedName("thumb_photo")
    @Expose
    private String thumbPhoto;
    @SerializedName("full_photo")
    @Expose
    private String fullPhoto;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getPhotoTitle() {
        return photoTitle;
    }

    public void setPhotoTitle(String photoTitle) {
        this.photoTitle = photoTitle;
    }

    public String getThumbPhoto() {
        return thumbPhoto;
    }

    public void setThumbPhoto(String thumbPhoto) {
        this.thumbPhoto = thumbPhoto;
    }

    public String getFullPhoto() {
        return fullPhoto;
    }

    public void setFullPhoto(String fullPhoto) {
        this.fullPhoto = fullPhoto;
    }
}
