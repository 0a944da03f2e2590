/*
 * Holds a house's id and name as mapped by Gson from house_id and house_name, with setters for
 * building entries in code.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One house; shown by its name.
 */
public class HouseClassResponse {

    @SerializedName("house_id")
    @Expose
    private String houseId;
    @SerializedName("house_name")
    @Expose
    private String houseName;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    /**
     * Returns only the name, which is null if house_name was missing.
     */
    @Override
    public String toString() {
        return houseName;
    }
}
