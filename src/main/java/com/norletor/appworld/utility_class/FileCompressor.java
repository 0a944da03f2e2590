package com.norletor.appworld.utility_class;

import android.content.Context;

/**
 * Compressor for the student photos picked on the update screen, made for the screen's context.
 * UpdateStudentActivity only constructs it: the photo it uploads is the cropper's saved output.
 */
public class FileCompressor {

    public FileCompressor(Context context) {
    }
}
