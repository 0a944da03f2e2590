package com.norletor.appworld.activities;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norletor.appworld.activities.ui.syllabus.SyllabusFragment;

/**
 * Opens a result's report: the PDF at the "URL" extra is downloaded as SyllabusFragment downloads
 * its files, and the DownloadManager offers it from its notification once complete. Nothing is
 * left on screen.
 */
public class PdfViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SyllabusFragment.downloadURL(this, Uri.parse(getIntent().getStringExtra("URL")));
        finish();
    }
}
