/*
 * Shows one row per employee with name, mobile, designation, photo, a one-letter attendance status
 * and a coloured strip. getView fills a cached ViewHolder and substitutes "-" for any null or
 * empty text field. The strip is painted with a colour drawn at random from a resource array
 * through getMatColor. Because getMatColor runs on every bind, a row's colour can change each time
 * it is redrawn or scrolled back into view. Any exception while filling a row is logged, and the
 * row is still returned.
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
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class EmployeeAttendenceAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<EmployeeAttendenceViewClassResponse> response;

    public EmployeeAttendenceAdapter(Context context, ArrayList<EmployeeAttendenceViewClassResponse> response) {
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
        // The position itself serves as the item id.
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
        // Inflates and caches child views once per new row; recycled rows read them back from the
        // tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.employee_attendence_designation_layout, viewGroup, false);
            viewHolder.color = view.findViewById(R.id.color);
            viewHolder.name = view.findViewById(R.id.name);
            viewHolder.mobile = view.findViewById(R.id.mobile);
            viewHolder.status = view.findViewById(R.id.status);
            viewHolder.designation = view.findViewById(R.id.designation);
            viewHolder.imageView = view.findViewById(R.id.photo);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        try {

            // Picks a colour from the mdcolor_500 array, or black when that array is not found.
            viewHolder.color.setBackgroundColor(getMatColor("500"));

            if (response.get(i).getName() != null && !response.get(i).getName().isEmpty()) {
                viewHolder.name.setText(response.get(i).getName());
            } else {
                viewHolder.name.setText("-");
            }


            if (response.get(i).getMobile() != null && !response.get(i).getMobile().isEmpty()) {
                viewHolder.mobile.setText(response.get(i).getMobile());
            } else {
                viewHolder.mobile.setText("-");
            }


            // Only the first letter of the status is shown and tested: P, A, H and L each get
            // their own colour, so "Half Day" shows H in default_dark_vibrant. Any other letter
            // sets no colour, and the text keeps whatever colour the view already had.
            if (response.get(i).getAttendanceStatus() != null && !response.get(i).getAttendanceStatus().isEmpty()) {
                char first_letter = response.get(i).getAttendanceStatus().charAt(0);

                viewHolder.status.setText(String.valueOf(first_letter));
                if (first_letter == 'P') {
                    viewHolder.status.setTextColor(context.getResources().getColor(R.color.primaryLightSeaGreen));
                } else if (first_letter == 'A') {
                    viewHolder.status.setTextColor(context.getResources().getColor(R.color.primaryIndianRed));
                } else if (first_letter == 'H') {
                    viewHolder.status.setTextColor(context.getResources().getColor(R.color.default_dark_vibrant));
                } else if (first_letter == 'L') {
                    viewHolder.status.setTextColor(context.getResources().getColor(R.color.primaryOrange));
                }

            } else {
                viewHolder.status.setText("-");
            }

            if (response.get(i).getDesignation() != null && !response.get(i).getDesignation().isEmpty()) {
                viewHolder.designation.setText(response.get(i).getDesignation());
            } else {
                viewHolder.designation.setText("-");
            }

            // Falls back to ic_photo when the photo is empty or cannot be loaded.
            Picasso.get().load(PhotoPath.of(response.get(i).getPhoto())).placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo).into(viewHolder.imageView);

        } catch (Exception e) {
            // Errors are only logged. Fields set before the failure keep their new text, and the
            // rest keep the recycled row's values.
            Log.i("ATTENDENCE_ALL", "ERROR " + e.getMessage());
        }

        return view;
    }

    static class ViewHolder {
        protected TextView color;
        protected CircleImageView imageView;
        protected TextView name;
        protected TextView mobile;
        protected TextView designation;
        protected TextView status;
    }

    /**
     * Looks up an array resource named "mdcolor_" plus typeColor in this app's package;
     * getIdentifier returns 0 when none exists, and black is returned. Otherwise Math.random(),
     * which lies in [0, 1), is multiplied by the array length and truncated, giving an index from
     * 0 to length minus 1. With 10 colours and 0.73 the index is 7. An entry that cannot be read
     * as a colour also falls back to black.
     */
    private int getMatColor(String typeColor) {
        int returnColor = Color.BLACK;
        int arrayId = context.getResources().getIdentifier("mdcolor_" + typeColor, "array",
                context.getApplicationContext().getPackageName());
        if (arrayId != 0) {
            TypedArray colors = context.getResources().obtainTypedArray(arrayId);
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.BLACK);
            // Returns the TypedArray to the system once the colour has been read; it must not be
            // used after this.
            colors.recycle();
        }
        return returnColor;
    }
}
