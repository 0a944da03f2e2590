/*
 * Shows video categories as cards with a name, a cover photo and a round badge with the total
 * video count in a random colour. Tapping a card opens VideoGalleryActivity with the extras TITLE
 * and C_ID. Each bind runs inside a try block, so a failure is logged and the card stays partly
 * bound.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.norletor.appworld.R;
import com.norletor.appworld.activities.VideoGalleryActivity;
import com.norletor.appworld.model.VideoCategoryResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EClassessAdapter extends RecyclerView.Adapter<EClassessAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<VideoCategoryResponse> arrayList;
    /**
     * The image loaded when a category has no photo or an empty one.
     */
    private String url = "https://www.thejewelrymagazine.com/storage/sabai/File/files/ef560a2c5ed3cd728a2db2c22852e5a7.jpg";

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //create a new view
        View itemLayoutView = LayoutInflater.from(mContext)
                .inflate(R.layout.photo_adapter_layout, parent, false);

        MyViewHolder vh = new MyViewHolder(itemLayoutView);
        return vh;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        TextView textView = holder.textView;
        ImageView circleImageView = holder.circleImageView;
        ImageView image = holder.image;
        RelativeLayout layout_relative = holder.layout_relative;

        try{
            /** NULL CHECKER */
            textView.setText(arrayList.get(position).getCategoryName()!=null?arrayList.get(position).getCategoryName():"");
            // The tag holds the category id, or an empty string when it is null.
            textView.setTag(arrayList.get(position).getId()!=null?arrayList.get(position).getId():"");
            // A null or empty photo uses the url field instead; if loading fails, the admin
            // drawable is shown.
            Picasso.get().load(arrayList.get(position).getPhoto() !=null && !arrayList.get(position).getPhoto().isEmpty()?arrayList.get(position).getPhoto():url).error(R.drawable.admin).into(image);
            // A null total makes toString throw; the catch logs it, and the click listener below
            // is not attached on that bind.
            String total = arrayList.get(position).getTotalVideo().toString();
            circleImageView.setImageDrawable(TextDrawable.builder().buildRound(""+total,getMatColor()));

            /** Generating Distinct Details */

            layout_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, VideoGalleryActivity.class);
                    i.putExtra("TITLE", arrayList.get(position).getCategoryName());
                    i.putExtra("C_ID",arrayList.get(position).getId());
                    mContext.startActivity(i);
                }
            });



        }catch (Exception ex)
        {
            Log.i("ERROR"," --> "+ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the name, badge, cover image and card layout views for one category.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView circleImageView;
        public ImageView image;
        public RelativeLayout layout_relative;

        public MyViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.cat_id);
            circleImageView = v.findViewById(R.id.circle);
            image=v.findViewById(R.id.image);
            layout_relative = v.findViewById(R.id.layout_relative);
        }
    }


    public EClassessAdapter(Context mContext, ArrayList<VideoCategoryResponse> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
    }

    // picks a random colour from the "rain" array resource
    private int getMatColor() {
        // The colours come from the array resource named rain; black is used when it is absent (id
        // 0), otherwise one of its entries at random.
        String typeColor ="rain";
        int returnColor = Color.BLACK;
        int arrayId = mContext.getResources().getIdentifier(typeColor, "array", mContext.getApplicationContext().getPackageName());

        if (arrayId != 0) {
            TypedArray colors = mContext.getResources().obtainTypedArray(arrayId);
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.BLACK);
            colors.recycle();

        }
        return returnColor;
    }
}
