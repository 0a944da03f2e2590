/*
 * Describes one gallery category as Gson reads it: an id string, a category name, a photo count
 * and a photo string.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryCategoryClassResponse {

@SerializedName("id")
@Expose
private String id;
@SerializedName("category_name")
@Expose
private String categoryName;
/**
 * Boxed Integer parsed from total_photo. It is null when the key is absent, and unboxing it then
 * throws.
 */
@SerializedName("total_photo")
@Expose
private Integer totalPhoto;
@SerializedName("photo")
@Expose
private String photo;

public String getId() {
return id;
}

public void setId(String id) {
this.id = id;
}

public String getCategoryName() {
return categoryName;
}

public void setCategoryName(String categoryName) {
this.categoryName = categoryName;
}

public Integer getTotalPhoto() {
return totalPhoto;
}

public void setTotalPhoto(Integer totalPhoto) {
this.totalPhoto = totalPhoto;
}

public String getPhoto() {
return photo;
}

public void setPhoto(String photo) {
this.photo = photo;
}

}
