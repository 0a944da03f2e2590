package com.norletor.appworld.model;

/**
 * Per-student result of saving an answer.
 */
public class EmployeeQuestionAnswerSaveResponse extends HomeworkSaveResponse {
}
