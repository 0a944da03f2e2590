/*
 * Supplies a constant ten rows, each an inflated event layout with no data bound to it. Each item
 * is simply its own position.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norletor.appworld.R;

public class StudentHomeworkAdapter extends BaseAdapter {

    private Context context;

    public StudentHomeworkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is constant and does not depend on any data.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return position;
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
            // Recycled views are returned unchanged, because nothing is bound to them.
            view = inflater.inflate(R.layout.event_adapter_layout , parent , false);
        }

        return view;
    }
}
