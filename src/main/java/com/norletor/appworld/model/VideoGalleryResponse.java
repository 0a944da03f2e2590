package com.norletor.appworld.model;

/**
 * One video of a category (or one smart-class video): title, photo (thumbnail) and url, as a live
 * class has them, without a date.
 */
public class VideoGalleryResponse extends LiveClassResponse {
}
