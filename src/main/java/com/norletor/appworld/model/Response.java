/*
 * Gson target for one set of fee totals: four Integer amounts read from the keys today, total,
 * this_month and transport_amount, with getters only.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fee totals; only Integer values are shown.
 */
public class Response {

    /**
     * All four are Integer, so a missing key leaves null, and a fractional value such as 12.5
     * makes Gson fail the parse instead of rounding.
     */
    @SerializedName("today")
    @Expose
    private Integer today;
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("this_month")
    @Expose
    private Integer thisMonth;
    @SerializedName("transport_amount")
    @Expose
    private Integer transportAmount;

    public Integer getToday() {
        return today;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getThisMonth() {
        return thisMonth;
    }

    public Integer getTransportAmount() {
        return transportAmount;
    }
}
