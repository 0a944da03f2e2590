/*
 * Holds a push request built in one step: the public constructor creates the Message and its
 * Content, whose own constructors are private, so the nesting can only be made through it. No
 * field has a getter; the values are read only when Gson writes the body.
 */
package com.norletor.appworld.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Push message body for Api_Interface.sendMessage: {"message":{"topic":..,"notification":{"title":..,"body":..}}}.
 */
public class Notification {

    @SerializedName("message")
    @Expose
    private Message message;

    /**
     * Any argument may be null; Gson by default leaves null fields out of the JSON rather than
     * writing null.
     */
    public Notification(String topic, String title, String body) {
        this.message = new Message(topic, new Content(title, body));
    }

    /** The message with its target topic (the student or employee id). */
    public static class Message {

        /**
         * Topic text as given; nothing here checks it against topic naming rules.
         */
        @SerializedName("topic")
        @Expose
        private String topic;
        @SerializedName("notification")
        @Expose
        private Content notification;

        private Message(String topic, Content notification) {
            this.topic = topic;
            this.notification = notification;
        }
    }

    /** The visible title and body. */
    public static class Content {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("body")
        @Expose
        private String body;

        private Content(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }
}
