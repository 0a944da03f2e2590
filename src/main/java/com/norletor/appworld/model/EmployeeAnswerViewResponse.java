package com.norletor.appworld.model;

/**
 * One answer as listed for employees; no field is read yet.
 */
public class EmployeeAnswerViewResponse {
}
