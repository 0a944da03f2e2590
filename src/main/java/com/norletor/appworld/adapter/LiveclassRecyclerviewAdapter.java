/*
 * Feeds a RecyclerView with one row per live class in the supplied list, showing its date, title
 * and photo. onCreateViewHolder inflates the row layout, and MyViewHolder looks up the row's views
 * once. onBindViewHolder then fills those views for a position and attaches a click handler that
 * opens FullVideoActivity with that item's URL. The constructor stores the caller's list itself,
 * so getItemCount reports whatever that list holds when the RecyclerView asks.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.FullVideoActivity;
import com.norletor.appworld.model.LiveClassResponse;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LiveclassRecyclerviewAdapter extends RecyclerView.Adapter<LiveclassRecyclerviewAdapter.MyViewHolder> {

    /**
     * This is the caller's list, not a copy; any change the caller makes to it is seen here on the
     * next bind or count.
     */
    private ArrayList<LiveClassResponse> arrayList;
    private Context mContext;

    public LiveclassRecyclerviewAdapter(Context mContext, ArrayList<LiveClassResponse> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets RecyclerView layout params, and attachToRoot is
        // false because the RecyclerView adds the row itself.
        View itemview = LayoutInflater.from(mContext).inflate(R.layout.live_class_layout, parent, false);
        return new MyViewHolder(itemview);
    }

    /**
     * Holds the row's title, date, image and clickable container, so reusing a row does not repeat
     * the findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView, date;
        public RelativeLayout linear_layout;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.name);
            date = view.findViewById(R.id.date);
            imageView = view.findViewById(R.id.imageview);
            linear_layout = view.findViewById(R.id.linear_layout);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        TextView mTextView = holder.textView;
        ImageView imageView = holder.imageView;
        TextView date = holder.date;
        RelativeLayout linear_layout = holder.linear_layout;

        try {

            // Only the text before the first space is shown, so a value such as "day 10:30"
            // displays as "day". A value with no space is shown whole, and a null value shows an
            // empty string.
            date.setText(arrayList.get(position).getDateTime() != null ? arrayList.get(position).getDateTime().split(" ")[0] : "");
            mTextView.setText(arrayList.get(position).getTitle() != null ? arrayList.get(position).getTitle() : "");
            // If the photo is empty or fails to load, the camera menu icon is shown instead.
            Picasso.get().load(PhotoPath.of(arrayList.get(position).getPhoto())).placeholder(R.drawable.ic_menu_camera).error(R.drawable.ic_menu_camera).into(imageView);

            // The whole row container is the click target. When tapped, the listener reads the
            // item at the bound position and hands its URL to the video screen under the "url"
            // key.
            linear_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, FullVideoActivity.class);
                    intent.putExtra("url", arrayList.get(position).getUrl());
                    mContext.startActivity(intent);

                }
            });

        } catch (Exception e) {
            // Any exception while binding is logged and swallowed, so one bad item leaves its row
            // partly filled instead of stopping the list.
            Log.i("ERROR", " --> " + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
