/*
 * Lists notifications with type, message and time, plus a round badge showing "U" in red for
 * unread or "R" in the primary colour otherwise. Each getView binds one entry from the caller's
 * list.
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

import com.amulyakhare.textdrawable.TextDrawable;
import com.norletor.appworld.R;
import com.norletor.appworld.model.StudentNotificationResponse;

import java.util.ArrayList;

public class StudentNotificationAdapter extends BaseAdapter {

    private ArrayList<StudentNotificationResponse> arrayList;
    private Context context;

    public StudentNotificationAdapter(Context context, ArrayList<StudentNotificationResponse> arrayList) {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.student_notification_adapter_layout , parent , false);
        }

        TextView title = view.findViewById(R.id.notification_title);
        TextView message = view.findViewById(R.id.notification_message);
        TextView message_date = view.findViewById(R.id.notification_date);
        ImageView messageIcon = view.findViewById(R.id.message_icon);

        try{

            // Null or empty text shows as an empty string.
            title.setText(arrayList.get(position).getType() != null && !arrayList.get(position).getType().isEmpty() ? arrayList.get(position).getType() : "");
            message.setText(arrayList.get(position).getMessage() != null && !arrayList.get(position).getMessage().isEmpty() ? arrayList.get(position).getMessage() : "");
            message_date.setText(arrayList.get(position).getMsgTime() != null && !arrayList.get(position).getMsgTime().isEmpty() ? arrayList.get(position).getMsgTime() : "");

            // Only the exact status "Unread" gets the red badge, and every other value gets the
            // "R" badge. A null status throws, so the catch leaves the icon from the recycled row.
            if (arrayList.get(position).getStatus().equals("Unread")){
                TextDrawable drawable = TextDrawable.builder()
                        .buildRound("U", Color.RED);

                messageIcon.setImageDrawable(drawable);
            }else{
                TextDrawable drawable1 = TextDrawable.builder()
                        .buildRound("R", context.getResources().getColor(R.color.colorPrimary));

                messageIcon.setImageDrawable(drawable1);
            }

        }catch (Exception e){
            // Uses the same log tag as StudentListAdapter.
            Log.i("STUDENT_DETAIL_ADAP","ERROR ---> "+e.getMessage());
        }

        return view;
    }
}
