package com.norletor.appworld.model;

/**
 * Reply of the forgot-password request; no field is read yet.
 */
public class ForgetClass {
}
