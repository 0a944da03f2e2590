/*
 * Binds monthly attendance rows into attendence_graph_layout from
 * AllAttendencePercentageClassResponse items. Each row shows the month name and the present,
 * absent, leave and half-day values next to a colored swatch. getView reuses rows through a
 * ViewHolder tag and shows "-" for any null or empty field. It paints the swatch with getMatColor,
 * which draws a random entry from the mdcolor_500 array resource. The color is drawn again on
 * every bind, so a row can change color when it scrolls back into view.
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
import com.norletor.appworld.model.AllAttendencePercentageClassResponse;

import java.util.ArrayList;

public class AttendenceGraphAdapter extends BaseAdapter
{

    private Context context;
    /**
     * Held by reference; its size and order decide the number and order of rows.
     */
    private ArrayList<AllAttendencePercentageClassResponse> response;

    public AttendenceGraphAdapter(Context context, ArrayList<AllAttendencePercentageClassResponse> response)
    {
        this.context = context;
        this.response = response;
    }

    @Override
    public int getCount()
    {
        return response.size();
    }

    @Override
    public Object getItem(int i)
    {
        return response.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The base implementation returns 0 for every position, which matches the single view type
        // declared above.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ViewHolder holder;
        if (view == null)
        {
            holder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            view = mInflater.inflate(R.layout.attendence_graph_layout, viewGroup, false);
            holder.color = view.findViewById(R.id.color);
            holder.month = view.findViewById(R.id.month);
            holder.present = view.findViewById(R.id.present);
            holder.absent = view.findViewById(R.id.absent);
            holder.leave = view.findViewById(R.id.leave);
            holder.halfleave = view.findViewById(R.id.halfleave);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        try
        {
            // A new random color is chosen every time the row is bound, not once per item.
            holder.color.setBackgroundColor(getMatColor("500"));
            if (response.get(i).getMonthName() == null || response.get(i).getMonthName().isEmpty())
            {
                // "-" stands in for a missing month, so an empty cell never shows stale text from
                // a recycled row; the same rule holds for each field below.
                holder.month.setText("-");
            }
            else
            {
                holder.month.setText(response.get(i).getMonthName());
            }

            if (response.get(i).getPresent() == null || response.get(i).getPresent().isEmpty())
            {
                holder.present.setText("-");
            }
            else
            {
                holder.present.setText(response.get(i).getPresent());
            }

            if (response.get(i).getAbsent() == null || response.get(i).getAbsent().isEmpty())
            {
                holder.absent.setText("-");
            }
            else
            {
                holder.absent.setText(response.get(i).getAbsent());
            }

            if (response.get(i).getLeave() == null || response.get(i).getLeave().isEmpty())
            {
                holder.leave.setText("-");
            }
            else
            {
                holder.leave.setText(response.get(i).getLeave());
            }

            if (response.get(i).getHalfDay() == null || response.get(i).getHalfDay().isEmpty())
            {
                holder.halfleave.setText("-");
            }
            else
            {
                holder.halfleave.setText(response.get(i).getHalfDay());
            }
        }
        catch (Exception e)
        {
            // Fields set before the error keep their new values, and the rest keep what the
            // recycled row held before.
            Log.i("ATTENDENCE_ALL", "ERROR " + e.getMessage());
        }
        return view;

    }

    // Picks a random color from the "mdcolor_<typeColor>" array resource, black if it is missing
    private int getMatColor(String typeColor)
    {
        int color = Color.BLACK;
        String mdpackage = context.getApplicationContext().getPackageName();
        // Looks the array up by name at run time; getIdentifier returns 0 when no such resource
        // exists, which leaves the default black.
        int resourceId = context.getResources().getIdentifier("mdcolor_" + typeColor, "array", mdpackage);
        if (resourceId != 0)
        {
            TypedArray ta = context.getResources().obtainTypedArray(resourceId);
            // Math.random is below 1, so the index lies in 0 to length minus 1. For example, a
            // length of 10 with a random value of 0.73 gives index 7.
            int index = (int) (Math.random() * ta.length());
            // Falls back to black if the chosen entry holds no color.
            color = ta.getColor(index, Color.BLACK);
            // Returns the TypedArray to the system for reuse, so ta must not be read after this
            // line.
            ta.recycle();
        }
        return color;
    }

    static class ViewHolder    {
        /**
         * color is a TextView used only as the swatch; its background is set and it is given no
         * text.
         */
        protected TextView month, present, absent, leave, halfleave, color;
    }
}
