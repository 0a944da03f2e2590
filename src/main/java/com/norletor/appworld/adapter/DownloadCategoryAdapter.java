/*
 * Shows download categories in a RecyclerView, each as its name and a round badge holding the
 * category's count in a random colour. Tapping a name opens DownloadByCategoryActivity with the
 * category id, the name and this adapter's type as the extras ID, CAT and TYPE.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.norletor.appworld.R;
import com.norletor.appworld.activities.DownloadByCategoryActivity;
import com.norletor.appworld.model.CategoryRecordResponse;

import java.util.ArrayList;

public class DownloadCategoryAdapter extends RecyclerView.Adapter<DownloadCategoryAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<CategoryRecordResponse> arrayList;
    private String type;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //create a new view
        View itemLayoutView = LayoutInflater.from(mContext)
                .inflate(R.layout.fragment_example, parent, false);

        MyViewHolder vh = new MyViewHolder(itemLayoutView);
        return vh;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        TextView textView = holder.textView;
        ImageView circleImageView = holder.circleImageView;
        /** NULL CHECKER */
        textView.setText(arrayList.get(position).getCatName()!=null?arrayList.get(position).getCatName():"");
        // The tag holds the category id, or an empty string when the id is null.
        textView.setTag(arrayList.get(position).getCatId()!=null?arrayList.get(position).getCatId():"");

        /** Generating Distinct Details */

        textView.setOnClickListener(new View.OnClickListener() {
            // The listener reads the list at the captured position when the tap happens, so it
            // sees the list as it is then.
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, DownloadByCategoryActivity.class);
                i.putExtra("ID", arrayList.get(position).getCatId());
                i.putExtra("CAT", arrayList.get(position).getCatName());
                i.putExtra("TYPE",type);
                mContext.startActivity(i);
            }
        });

        String total = arrayList.get(position).getCount();
        // Concatenating with an empty string turns a null count into the text null instead of
        // throwing.
        circleImageView.setImageDrawable(TextDrawable.builder().buildRound(""+total,getMatColor()));

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the name view and the badge image view for one category row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView circleImageView;

        public MyViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.cat_id);
            circleImageView = v.findViewById(R.id.circle);
        }
    }


    /**
     * type is not read here except when it is passed on unchanged in the TYPE extra.
     */
    public DownloadCategoryAdapter(Context mContext, ArrayList<CategoryRecordResponse> arrayList,String type) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.type = type;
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
