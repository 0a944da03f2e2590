/*
 * Lists admin notifications, one row per response item, showing type, time, receiver and sender,
 * plus a round badge drawn from the message text. getView inflates or reuses the row and fills the
 * text fields inside a try that logs failures. It then builds the badge with a color that
 * getMatColor picks at random from the "mdcolor_500" array resource.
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
import com.norletor.appworld.model.AdminNotificationResponse;

import java.util.ArrayList;
import java.util.Random;

public class NotificationListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AdminNotificationResponse> arrayList;

    public NotificationListAdapter(Context context, ArrayList<AdminNotificationResponse> arrayList) {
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
    public View getView(final int position, View view, ViewGroup parent) {

        if(view==null)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.admin_notification_adapter_layout,parent,false);

        }

        // This adapter keeps no holder, so the child views are looked up again on every getView
        // call.
        ImageView messageIcon = view.findViewById(R.id.message_icon);
        TextView notification_title = view.findViewById(R.id.notification_title);
        TextView notification_date = view.findViewById(R.id.notification_date);
        TextView receiver = view.findViewById(R.id.receiver);
        TextView sender = view.findViewById(R.id.sender);

        try {

            notification_title.setText(arrayList.get(position).getType() != null ? arrayList.get(position).getType() : "");
            notification_date.setText(arrayList.get(position).getMessageTime() != null ? arrayList.get(position).getMessageTime() : "");
            // Receiver and sender carry a label prefix, so a user type of "Parent" becomes
            // "Receiver: Parent". A null value leaves the field blank instead of showing the bare
            // label.
            receiver.setText(arrayList.get(position).getUserType() != null ? "Receiver: "+arrayList.get(position).getUserType() : "");
            sender.setText(arrayList.get(position).getSenderType() != null ? "Sender: "+arrayList.get(position).getSenderType() : "");

        } catch (Exception e) {
            Log.i("NOTIFICATION","ERROR --> "+e.getMessage());
        }

        // The badge text is the whole message, not a single letter, and its color is drawn afresh
        // on every getView call.
        String message = arrayList.get(position).getSendMessages();
        int color = getMatColor("500");
        TextDrawable drawable = TextDrawable.builder().buildRound(message, color);
        messageIcon.setImageDrawable(drawable);

        return view;
    }

    /**
     * Builds the array name from the suffix, so "500" looks up "mdcolor_500", and returns black
     * when no such array exists (id 0). Otherwise the index is (int)(nextDouble() * length), which
     * always falls within 0..length-1. The TypedArray is recycled after its one read.
     */
    private int getMatColor(String typeColor)
    {
        int returnColor = Color.BLACK;
        int arrayId = context.getResources().getIdentifier("mdcolor_" + typeColor, "array",
                context.getApplicationContext().getPackageName());

        if (arrayId != 0) {
            TypedArray colors = context.getResources().obtainTypedArray(arrayId);
            Random random = new Random();
            int index = (int) (random.nextDouble() * colors.length());
            int color = colors.getColor(index, Color.BLACK);
            returnColor = color;
            colors.recycle();
        }

        return returnColor;
    }
}
