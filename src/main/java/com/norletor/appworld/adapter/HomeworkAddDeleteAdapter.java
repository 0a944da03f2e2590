/*
 * Lists homework entries. Each row shows the heading, message, date-time, a count of attached
 * files and a horizontal strip of those files, plus an answer area that opens ViewAnswerActivity
 * with the heading and message. Attachments arrive as one comma-separated string; getView splits
 * it, shows the number of pieces, and hands the pieces and the heading to a new FileDisplayAdapter
 * on the row's inner RecyclerView. The views are looked up again on every call, and the row view
 * is reused when one is passed in.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.ViewAnswerActivity;
import com.norletor.appworld.activities.ui.multiphoto_ch.FileDisplayAdapter;
import com.norletor.appworld.model.ClassData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeworkAddDeleteAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ClassData> arrayList = new ArrayList<>();

    public HomeworkAddDeleteAdapter(Context context, ArrayList<ClassData> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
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

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.homework_activity_adapter_layout, parent, false);
        }

        RecyclerView image = convertView.findViewById(R.id.image);

        TextView heading = convertView.findViewById(R.id.heading);
        TextView message = convertView.findViewById(R.id.message);
        TextView dateTime = convertView.findViewById(R.id.datetime);
        TextView countImage = convertView.findViewById(R.id.countImage);
        LinearLayout layout_answer = convertView.findViewById(R.id.answer_layout);

        try {

            // typehead stays "" when the heading is null, and that value is what the file adapter
            // receives.
            String typehead="";

            if (arrayList.get(position).getHeading() != null) {
                typehead=arrayList.get(position).getHeading();
                heading.setText(typehead);
            }
            if (arrayList.get(position).getMessage() != null) {
                message.setText(arrayList.get(position).getMessage());
            }
            if (arrayList.get(position).getDateTime() != null) {
                dateTime.setText(arrayList.get(position).getDateTime());
            }

            String hwPhoto = arrayList.get(position).getHwPhoto();

            Log.i("ADAPTER",String.valueOf(hwPhoto));

            // A null or empty string means no attachments. The count is hidden and the strip's
            // adapter is cleared, so a recycled row does not show the previous entry's files.
            if (hwPhoto != null && !hwPhoto.isEmpty()) {
                countImage.setVisibility(View.VISIBLE);

                // String.split drops trailing empty strings. So "a.jpg,b.jpg" gives two items and
                // a count of "2", while a string made only of commas, such as ",,", gives an empty
                // list and takes the else branch.
                List<String> items = Arrays.asList(hwPhoto.split(","));

                if (items.size() > 0) {
                    countImage.setText(String.valueOf(items.size()));

                    // A new adapter and a horizontal LinearLayoutManager are created on every
                    // bind, replacing whatever the recycled row's strip held.
                    FileDisplayAdapter adapter = new FileDisplayAdapter(items, context, typehead);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    image.smoothScrollToPosition(position);
                    image.setLayoutManager(layoutManager);
                    image.setItemAnimator(new DefaultItemAnimator());
                    image.setAdapter(adapter);
                } else {
                    countImage.setText("1");
                    Log.i("ADAPTER",items.toString());
                }

            } else {
                countImage.setVisibility(View.GONE);
                image.setAdapter(null);
                Log.i("ADAPTER",String.valueOf(hwPhoto));
            }

            // The listener is set on every bind and reads the heading and message at this position
            // when tapped.
            layout_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, ViewAnswerActivity.class);
                    intent.putExtra("HEAD", arrayList.get(position).getHeading());
                    intent.putExtra("MESSAGE", arrayList.get(position).getMessage());
                    context.startActivity(intent);
                }
            });

        } catch (Exception e) {
            // Errors are logged under "ADAPTER", and the row is returned as far as it was bound.
            Log.i("ADAPTER", e.getMessage());
        }

        return convertView;
    }
}
