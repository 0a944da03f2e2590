/*
 * Gson target for a save reply: a Status flag plus a Response array of HomeworkSaveResponse items,
 * read through two getters.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope holding HomeworkSaveResponse items for a saved question.
 */
public class QuestionSaveClass {

    /**
     * Boxed, so it is null when the reply has no Status key; check for null before unboxing.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * Stays null, not empty, when Response is absent or JSON null; an empty array gives an empty
     * list.
     */
    @SerializedName("Response")
    @Expose
    private List<HomeworkSaveResponse> responses = null;

    public Boolean getStatus() {
        return status;
    }

    public List<HomeworkSaveResponse> getResponses() {
        return responses;
    }
}
