/*
 * One id and name pair parsed from id and name, with setters so rows can also be built in code.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One id/name lookup row (state, city, category, religion ...); shown by its name.
 */
public class StateListResponse {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the name so a list adapter that shows toString(), such as ArrayAdapter, lists names;
     * a null name returns null.
     */
    @Override
    public String toString() {
        return name;
    }
}
