package com.norletor.appworld.model;

/**
 * A calendar mark (title, description, date yyyy-MM-dd) built by the app.
 */
public class CalenderDataModel {

    private String title;
    private String desp;
    private String date;

    public CalenderDataModel(String title, String desp, String date) {
        this.title = title;
        this.desp = desp;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getDesp() {
        return desp;
    }

    public String getDate() {
        return date;
    }
}
