/*
 * Shows one tile per class-section for homework. Each tile has a "class - section" label and a
 * round badge with the class's short number in a random colour. The class and section ids are
 * stored as tags on the tile's layout so that click handling elsewhere can read them. Each
 * position is declared as its own view type, so a recycled view only comes back to the position it
 * was built for. getView therefore binds only when it inflates, and returns a passed-in view
 * unchanged.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.norletor.appworld.R;
import com.norletor.appworld.model.ClassSectionResponse;

import java.util.ArrayList;

public class HomeworkAdapter extends BaseAdapter {

    private ArrayList<ClassSectionResponse> arrayList = new ArrayList<>();
    private Context context;

    public HomeworkAdapter(ArrayList<ClassSectionResponse> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own type, so a list of five classes uses
        // types 0 to 4.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There is one type per item. An empty list falls back to the base class's count instead
        // of 0.
        return getCount() > 0 ? getCount() : super.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // All binding happens inside this branch. This depends on the per-position view types
        // above, which ensure a reused view always belongs to the same position.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.homework_adapter_layout, parent, false);
            TextView textView = convertView.findViewById(R.id.class_homework);
            ImageView imageView = convertView.findViewById(R.id.image_homework);
            LinearLayout layout = convertView.findViewById(R.id.layout);

            try {

                // The label is set only when both parts are present, for example "6 - B".
                if (arrayList.get(position).getClassName() != null && arrayList.get(position).getSectionName() != null) {
                    textView.setText(arrayList.get(position).getClassName() + " - " + arrayList.get(position).getSectionName());
                }

                TextDrawable drawable;

                // The first two characters pick the badge. "10", "11" and "12" show both, other
                // classes only the first character, e.g. "9A" and "9" show "9".
                String className = arrayList.get(position).getClassName().substring(0, Math.min(2, arrayList.get(position).getClassName().length()));

                // A null class name throws in the substring call above. The catch then logs it,
                // leaving the badge and the id tags unset for that tile.
                if (className.equalsIgnoreCase("10") || className.equalsIgnoreCase("11") || className.equalsIgnoreCase("12")) {
                    drawable = TextDrawable.builder()
                            .buildRound("" + className, getMatColor("500"));
                } else {

                    char className_char = arrayList.get(position).getClassName().charAt(0);

                    drawable = TextDrawable.builder()
                            .buildRound("" + className_char, getMatColor("500"));
                }

                imageView.setImageDrawable(drawable);

                // The tags are keyed by string resource ids, so whoever handles the tile can read
                // the class id and the section id back from the layout.
                layout.setTag(R.string.classId, arrayList.get(position).getClassId());
                layout.setTag(R.string.sectionId, arrayList.get(position).getSectionId());


            } catch (Exception e) {
                // The failure is logged, and the inflated, partly filled view is still returned.
                Log.i("HOMEWORK ADAPTER", "MSG" + e.getMessage());
            }
        }

        return convertView;
    }

    /**
     * Picks a random colour from the array resource named "mdcolor_" plus typeColor, or returns
     * black if no such array exists. The index is the random value times the length, truncated, so
     * it always lies between 0 and length-1; for example, 0.9 × 5 gives 4.
     */
    private int getMatColor(String typeColor) {
        int returnColor = Color.BLACK;
        int arrayId = context.getResources().getIdentifier("mdcolor_" + typeColor, "array", context.getApplicationContext().getPackageName());

        if (arrayId != 0) {
            TypedArray colors = context.getResources().obtainTypedArray(arrayId);
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.BLACK);
            colors.recycle();
        }
        return returnColor;
    }
}
