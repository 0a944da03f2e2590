/*
 * Builds list rows from AnswerResponse items. Each row shows the teacher's name and photo, the
 * answer time, the answer text prefixed with "Ans: ", and an optional answer image. getView reuses
 * a recycled row through a ViewHolder kept as the view's tag, and loads both images with Picasso,
 * falling back to R.mipmap.school_image when a load fails. Any exception while binding is logged
 * and the row is still returned.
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

import com.norletor.appworld.R;
import com.norletor.appworld.model.AnswerResponse;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AnswerListAdapter extends BaseAdapter
{

    private Context context;
    /**
     * Held by reference and read on every call, so the row count and contents follow whatever this
     * list holds at that moment.
     */
    private ArrayList<AnswerResponse> arrayList;

    public AnswerListAdapter(Context context, ArrayList<AnswerResponse> arrayList)
    {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public int getItemViewType(int position)
    {

        return position;
    }

    @Override
    public int getCount()
    {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return arrayList.get(i);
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
        // A new row inflates the layout and caches its child views in the holder; a recycled row
        // takes them back from its tag, which saves a findViewById call per child on each scroll.
        if (view == null)
        {
            holder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            view = mInflater.inflate(R.layout.answer_list_adapter_layout, viewGroup, false);
            holder.studentImage = view.findViewById(R.id.student_image);
            holder.studentName = view.findViewById(R.id.student_name);
            holder.date = view.findViewById(R.id.datetime);
            holder.question = view.findViewById(R.id.question);
            holder.imageView = view.findViewById(R.id.image);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        try
        {
            // With no teacher photo the image is made INVISIBLE, which keeps its space so the name
            // and date stay aligned across rows.
            if(arrayList.get(i).getTeacherPhoto() == null || arrayList.get(i).getTeacherPhoto().isEmpty())
            {
                holder.studentImage.setVisibility(View.INVISIBLE);
            }
            else
            {
                holder.studentImage.setVisibility(View.VISIBLE);
                Picasso.get().load(arrayList.get(i).getTeacherPhoto() != null ? arrayList.get(i).getTeacherPhoto() : "").error(R.mipmap.school_image).into(holder.studentImage);
            }


            if(arrayList.get(i).getAnswerPhoto() == null  || arrayList.get(i).getAnswerPhoto().isEmpty())
            {
                // With no answer photo the image is made GONE, which removes its space so
                // text-only answers make shorter rows.
                holder.imageView.setVisibility(View.GONE);
            }
            else
            {
                holder.imageView.setVisibility(View.VISIBLE);
                Picasso.get().load(arrayList.get(i).getAnswerPhoto() != null ? arrayList.get(i).getAnswerPhoto() : "").error(R.mipmap.school_image).into(holder.imageView);
            }

            // Every text field is set on each bind, even to "", so a recycled row never keeps text
            // from its earlier item.
            holder.date.setText(arrayList.get(i).getAnswerTime() != null ? arrayList.get(i).getAnswerTime() : "");
            holder.studentName.setText(arrayList.get(i).getTeacherName() != null ? arrayList.get(i).getTeacherName() : "");
            // A null answer shows nothing; otherwise the prefix is added, so "Yes" is shown as
            // "Ans: Yes".
            holder.question.setText(arrayList.get(i).getAnswer() != null ? "Ans: "+arrayList.get(i).getAnswer() : "");
        }
        catch (Exception e)
        {
            // Fields set before the error keep their new values, and the rest keep what the
            // recycled row held before.
            Log.i("QUSETION_ADA","ERROR "+e.getMessage());
        }
        return view;
    }

    static class ViewHolder
    {
        protected TextView studentName,date,question,student_class,teachername;
        protected ImageView imageView;
        protected CircleImageView studentImage;
    }
}
