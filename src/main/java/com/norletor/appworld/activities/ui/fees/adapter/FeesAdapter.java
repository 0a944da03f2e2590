/*
 * Supplies one row view per fee entry to a list, each row showing a class name and an amount from
 * the matching FeeRe. Recycled row views keep their looked-up TextViews in a tag, so they are not
 * searched again.
 */
package com.norletor.appworld.activities.ui.fees.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norletor.appworld.R;
import com.norletor.appworld.model.FeeRe;

import java.util.List;

/**
 * <h1>FeesAdapter</h1>
 * This File does that bridge between GUI(View) and
 * the list of fee rows(Model)
 */
public class FeesAdapter extends BaseAdapter {

    /**
     * Read on every getCount, getItem and getView call, so it must not be null; the fragments pass
     * the list they have just summed.
     */
    private List<FeeRe> feeRes;
    private Context context;

    public FeesAdapter(List<FeeRe> feeRes, Context context) {
        this.feeRes = feeRes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return feeRes.size();
    }

    @Override
    public Object getItem(int position) {
        return feeRes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Getting a ViewHolder pattern by Inflater layout
     * Using Holder pattern to optimize performance
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means no row is free for reuse. The new row's holder is stored as its tag so
        // the else branch can fetch it later.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.fees_adapter_view, parent, false);
            holder.className = view.findViewById(R.id.class_name);
            holder.totalValue = view.findViewById(R.id.total_fees);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        FeeRe response = feeRes.get(position);
        // A null entry skips both setText calls, so the row keeps whatever text it last held.
        if (response != null) {
            holder.className.setText(response.getClassName());
            holder.totalValue.setText(response.getAmount());
        }
        return view;
    }

    static class ViewHolder {
        protected TextView className, totalValue;
    }
}
