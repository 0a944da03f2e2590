package com.norletor.appworld.model;

import java.io.Serializable;

/**
 * A subject (name and id) the teacher may use.
 */
public class SubjectDetails implements Serializable {

    private String name;
    private String id;

    public SubjectDetails(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
