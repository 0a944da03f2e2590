/*
 * Read-only pair filled by Gson; the amount is a string, so summing rows needs parsing, e.g.
 * Double.parseDouble("1500") gives 1500.0.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Paid or unpaid fee total of one class.
 */
public class FeeRe {

    @SerializedName("class_name")
    @Expose
    private String className;
    @SerializedName("amount")
    @Expose
    private String amount;

    public String getClassName() {
        return className;
    }

    public String getAmount() {
        return amount;
    }
}
