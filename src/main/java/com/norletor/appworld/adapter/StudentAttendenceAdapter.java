/*
 * Shows calendar attendance entries as list rows, each with the entry's title and a round badge
 * holding the day of the month from its date, tinted by the title. getView reads from the working
 * list, and getMatColor picks the badge colour. SetDate cuts the working list in place down to the
 * first entry with a matching date, or to nothing, and then refreshes the list. getDataComparision
 * refills the working list from the second list only when that list is larger. Both lists are the
 * caller's own objects, so these methods change the caller's data.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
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

public class StudentAttendenceAdapter extends BaseAdapter {

    private Context context;
    /**
     * Working list that rows are drawn from. SetDate and getDataComparision clear and refill it in
     * place.
     */
    private ArrayList<CalenderDataModel> arrayList;
    /**
     * Reference list that only getDataComparision reads, to refill the working list.
     */
    private ArrayList<CalenderDataModel> list;

    public StudentAttendenceAdapter(Context context, ArrayList<CalenderDataModel> arrayList, ArrayList<CalenderDataModel> list) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.student_attendence_adapter_layout , parent , false);
        }

        TextView title = view.findViewById(R.id.title);
        ImageView date = view.findViewById(R.id.date);

        // Made visible again because a recycled row may have been hidden by the catch below.
        view.setVisibility(View.VISIBLE);
        try{
            if (arrayList.get(position).getTitle() != null){

                title.setVisibility(View.VISIBLE);
                title.setText(arrayList.get(position).getTitle());
                if (arrayList.get(position).getDate() != null){
                    date.setVisibility(View.VISIBLE);
                    String s = arrayList.get(position).getDate();
                    // Takes characters 8 and 9 of the date, which is the two-digit day for a
                    // yyyy-MM-dd string. A shorter string throws, and the catch hides the row.
                    String result = s.substring(8, 10);
                    TextDrawable drawable = TextDrawable.builder()
                            .buildRound(result, getMatColor(arrayList.get(position).getTitle()));
                    date.setImageDrawable(drawable);
                }else
                    date.setVisibility(View.GONE);
            }else{
                title.setVisibility(View.GONE);
                date.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Any failure, such as a short date or a null entry, is logged and hides that row
            // instead of stopping the list.
            Log.i("ERR" , "CALENDER ERROR "+e.getMessage());
            view.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Each position is its own view type, so a row is only ever recycled into the same
        // position. With no rows it falls back to the base count, because the framework needs at
        // least one type.
        if (getCount() > 0)
            return getCount();
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Exact, case-sensitive matches on the attendance titles pick a colour resource, and any other
     * title gets white. getView calls this only after checking that the title is not null.
     */
    private int getMatColor(String title) {
        int color = 0;
        if (title.equals("Present"))
            color = context.getResources().getColor(R.color.textColorGreen);
        else if (title.equals("Half Day"))
            color = context.getResources().getColor(R.color.yellow_background);
        else if (title.equals("Absent"))
            color = context.getResources().getColor(R.color.textColorRed);
        else if (title.equals("Leave"))
            color = context.getResources().getColor(R.color.orange);
        else if (title.equals("Holiday"))
            color = context.getResources().getColor(R.color.colorPrimary);
        else
            color = context.getResources().getColor(R.color.white);

        return color;
    }

    /**
     * The search stops at the first entry whose date equals the argument, so duplicate dates still
     * give one row. No match, or an empty list, leaves the working list empty.
     * notifyDataSetChanged is called in both cases.
     */
    public void SetDate(String data) {
        ArrayList<CalenderDataModel> modelArrayList = new ArrayList<>();

        if (arrayList == null || arrayList.size() == 0) {

        } else {
            for (int i = 0; i < arrayList.size(); i++) {
                if (data.equals(arrayList.get(i).getDate())) {
                    modelArrayList.add(arrayList.get(i));
                    break;
                }
            }
        }

        if (modelArrayList.size() != 0) {
            arrayList.clear();
            arrayList.add(modelArrayList.get(0));
            notifyDataSetChanged();
        } else {
            arrayList.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * Equal sizes, or a smaller reference list, leave the working list as it is. The method never
     * calls notifyDataSetChanged, so the caller must refresh the list itself.
     */
    public void getDataComparision(){
        if (list.size() == arrayList.size()){

        }else {
            if (list.size() > arrayList.size()){
                arrayList.clear();
                arrayList.addAll(list);
            }
        }
    }
}
