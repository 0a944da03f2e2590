// Stand-in for the MultiSelectDialog library's MultiSelectModel, written from this app's calls; not the library's code.
package com.abdeveloper.library;

/** One item of a MultiSelectDialog: the id handed back when it is chosen, and the name shown. */
public class MultiSelectModel {

    private final int id;
    private final String name;

    public MultiSelectModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
