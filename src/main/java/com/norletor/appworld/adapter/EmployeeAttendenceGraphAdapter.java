/*
 * Shows one row per month with counts of present, absent, leave and half days, plus a coloured
 * strip. getView fills a cached ViewHolder and shows each count string as given, or "-" when it is
 * null or empty. The strip takes a random entry from a resource array via getMatColor. The colour
 * is picked anew on every bind, so it can change as rows are recycled. Exceptions while filling a
 * row are logged, and the row is still returned.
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
import android.widget.TextView;

import com.norletor.appworld.R;
import com.norletor.appworld.model.EmployeeAttendenceViewClassResponse;

import java.util.ArrayList;

public class EmployeeAttendenceGraphAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<EmployeeAttendenceViewClassResponse> response;

    public EmployeeAttendenceGraphAdapter(Context context, ArrayList<EmployeeAttendenceViewClassResponse> response) {
        this.context = context;

        this.response = response;
    }

    @Override
    public int getCount() {
        return response.size();
    }

    @Override
    public Object getItem(int i) {
        return response.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        View view = convertView;
        // New rows are inflated and their children cached in a ViewHolder; recycled rows reuse it
        // from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.attendence_graph_layout, viewGroup, false);
            viewHolder.color = view.findViewById(R.id.color);
            viewHolder.month = view.findViewById(R.id.month);
            viewHolder.present = view.findViewById(R.id.present);
            viewHolder.absent = view.findViewById(R.id.absent);
            viewHolder.leave = view.findViewById(R.id.leave);
            viewHolder.halfleave = view.findViewById(R.id.halfleave);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        try {

            viewHolder.color.setBackgroundColor(getMatColor("500"));

            // Each field is set as text without conversion, so counts appear exactly as the
            // model's strings hold them; a null or empty value becomes "-".
            if (response.get(i).getMonthName() != null && !response.get(i).getMonthName().isEmpty()) {
                viewHolder.month.setText(response.get(i).getMonthName());
            } else {
                viewHolder.month.setText("-");
            }


            if (response.get(i).getPresent() != null && !response.get(i).getPresent().isEmpty()) {
                viewHolder.present.setText(response.get(i).getPresent());
            } else {
                viewHolder.present.setText("-");
            }

            if (response.get(i).getAbsent() != null && !response.get(i).getAbsent().isEmpty()) {
                viewHolder.absent.setText(response.get(i).getAbsent());
            } else {
                viewHolder.absent.setText("-");
            }

            if (response.get(i).getLeave() != null && !response.get(i).getLeave().isEmpty()) {
                viewHolder.leave.setText(response.get(i).getLeave());
            } else {
                viewHolder.leave.setText("-");
            }

            if (response.get(i).getHalfDay() != null && !response.get(i).getHalfDay().isEmpty()) {
                viewHolder.halfleave.setText(response.get(i).getHalfDay());
            } else {
                viewHolder.halfleave.setText("-");
            }


        } catch (Exception e) {
            // Only logs. Fields already set keep their new text, and the rest keep the recycled
            // row's values.
            Log.i("ATTENDENCE_ALL", "ERROR " + e.getMessage());
        }

        return view;
    }

    static class ViewHolder {
        protected TextView color;
        protected TextView month;
        protected TextView present;
        protected TextView absent;
        protected TextView leave;
        protected TextView halfleave;
    }

    /**
     * Finds the array resource named "mdcolor_" plus typeColor by name and returns black when it
     * is absent or the entry is unreadable. Otherwise it picks a random index from 0 to length
     * minus 1, for example 0.25 times 8 colours gives index 2.
     */
    private int getMatColor(String typeColor) {
        int returnColor = Color.BLACK;
        int arrayId = context.getResources().getIdentifier("mdcolor_" + typeColor, "array",
                context.getApplicationContext().getPackageName());
        if (arrayId != 0) {
            TypedArray colors = context.getResources().obtainTypedArray(arrayId);
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.BLACK);
            // Releases the TypedArray once the colour has been read.
            colors.recycle();
        }
        return returnColor;
    }
}
