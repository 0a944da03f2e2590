package com.norletor.appworld.adapter;

import android.content.Context;

import com.norletor.appworld.model.VideoGalleryResponse;

import java.util.ArrayList;

/**
 * Video thumbnails with their titles; tapping one plays it in FullVideoActivity ("url"). A video
 * is shown as a live class is, so the live-class grid does the work.
 */
public class VideoGalleryRecyclerviewAdapter extends LiveclassRecyclerviewAdapter {

    public VideoGalleryRecyclerviewAdapter(Context mContext, ArrayList<VideoGalleryResponse> arrayList) {
        super(mContext, new ArrayList<>(arrayList));
    }
}
