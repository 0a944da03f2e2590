/*
 * Holds a designation's id, name and description as mapped by Gson; all three can be set, but only
 * the id can be read back through a getter.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One designation; shown by its name.
 */
public class DesignationDetailClassResponse {

    @SerializedName("designation_id")
    @Expose
    private String designationId;
    @SerializedName("designation_name")
    @Expose
    private String designationName;
    @SerializedName("description")
    @Expose
    private String description;

    public String getDesignationId() {
        return designationId;
    }

    public void setDesignationId(String designationId) {
        this.designationId = designationId;
    }

    public void setDesignationName(String designationName) {
        this.designationName = designationName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The name is reachable only through this method, which returns null when designation_name was
     * missing from the reply.
     */
    @Override
    public String toString() {
        return designationName;
    }
}
