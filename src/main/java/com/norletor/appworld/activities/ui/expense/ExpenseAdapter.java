package com.norletor.appworld.activities.ui.expense;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norletor.appworld.R;
import com.norletor.appworld.model.CatWise;

import java.util.List;

/**
 * The per-category rows of the income and expense summaries: category name, today's amount and
 * the category's total.
 */
public class ExpenseAdapter extends BaseAdapter {

    private Context context;
    private List<CatWise> catWise;

    public ExpenseAdapter(Context context, List<CatWise> catWise) {
        this.context = context;
        this.catWise = catWise;
    }

    @Override
    public int getCount() {
        return catWise.size();
    }

    @Override
    public Object getItem(int position) {
        return catWise.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.expense_adapter_layout, parent, false);
            holder.name = view.findViewById(R.id.cat_name);
            holder.today = view.findViewById(R.id.cat_today);
            holder.total = view.findViewById(R.id.cat_total);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CatWise row = catWise.get(position);
        holder.name.setText(row.getCatName());
        holder.today.setText(String.valueOf(row.getCatToday()));
        holder.total.setText(row.getCatTotal());
        return view;
    }

    static class ViewHolder {
        protected TextView name, today, total;
    }
}
