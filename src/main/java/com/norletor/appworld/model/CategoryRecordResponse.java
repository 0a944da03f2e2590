/*
 * A Gson-parsed category whose id, name and count are all kept as strings, with getters only.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One download category.
 */
public class CategoryRecordResponse {

    @SerializedName("cat_id")
    @Expose
    private String catId;
    @SerializedName("cat_name")
    @Expose
    private String catName;
    /**
     * count is text, so using it as a number needs parsing, which throws on a non-numeric value.
     */
    @SerializedName("count")
    @Expose
    private String count;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCount() {
        return count;
    }
}
