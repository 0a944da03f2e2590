package com.norletor.appworld.model;

/**
 * One video of a category; no field is read yet.
 */
public class VideoGalleryResponse {
}
