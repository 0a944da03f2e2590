/*
 * Read-only record filled by Gson: three totals kept as strings and a list of CatWise rows.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Income or expense totals with the per-category rows.
 */
public class ExpenseIncomeRes {

    @SerializedName("today")
    @Expose
    private String today;
    @SerializedName("this_month")
    @Expose
    private String thisMonth;
    @SerializedName("total")
    @Expose
    private String total;
    /**
     * The list stays null when cat_wise is absent, and the totals are not computed from it here,
     * so they need not match its sum.
     */
    @SerializedName("cat_wise")
    @Expose
    private List<CatWise> catWise = null;

    public String getToday() {
        return today;
    }

    public String getThisMonth() {
        return thisMonth;
    }

    public String getTotal() {
        return total;
    }

    public List<CatWise> getCatWise() {
        return catWise;
    }
}
