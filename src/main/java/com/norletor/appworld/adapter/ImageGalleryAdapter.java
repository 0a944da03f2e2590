/*
 * Shows gallery categories in a RecyclerView. Each card has the category name, a cover photo and a
 * round badge with the photo count, and tapping the card opens PhotoGalleryActivity with that
 * category's title and id. onCreateViewHolder inflates the card, and MyViewHolder finds its four
 * views once. onBindViewHolder fills those views for a position on every bind. Badge colours are
 * drawn at random from a named array resource on each bind.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.norletor.appworld.R;
import com.norletor.appworld.activities.PhotoGalleryActivity;
import com.norletor.appworld.model.GalleryCategoryClassResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<GalleryCategoryClassResponse> arrayList;

    /**
     * This is the cover loaded when a category's photo is null or empty.
     */
    private String url = "https://www.thejewelrymagazine.com/storage/sabai/File/files/ef560a2c5ed3cd728a2db2c22852e5a7.jpg";

    public ImageGalleryAdapter(Context mContext, ArrayList<GalleryCategoryClassResponse> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
    }

    /**
     * Holds the card's views, found once when the holder is created, so binding needs no lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public ImageView circleImageView;
        public ImageView image;
        public RelativeLayout layout_relative;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.cat_id);
            circleImageView = view.findViewById(R.id.circle);
            image = view.findViewById(R.id.image);
            layout_relative = view.findViewById(R.id.layout_relative);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.photo_adapter_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        TextView textView = holder.textView;
        ImageView circleImageView = holder.circleImageView;
        ImageView image = holder.image;
        RelativeLayout layout_relative = holder.layout_relative;

        try {

            textView.setText(arrayList.get(position).getCategoryName()!=null ? arrayList.get(position).getCategoryName():"");
            // The category id, or "" when it is null, is stored as the name view's tag.
            textView.setTag(arrayList.get(position).getId()!=null ? arrayList.get(position).getId(): "");

            // Picasso loads the category photo, or the fallback when that photo is null or empty.
            // A failed load shows the admin drawable.
            Picasso.get().load(arrayList.get(position).getPhoto() != null && !arrayList.get(position).getPhoto().isEmpty() ? arrayList.get(position).getPhoto() : url)
                    .error(R.drawable.admin)
                    .into(image);

            // toString is called on the photo total directly, so a null total throws here. The
            // catch then logs it, and the name and cover stay set, but the badge and click
            // listener are not set on this bind.
            String totalPhotos = arrayList.get(position).getTotalPhoto().toString();

            TextDrawable drawable = TextDrawable.builder()
                    .buildRound("" + totalPhotos, getMatColor());

            circleImageView.setImageDrawable(drawable);

            // The listener captures this bind's position and is replaced each time the holder is
            // rebound.
            layout_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(mContext, PhotoGalleryActivity.class);
                    i.putExtra("TITLE",arrayList.get(position).getCategoryName());
                    i.putExtra("C_ID",arrayList.get(position).getId());
                    mContext.startActivity(i);
                }
            });
        }catch (Exception e){
            Log.i("ERROR"," --> "+e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Reads the array resource named "rain" and returns black if it does not exist. Otherwise the
     * index is the random value times the length, truncated; for example, length 8 and 0.99 give
     * 7.
     */
    private int getMatColor() {
        int returnColor = Color.BLACK;

        int arrayId = mContext.getResources().getIdentifier("rain", "array", mContext.getApplicationContext().getPackageName());

        if (arrayId != 0) {
            TypedArray colors = mContext.getResources().obtainTypedArray(arrayId);
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.BLACK);
            colors.recycle();
        }
        return returnColor;
    }
}
