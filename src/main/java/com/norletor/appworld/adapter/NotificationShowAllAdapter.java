/*
 * Lists notifications with each recipient's photo, name and class-section, and marks read state
 * with a background color. getView inflates or reuses the row. It then loads the photo through
 * Picasso and sets the text and color inside a try that logs any failure.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norletor.appworld.R;
import com.norletor.appworld.model.AdminAllNotificationResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NotificationShowAllAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AdminAllNotificationResponse> arrayList;

    public NotificationShowAllAdapter(Context context, ArrayList<AdminAllNotificationResponse> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if(view==null)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.notification_show_all_adapter_layout,viewGroup,false);

        }

        // No holder is kept, so these lookups run on every call.
        ImageView image = view.findViewById(R.id.image);
        TextView name = view.findViewById(R.id.name);
        TextView class_section = view.findViewById(R.id.class_section);
        TextView background = view.findViewById(R.id.background);

        try {

            // A photo is loaded only for a non-empty URL. Otherwise any pending load is cancelled
            // and the school image is shown.
            if(arrayList.get(position).getPhoto()!=null && !arrayList.get(position).getPhoto().isEmpty())
            Picasso.get().load(arrayList.get(position).getPhoto()).error(R.mipmap.school_image).into(image);
            else
            Picasso.get().load((String) null).placeholder(R.mipmap.school_image).into(image);

            name.setText(arrayList.get(position).getName() != null ? arrayList.get(position).getName() : "");
            // Class and section are joined with "-", so "5" and "A" give "5-A"; only a null class
            // name blanks the field.
            class_section.setText(arrayList.get(position).getClassName() != null ? arrayList.get(position).getClassName()+"-"+
                    arrayList.get(position).getSectionName():"");

            // Only a status of exactly "Unread" (case-sensitive) paints the marker red. Any other
            // value paints it white, which also resets a recycled row that was red.
            if(arrayList.get(position).getStatus().equals("Unread"))
                background.setBackgroundColor(Color.RED);
            else
                background.setBackgroundColor(Color.WHITE);

        } catch (Exception e) {
            Log.i("NOTIFICATION_ADAP","ERROR --> "+e.getMessage());
        }

        return view;
    }

}
