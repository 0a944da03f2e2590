/*
 * Filled by Gson from paid, unpaid, due and a list of Fee rows; the list stays null when fees is
 * absent.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Fee summary of a student with its monthly Fee rows.
 */
public class FeesResponse {

    @SerializedName("paid")
    @Expose
    private String paid;
    @SerializedName("unpaid")
    @Expose
    private String unpaid;
    /**
     * A boxed Integer, while paid and unpaid are strings; it is null when the key is missing, and
     * unboxing that null into an int throws NullPointerException.
     */
    @SerializedName("due")
    @Expose
    private Integer due;
    @SerializedName("fees")
    @Expose
    private List<Fee> fees = null;

    public String getPaid() {
        return paid;
    }

    public String getUnpaid() {
        return unpaid;
    }

    public Integer getDue() {
        return due;
    }

    public List<Fee> getFees() {
        return fees;
    }
}
