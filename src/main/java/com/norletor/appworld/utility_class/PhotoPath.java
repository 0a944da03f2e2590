package com.norletor.appworld.utility_class;

/**
 * The server sends an empty photo field for a person or record without a picture. Picasso throws
 * on an empty path, while a null one makes no request, cancels a pending load into the same view
 * and shows the placeholder, so an empty path is given to Picasso as null.
 */
public class PhotoPath {

    public static String of(String photo) {
        return photo != null && photo.isEmpty() ? null : photo;
    }
}
