package com.norletor.appworld.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.norletor.appworld.R;

/**
 * Plays the video whose address comes in the "url" extra, with the standard playback controls.
 */
public class FullVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_video);
        VideoView videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        String url = getIntent().getStringExtra("url");
        // A row without a url opens an empty player rather than crashing on Uri.parse(null).
        if (url != null && !url.isEmpty()) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }
}
