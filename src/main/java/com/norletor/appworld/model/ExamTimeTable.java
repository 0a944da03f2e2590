/*
 * Plain in-memory holder with no Gson mapping: code sets and reads its three lists, and the whole
 * object can go through Java serialization only if each list element is Serializable too.
 */
package com.norletor.appworld.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Subjects and classes a teacher may use, filled by MainActivity.getSubjectPermission.
 */
public class ExamTimeTable implements Serializable {

    private List<SubjectDetails> optionalSubject = null;
    private List<SubjectDetails> subjectList = null;
    /**
     * Unlike the two subject lists, which start null, this one starts empty, and the getter hands
     * out the list itself, so adds through it change this object.
     */
    private List<DetailClass> detailClasses = new ArrayList<>();

    public List<SubjectDetails> getOptionalSubject() {
        return optionalSubject;
    }

    public void setOptionalSubject(List<SubjectDetails> optionalSubject) {
        this.optionalSubject = optionalSubject;
    }

    public List<SubjectDetails> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectDetails> subjectList) {
        this.subjectList = subjectList;
    }

    public List<DetailClass> getDetailClasses() {
        return detailClasses;
    }

    public void setDetailClasses(List<DetailClass> detailClasses) {
        this.detailClasses = detailClasses;
    }
}
