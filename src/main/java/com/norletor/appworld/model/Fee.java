/*
 * Holds one fee row: a month label, whole-number amount, paid, fine and balance figures, and two
 * strings, receipt and payFees. Each field is read from or written to the JSON key in its
 * annotation. Because the class is Serializable, a row can be passed whole through Java
 * serialization.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Fee implements Serializable{
    
@SerializedName("month")
@Expose
private String month;
@SerializedName("amount")
@Expose
private Integer amount;
@SerializedName("paid")
@Expose
private Integer paid;
@SerializedName("fine")
@Expose
private Integer fine;
@SerializedName("balance")
@Expose
private Integer balance;
@SerializedName("receipt")
@Expose
private String receipt;
    @SerializedName("payFees")
    @Expose
    private String payFees;

public String getMonth() {
return month;
}

public void setMonth(String month) {
this.month = month;
}

public Integer getAmount() {
return amount;
}

public void setAmount(Integer amount) {
this.amount = amount;
}

public Integer getPaid() {
return paid;
}

public void setPaid(Integer paid) {
this.paid = paid;
}

public Integer getFine() {
return fine;
}

public void setFine(Integer fine) {
this.fine = fine;
}

public Integer getBalance() {
return balance;
}

public void setBalance(Integer balance) {
this.balance = balance;
}

public String getReceipt() {
return receipt;
}

public void setReceipt(String receipt) {
this.receipt = receipt;
}

    public String getPayFees() {
        return payFees;
    }

    public void setPayFees(String payFees) {
        this.payFees = payFees;
    }

    @Override
    public String toString() {
        return "Fee{" +
                "month='" + month + '\'' +
                ", amount='" + amount + '\'' +
                ", paid='" + paid + '\'' +
                ", fine='" + fine + '\'' +
                ", balance='" + balance + '\'' +
                ", receipt='" + receipt + '\'' +
                ", payFees='" + payFees + '\'' +
                '}';
    }
}
