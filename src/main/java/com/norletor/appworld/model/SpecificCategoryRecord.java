/*
 * Gson target for one file record: file_name, title and date, all plain strings with getters only.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One downloadable file of a category.
 */
public class SpecificCategoryRecord {

    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The date is left as the server's text; nothing here parses or checks its format.
     */
    @SerializedName("date")
    @Expose
    private String date;

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
