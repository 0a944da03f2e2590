/*
 * One Gson-mapped category entry with a name, a today value and a total; it is Serializable, so it
 * can pass through Java serialization.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CatWise implements Serializable
{

    @SerializedName("cat_name")
    @Expose
    private String catName;
    @SerializedName("cat_today")
    @Expose
    private Integer catToday;
    @SerializedName("cat_total")
    @Expose
    private String catTotal;

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public Integer getCatToday() {
        return catToday;
    }

    public void setCatToday(Integer catToday) {
        this.catToday = catToday;
    }

    public String getCatTotal() {
        return catTotal;
    }

    public void setCatTotal(String catTotal) {
        this.catTotal = catTotal;
    }

}
