/*
 * Shows photo gallery categories in a RecyclerView, each row a title and a thumbnail.
 * onCreateViewHolder inflates the row, and MyViewHolder caches its views. onBindViewHolder fills
 * them and sets a click handler that opens PhotoGalleryViewPagerActivity. That screen receives the
 * tapped title, the entire list and the tapped position, so it can start at the chosen item.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.PhotoGalleryViewPagerActivity;
import com.norletor.appworld.model.PhotoCategoryClassResponse;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PhotoGalleryRecyclerviewAdapter extends RecyclerView.Adapter<PhotoGalleryRecyclerviewAdapter.MyViewHolder> {

    private ArrayList<PhotoCategoryClassResponse> arrayList;
    private Context mContext;

    public PhotoGalleryRecyclerviewAdapter(Context mContext, ArrayList<PhotoCategoryClassResponse> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies the layout params.
        View itemview = LayoutInflater.from(mContext).inflate(R.layout.photo_gallery_recyclerview_adapter_layout, parent, false);
        return new MyViewHolder(itemview);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public LinearLayout linear_layout;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.name);
            imageView = view.findViewById(R.id.imageview);
            linear_layout = view.findViewById(R.id.linear_layout);
        }


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        TextView mTextView = holder.textView;
        ImageView imageView = holder.imageView;
        LinearLayout linear_layout = holder.linear_layout;

        try {

            mTextView.setText(arrayList.get(position).getPhotoTitle() != null ? arrayList.get(position).getPhotoTitle() : "");
            // The row's position is stored as the title view's tag.
            mTextView.setTag(position);

            // Only the thumbnail URL is loaded here. The admin drawable is shown if it is empty or
            // loading fails.
            Picasso.get().load(PhotoPath.of(arrayList.get(position).getThumbPhoto())).placeholder(R.drawable.admin).error(R.drawable.admin).into(imageView);

            linear_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, PhotoGalleryViewPagerActivity.class);
                    intent.putExtra("TITLE", arrayList.get(position).getPhotoTitle());
                    // The list goes into the intent through the Serializable overload of putExtra,
                    // so every item in it must be serializable for the launch to succeed.
                    intent.putExtra("ARRAY", arrayList);
                    // POS indexes into the same list sent under ARRAY, so the two must stay in
                    // step.
                    intent.putExtra("POS", position);
                    mContext.startActivity(intent);

                }
            });

        } catch (Exception e) {
            // Binding errors are logged and swallowed, so a failing item leaves its row partly
            // bound.
            Log.i("ERROR", " --> " + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
