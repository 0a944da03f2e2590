/*
 * Shows a set of photos full screen as swipeable pages, opening at a chosen position. onCreate
 * reads the title, the photo list and the start index from the launching Intent, binds the list to
 * a ViewPagerAdapter and then jumps to that index.
 */
package com.norletor.appworld.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.ViewPagerAdapter;
import com.norletor.appworld.model.PhotoCategoryClassResponse;

import java.util.ArrayList;

public class PhotoGalleryViewPagerActivity extends AppCompatActivity {
    private ViewPagerAdapter viewPagerAdapter;
    private ViewPager view_pager;
    private ArrayList<PhotoCategoryClassResponse> arrayList;
    private String TITLE;
    private int POS;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes come before setContentView, since requestWindowFeature fails once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_gallery_view_pager);
        view_pager = findViewById(R.id.view_pager);
        // Starts empty so the adapter still gets a list when there is no Intent.
        arrayList = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            try {
                TITLE = intent.getStringExtra("TITLE");
                // Unchecked cast of the serialized "ARRAY" extra; any failure in this block is
                // only logged, and fields not yet assigned keep their defaults, so POS stays 0.
                arrayList = (ArrayList<PhotoCategoryClassResponse>) intent.getSerializableExtra("ARRAY");
                POS = intent.getIntExtra("POS", 0);
            } catch (Exception ex) {
                Log.i("ERROR", " --> " + ex.getMessage());
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(TITLE == null ? "PICTURE" : TITLE);
        }
        viewPagerAdapter = new ViewPagerAdapter(PhotoGalleryViewPagerActivity.this, arrayList);
        view_pager.setAdapter(viewPagerAdapter);
        // Called after setAdapter so the target page exists; POS 3 opens the fourth photo.
        view_pager.setCurrentItem(POS);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Home runs the back action, and every item, home included, is then passed on to the
        // superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
