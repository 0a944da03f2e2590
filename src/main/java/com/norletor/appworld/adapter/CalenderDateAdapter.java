/*
 * Shows calendar entries, each with a round badge holding its day of month in a random colour,
 * plus a title and description. arrayList is what is displayed and list is a fuller copy from the
 * caller; SetDate narrows arrayList to the first entry whose date equals the given string,
 * getDataComparision refills it from list, and getDelete empties it. Both lists are held by
 * reference, so these methods also change the caller's lists.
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
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.norletor.appworld.R;
import com.norletor.appworld.model.CalenderDataModel;

import java.util.ArrayList;

public class CalenderDateAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CalenderDataModel> arrayList;
    private ArrayList<CalenderDataModel> list;

    public CalenderDateAdapter(Context context,ArrayList<CalenderDataModel> arrayList,ArrayList<CalenderDataModel> list) {
        this.context = context;
        this.arrayList = arrayList;
        this.list = list;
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

    /**
     * Each position is its own view type, so a recycled view is only handed back to the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The type count equals the row count so every position-based type stays in range; an empty
     * list falls back to the base count.
     */
    @Override
    public int getViewTypeCount() {
        if (getCount() > 0)
            return getCount();
        else
            return super.getViewTypeCount();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.calender_date_holiday_layout, parent, false);
        } else {

            view = convertView;

        }

        TextView title = view.findViewById(R.id.title);
        TextView desp = view.findViewById(R.id.desp);
        ImageView date = view.findViewById(R.id.date);

        String day;
        // Visibility is reset because a recycled view may have been hidden by the catch below.
        view.setVisibility(View.VISIBLE);
        try{

            if(arrayList.get(position).getDate()!=null)
            {
                // For a yyyy-MM-dd string, indexes 8 and 9 are the day digits; a shorter string
                // throws, and the catch hides the row.
                date.setVisibility(View.VISIBLE);
                // day of month taken from the date string
                day= arrayList.get(position).getDate().substring(8, 10);
                date.setImageDrawable(TextDrawable.builder().buildRound(day,getMatColor("500")));
            }else{
                date.setVisibility(View.GONE);

            }
            /** putting condition that title and description should not be null */

            if(arrayList.get(position).getTitle()!=null && arrayList.get(position).getDesp() != null)
            {
                // Title and description are shown only when both are present; if either is null,
                // both are hidden.
                title.setVisibility(View.VISIBLE);
                desp.setVisibility(View.VISIBLE);
                title.setText(arrayList.get(position).getTitle());
                desp.setText(arrayList.get(position).getDesp());
            }else{
                title.setVisibility(View.GONE);
                desp.setVisibility(View.GONE);
            }
        }catch(Exception ex)
        {
            // Any failure while binding is logged and the whole row is hidden.
            Log.i("ERR","CALENDER ERROR "+ex.getMessage());
            view.setVisibility(View.GONE);

        }

        return view;
    }

    // picks a random colour from the mdcolor_<typeColor> array resource
    private int getMatColor(String typeColor) {

        // Black is returned when no array resource named mdcolor_<typeColor> exists (id 0).
        // Math.random is in [0, 1), so with 10 colours the index is 0 to 9, and the TypedArray is
        // recycled after its one read.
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

    public void SetDate(String date)
    {

       // This local list hides the field of the same name; it collects the match.
       ArrayList<CalenderDataModel> list = new ArrayList<>();
        if(arrayList!=null && arrayList.size()!=0){
        for(int i =0;i<arrayList.size();i++)
        {

            // Only the first entry with exactly equal date text is kept, because of the break.
            if(arrayList.get(i).getDate().equals(date)){
                list.add(arrayList.get(i));
                break;
            }
        }

        }
        // The displayed list becomes just the match, or becomes empty when nothing matched; list
        // is not touched, so getDataComparision can restore the entries.
        if(list.size()!=0){
            arrayList.clear();
            arrayList.add(list.get(0));
            notifyDataSetChanged();

        }else{
            arrayList.clear();
            notifyDataSetChanged();

        }
    }

    /**
     * Refills arrayList from list only when list is larger. It does not call notifyDataSetChanged,
     * so the shown rows change at the next refresh.
     */
    public void getDataComparision(){
        /** If the full list is larger than the current one then restore the current one from it */
        if(list.size()!= arrayList.size()){
            if(list.size()>arrayList.size()){
                arrayList.clear();
                arrayList.addAll(list);
            }
        }

    }

    public void getDelete()
    {
        // Empties the displayed list, which is also the caller's list, and redraws.
        arrayList.clear();
        notifyDataSetChanged();
    }
}
