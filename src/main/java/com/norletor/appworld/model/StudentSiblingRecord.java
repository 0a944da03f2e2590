package com.norletor.appworld.model;

/**
 * Reply of the sibling request; no field is read yet.
 */
public class StudentSiblingRecord {
}
