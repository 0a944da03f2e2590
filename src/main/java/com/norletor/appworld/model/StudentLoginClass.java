/*
 * Gson target for a student sign-in reply: a Status flag, one StudentLoginResponse object and a
 * Message string.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Student sign-in reply.
 */
public class StudentLoginClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * Null when the key is absent; check Status and null before passing it to
     * SessionManager.createStudentLoginSession, which calls its getters directly.
     */
    @SerializedName("Response")
    @Expose
    private StudentLoginResponse response;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public StudentLoginResponse getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
