/*
 * Fills one expense_adapter_layout row per CatWise. ArrayAdapter holds the list and answers count
 * and getItem, while getView reuses or inflates the row and writes the item's category name,
 * today's amount and total into their text views.
 */
package com.norletor.appworld.activities.ui.expense;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norletor.appworld.R;
import com.norletor.appworld.model.CatWise;

import java.util.List;

/**
 * The per-category rows of the income and expense summaries: category name, today's amount and
 * the category's total.
 */
public class ExpenseAdapter extends ArrayAdapter<CatWise> {

    public ExpenseAdapter(Context context, List<CatWise> catWise) {
        super(context, R.layout.expense_adapter_layout, catWise);
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        // Only a null view is inflated, with attachToRoot false because the ListView attaches rows
        // itself; otherwise the recycled row is reused.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.expense_adapter_layout, parent, false);
        }
        // All three fields are rewritten on every call, so a recycled row never keeps the previous
        // category's values.
        CatWise row = getItem(position);
        ((TextView) view.findViewById(R.id.cat_name)).setText(row.getCatName());
        ((TextView) view.findViewById(R.id.cat_today)).setText(String.valueOf(row.getCatToday()));
        ((TextView) view.findViewById(R.id.cat_total)).setText(row.getCatTotal());
        return view;
    }
}
