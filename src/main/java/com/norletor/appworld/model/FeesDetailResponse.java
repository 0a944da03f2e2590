/*
 * Read-only receipt record filled by Gson; each value is a string as received, so amounts need
 * parsing before arithmetic, and missing keys leave fields null.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One fee receipt.
 */
public class FeesDetailResponse {

    @SerializedName("receipt_no")
    @Expose
    private String receiptNo;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("paid_fees")
    @Expose
    private String paidFees;
    @SerializedName("total_fees")
    @Expose
    private String totalFees;
    /**
     * Kept as a plain string; nothing here checks or builds it, so whatever the reply sends
     * reaches the caller unchanged.
     */
    @SerializedName("print")
    @Expose
    private String print;

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getDuration() {
        return duration;
    }

    public String getDate() {
        return date;
    }

    public String getPaidFees() {
        return paidFees;
    }

    public String getTotalFees() {
        return totalFees;
    }

    public String getPrint() {
        return print;
    }
}
