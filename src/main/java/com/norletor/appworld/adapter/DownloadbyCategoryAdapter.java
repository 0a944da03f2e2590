/*
 * Lists the records of one download category, each row showing title, date, attached file name and
 * a round badge with the title's first letter in a random colour. Rows are recycled through
 * convertView, and their child views are looked up on each bind. Any exception while binding is
 * logged, and the row is returned with whatever was set before it.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.norletor.appworld.R;
import com.norletor.appworld.model.SpecificCategoryRecord;

import java.util.ArrayList;

public class DownloadbyCategoryAdapter extends BaseAdapter {

    private ArrayList<SpecificCategoryRecord> specificCategoryRecord;
    private Context context;

    public DownloadbyCategoryAdapter(ArrayList<SpecificCategoryRecord> specificCategoryRecord, Context context) {
        this.specificCategoryRecord = specificCategoryRecord;
        this.context = context;
    }

    @Override

    public int getCount() {
        return specificCategoryRecord.size();
    }

    @Override
    public Object getItem(int position) {
        return specificCategoryRecord.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
            return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.download_category_by_id_adapter_layout, parent, false);
        }

        TextView title = convertView.findViewById(R.id.download_title);
        TextView date = convertView.findViewById(R.id.date_download);
        TextView attach_txt = convertView.findViewById(R.id.attach_download);
        ImageView digite = convertView.findViewById(R.id.image_model_paper);


        try{
            // A null file name gives empty text so a recycled row does not show the previous
            // record's file.
            if(specificCategoryRecord.get(position).getFileName()!=null && specificCategoryRecord.get(position).getFileName()!=null)
            {
                attach_txt.setText(specificCategoryRecord.get(position).getFileName());
            }else{
                attach_txt.setText("");
            }

            // first letter of the title as the round icon; a null or empty title gives an empty icon
            String alp = specificCategoryRecord.get(position).getTitle();
            // A title such as "Physics" gives the letter "P" on the badge.
            String firstLetter = alp != null && !alp.isEmpty() ? alp.substring(0, 1) : "";
            digite.setImageDrawable(TextDrawable.builder().buildRound(firstLetter,getMatColor("500")));

            if(specificCategoryRecord.get(position).getDate() !=null && specificCategoryRecord.get(position).getDate()!=null)
            {
                // The date is written only when it is present.
                date.setText(specificCategoryRecord.get(position).getDate());

            }

            if(specificCategoryRecord.get(position).getTitle() !=null && specificCategoryRecord.get(position).getTitle()!=null)
            {
                title.setText(specificCategoryRecord.get(position).getTitle());
            }else{
                title.setText("");
            }

        }catch (Exception ex){
            // The view is still returned, partly filled, so the list keeps the row.
            Log.i("DOWNLOAD ADAPTER","MSG ---> "+ex.getMessage());
        }

        return convertView;
    }


    // picks a random colour from the mdcolor_<typeColor> array resource
    private int getMatColor(String typeColor) {

        // Black is used when no mdcolor_<typeColor> array exists; otherwise one of its colours at
        // random, and the TypedArray is recycled after reading.
        int returnColor = Color.BLACK;
        int arrayId = context.getResources().getIdentifier("mdcolor_" + typeColor, "array", context.getApplicationContext().getPackageName());

        if (arrayId != 0) {
            TypedArray colors = context.getResources().obtainTypedArray(arrayId);
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.BLACK);
            colors.recycle();

        }
        return returnColor;
    }
}
