/*
 * Pairs a name string with a list of Section entries, both fixed at construction; getList returns
 * the stored list itself, so changes made through it affect this object.
 */
package com.norletor.appworld.model;

import java.io.Serializable;
import java.util.List;

/**
 * A class id with its permitted sections.
 */
public class DetailClass implements Serializable {

    private String name;
    private List<Section> list;

    public DetailClass(String name, List<Section> list) {
        this.name = name;
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public List<Section> getList() {
        return list;
    }
}
