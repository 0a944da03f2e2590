/*
 * Turns the IMAGE extra into one full-width ImageView per comma-separated entry, each loaded by
 * Picasso with a photo placeholder. When the extra is missing or empty, the no_image view is shown
 * instead.
 */
package com.norletor.appworld.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.norletor.appworld.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the files of one homework or classwork entry at full width, one under the other.
 * Extras: IMAGE, a comma-separated list of file URLs, and TITLE, the entry's heading.
 */
public class FullscreenImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);
        LinearLayout images = findViewById(R.id.images);
        Intent intent = getIntent();
        String title = intent.getStringExtra("TITLE");
        String image = intent.getStringExtra("IMAGE");

        // A missing TITLE falls back to PICTURE.
        setTitle(title == null ? "PICTURE" : title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (image == null || image.isEmpty()) {
            findViewById(R.id.no_image).setVisibility(View.VISIBLE);
            return;
        }
        // String.split drops trailing empty pieces, so "a.jpg,b.jpg," gives two views; pieces are
        // not trimmed, so spaces after commas stay in the URL.
        for (String file : image.split(",")) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // With WRAP_CONTENT height this keeps each image's aspect ratio at full width.
            imageView.setAdjustViewBounds(true);
            imageView.setContentDescription(file);
            Picasso.get().load(file).placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo).into(imageView);
            images.addView(imageView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Back is triggered for Up, but the superclass result is still returned.
        return super.onOptionsItemSelected(item);
    }
}
