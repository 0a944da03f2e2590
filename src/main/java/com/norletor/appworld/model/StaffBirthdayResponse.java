/*
 * Holds one staff entry as Gson reads it: name, designation and a photo string, each under the
 * snake_case key in its annotation.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaffBirthdayResponse {

@SerializedName("staff_name")
@Expose
private String staff_name;
@SerializedName("staff_designation")
@Expose
private String staff_designation;
@SerializedName("photo")
@Expose
private String photo;

public String getStaff_name() {
return staff_name;
}

public void setStaff_name(String staff_name) {
this.staff_name = staff_name;
}

public String getStaff_designation() {
return staff_designation;
}

public void setStaff_designation(String staff_designation) {
this.staff_designation = staff_designation;
}

public String getPhoto() {
return photo;
}

public void setPhoto(String photo) {
this.photo = photo;
}

}
