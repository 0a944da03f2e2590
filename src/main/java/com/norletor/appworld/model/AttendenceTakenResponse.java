package com.norletor.appworld.model;

/**
 * Per-student result of saving attendance.
 */
public class AttendenceTakenResponse extends HomeworkSaveResponse {
}
