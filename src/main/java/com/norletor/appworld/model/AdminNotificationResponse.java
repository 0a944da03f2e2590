/*
 * Gson fills the six fields from the keys in the SerializedName annotations, and the getters
 * return them unchanged. The type has no setters, so a missing key simply leaves its field null.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sent notification as listed for the admin.
 */
public class AdminNotificationResponse {

    /**
     * The id is a String, so ids compare as text, not as numbers.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * message_time stays the server's text and is not parsed into a date.
     */
    @SerializedName("message_time")
    @Expose
    private String messageTime;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("sender_type")
    @Expose
    private String senderType;
    /**
     * send_messages arrives as one string, not a list.
     */
    @SerializedName("send_messages")
    @Expose
    private String sendMessages;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getUserType() {
        return userType;
    }

    public String getSenderType() {
        return senderType;
    }

    public String getSendMessages() {
        return sendMessages;
    }
}
