/*
 * Read-only file record filled by Gson with a file name, category name, title, date, and class and
 * section names; fields for keys the reply omits stay null.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One syllabus or model paper file.
 */
public class ModelPaperClassResponse {

    /**
     * Only the string the reply gives; turning it into a download location is left to the caller.
     */
    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("cat_name")
    @Expose
    private String catName;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("class_name")
    @Expose
    private String className;
    @SerializedName("section_name")
    @Expose
    private String sectionName;

    public String getFileName() {
        return fileName;
    }

    public String getCatName() {
        return catName;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }
}
