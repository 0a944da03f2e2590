package com.norletor.appworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.FullVideoActivity;
import com.norletor.appworld.model.VideoGalleryResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Video thumbnails with their titles. Tapping one plays it in FullVideoActivity ("url").
 */
public class VideoGalleryRecyclerviewAdapter extends RecyclerView.Adapter<VideoGalleryRecyclerviewAdapter.MyViewHolder> {

    private ArrayList<VideoGalleryResponse> arrayList;
    private Context mContext;

    public VideoGalleryRecyclerviewAdapter(Context mContext, ArrayList<VideoGalleryResponse> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.photo_gallery_recyclerview_adapter_layout, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.name);
            imageView = view.findViewById(R.id.imageview);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        VideoGalleryResponse video = arrayList.get(position);
        holder.textView.setText(video.getTitle() != null ? video.getTitle() : "");
        Picasso.get().load(video.getPhoto()).error(R.drawable.ic_menu_camera).into(holder.imageView);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, FullVideoActivity.class);
            intent.putExtra("url", video.getUrl());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
