/*
 * Wraps an income or expense reply: Gson maps Status to a Boolean and Response to a list of
 * records, and that list stays null when the key is missing.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope holding ExpenseIncomeRes items.
 */
public class ExpenseIncomeResponseClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<ExpenseIncomeRes> response = null;

    public Boolean getStatus() {
        return status;
    }

    public List<ExpenseIncomeRes> getResponse() {
        return response;
    }
}
