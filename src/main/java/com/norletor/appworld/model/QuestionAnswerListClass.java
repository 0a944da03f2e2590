/*
 * Holds a question-and-answers reply that Gson parses. The question text, a student name and an
 * answer count sit at top level beside the Status flag, the Response array of AnswerResponse items
 * and the Message string.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionAnswerListClass {

@SerializedName("Status")
@Expose
private Boolean status;
@SerializedName("question")
@Expose
private String question;
@SerializedName("student_name")
@Expose
private String studentName;
/**
 * Read as a separate number from total_answer, not counted from answerResponse, so nothing here
 * keeps the two equal. It is null when the key is absent.
 */
@SerializedName("total_answer")
@Expose
private Integer totalAnswer;
@SerializedName("Response")
@Expose
private List<AnswerResponse> answerResponse = null;
/**
 * The annotation key fixes parsing; getMessage and setMessage reach this capitalised field.
 */
@SerializedName("Message")
@Expose
private String Message;

public Boolean getStatus() {
return status;
}

public void setStatus(Boolean status) {
this.status = status;
}

public String getQuestion() {
return question;
}

public void setQuestion(String question) {
this.question = question;
}

public String getStudentName() {
return studentName;
}

public void setStudentName(String studentName) {
this.studentName = studentName;
}

public Integer getTotalAnswer() {
return totalAnswer;
}

public void setTotalAnswer(Integer totalAnswer) {
this.totalAnswer = totalAnswer;
}

public List<AnswerResponse> getAnswerResponse() {
return answerResponse;
}

public void setAnswerResponse(List<AnswerResponse> answerResponse) {
this.answerResponse = answerResponse;
}

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
