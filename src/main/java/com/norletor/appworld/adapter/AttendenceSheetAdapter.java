/*
 * Supplies exactly ten rows of attendence_view_adapter_layout and binds no data to them, and each
 * row's item is its own position.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norletor.appworld.R;

public class AttendenceSheetAdapter extends BaseAdapter
{
    private Context context;

    public AttendenceSheetAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // The count is fixed at 10 and does not depend on any data source.
        return  10;
    }

    @Override
    public Object getItem(int i)
    {
        return i;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // Only a new row is inflated; a recycled row is returned as it is, because no data is
        // bound to it.
        if (view == null) {

            LayoutInflater mInflater = LayoutInflater.from(context);
            view = mInflater.inflate(R.layout.attendence_view_adapter_layout, viewGroup, false);
        }

        return view;
    }
}
