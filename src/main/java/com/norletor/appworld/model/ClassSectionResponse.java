/*
 * Holds the ids and names of a class and section pair, filled by Gson from the keys named in each
 * @SerializedName. Setters let the pair also be built or changed in code. The ids identify the
 * pair, while the names only feed toString.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One class and section; shown as "class - section".
 */
public class ClassSectionResponse {

    @SerializedName("class_id")
    @Expose
    private String classId;
    @SerializedName("section_id")
    @Expose
    private String sectionId;
    @SerializedName("class_name")
    @Expose
    private String className;
    @SerializedName("section_name")
    @Expose
    private String sectionName;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * String concatenation turns a missing name into the text null, so a record holding only
     * class_name "Nine" prints as "Nine - null".
     */
    @Override
    public String toString() {
        return className + " - " + sectionName;
    }
}
