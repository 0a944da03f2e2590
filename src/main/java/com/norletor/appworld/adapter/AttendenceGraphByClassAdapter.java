/*
 * Binds attendance rows per class into the same attendence_graph_layout used for monthly
 * attendance. The view named month shows the class name with "Class " removed, and the present,
 * absent, leave and half-day views show their values. getView reuses rows through a ViewHolder
 * tag, writes "-" for any null or empty field, and paints the swatch with a random color from the
 * mdcolor_500 array via getMatColor. The color is drawn again on each bind, so it can change as
 * rows scroll.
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

public class AttendenceGraphByClassAdapter extends BaseAdapter
{

    private Context context;
    /**
     * Held by reference; each element becomes one row, in list order.
     */
    private ArrayList<AllAttendencePercentageClassResponse> response;


    public AttendenceGraphByClassAdapter(Context context, ArrayList<AllAttendencePercentageClassResponse> response)
    {
        this.context = context;
        this.response = response;
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public int getItemViewType(int position)
    {

        // The base implementation returns 0, consistent with a view type count of 1.
        return super.getItemViewType(position);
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
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ViewHolder holder;
        if (view == null)
        {   holder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            view = mInflater.inflate(R.layout.attendence_graph_layout, viewGroup, false);
            // The month view is reused to show the class name, because this adapter shares the
            // monthly layout.
            holder.color         =   view.findViewById(R.id.color);
            holder.month         =   view.findViewById(R.id.month);
            holder.present       =   view.findViewById(R.id.present);
            holder.absent        =   view.findViewById(R.id.absent);
            holder.leave         =   view.findViewById(R.id.leave);
            holder.halfleave     =   view.findViewById(R.id.halfleave);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        try {
            // A new random color is chosen on each bind.
            holder.color.setBackgroundColor(getMatColor("500"));
            if(response.get(i).getClass_name() == null || response.get(i).getClass_name().isEmpty()){
                holder.month.setText("-");
            }
            else {
                // replace removes every occurrence of "Class ", so "Class 5A" becomes "5A", and a
                // name without that text is shown unchanged.
                holder.month.setText(response.get(i).getClass_name().replace("Class ","" ));
            }
            if(response.get(i).getPresent() == null || response.get(i).getPresent().isEmpty()){
                holder.present.setText("-");
            }
            else {
                holder.present.setText(response.get(i).getPresent());
            }

            if(response.get(i).getAbsent() == null || response.get(i).getAbsent().isEmpty()){
                holder.absent.setText("-");
            }
            else {
                holder.absent.setText(response.get(i).getAbsent());
            }

            if(response.get(i).getLeave() == null || response.get(i).getLeave().isEmpty()){
                holder.leave.setText("-");
            }
            else {
                holder.leave.setText(response.get(i).getLeave());
            }

            if(response.get(i).getHalfDay() == null || response.get(i).getHalfDay().isEmpty()){
                holder.halfleave.setText("-");
            }
            else {
                holder.halfleave.setText(response.get(i).getHalfDay());
            }
        }
        catch (Exception e)
        {
            // Fields set before the error keep their new values, and the rest keep what the
            // recycled row held before.
            Log.i("ATTENDENCE_ALL","ERROR "+e.getMessage());
        }
        return view;

    }

    // Picks a random color from the "mdcolor_<typeColor>" array resource, black if it is missing
    private int getMatColor(String typeColor) {
        int color = Color.BLACK;
        String mdpackage = context.getApplicationContext().getPackageName();
        // getIdentifier returns 0 when no array named mdcolor_500 exists, and then black is used.
        int resourceId = context.getResources().getIdentifier("mdcolor_" + typeColor, "array", mdpackage);
        if (resourceId != 0)
        {
            TypedArray ta = context.getResources().obtainTypedArray(resourceId);
            // Math.random is below 1, so the index stays within 0 to length minus 1; for example,
            // a length of 8 with a random value of 0.5 gives index 4.
            int index = (int) (Math.random() * ta.length());
            color = ta.getColor(index, Color.BLACK);
            // Releases the TypedArray for reuse once the color has been read.
            ta.recycle();
        }
        return color;
    }

    static class ViewHolder {
        protected TextView month,present,absent,leave,halfleave,color;
    }
}
