/*
 * Supplies a list with a fixed ten rows, each an inflated copy of the result row layout with no
 * data bound to it; the item and its id are both just the row index.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norletor.appworld.R;

public class MarkEntryAdapter extends BaseAdapter {

    private Context context;

    public MarkEntryAdapter(Context context) {
        this.context  = context;
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A recycled view is returned as it is, and a new one is inflated only when the list has
        // none to reuse.
        if(view==null)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.result_adapter_layout,viewGroup,false);

        }
        return view;
    }
}
