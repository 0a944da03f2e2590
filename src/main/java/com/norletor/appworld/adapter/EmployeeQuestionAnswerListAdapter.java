/*
 * Binds question records to list rows. Each row shows student and teacher photos loaded with
 * Picasso, the class-section, the time, the teacher's name with a label, the question prefixed
 * with "Q: " and a round badge holding the answer count. getView inflates a row once, caches its
 * child views in a ViewHolder stored as the row's tag, and rebinds every field on each call.
 * Tapping the count area starts TotalAnswerViewActivity with the question's id, text, student,
 * class-section and photo. The badge colour comes from getMatColor, which picks a random entry of
 * a named colour array each time a row is bound.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.norletor.appworld.activities.TotalAnswerViewActivity;
import com.norletor.appworld.model.EmployeeQuestionAnswerResponse;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class EmployeeQuestionAnswerListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this reference with the caller's list, so the adapter reads that
     * list directly and the initial empty list is discarded.
     */
    private ArrayList<EmployeeQuestionAnswerResponse> arraylist = new ArrayList<>();

    public EmployeeQuestionAnswerListAdapter(Context context, ArrayList<EmployeeQuestionAnswerResponse> arraylist) {
        this.context = context;
        this.arraylist = arraylist;
    }

    @Override
    public int getCount() {
        return arraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // Inflation and the findViewById lookups happen only for a fresh row. A recycled
        // convertView carries the ViewHolder set as its tag, so the cast in the else branch relies
        // on every row of this adapter being tagged here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.employee_question_answer_list, parent, false);
            viewHolder.studentImage = convertView.findViewById(R.id.student_image);
            viewHolder.studentName = convertView.findViewById(R.id.student_name);
            viewHolder.teachername = convertView.findViewById(R.id.teacher_name);
            viewHolder.date = convertView.findViewById(R.id.datetime);
            viewHolder.question = convertView.findViewById(R.id.question);
            viewHolder.student_class = convertView.findViewById(R.id.student_class);
            viewHolder.imageView = convertView.findViewById(R.id.image);
            viewHolder.countLayout = convertView.findViewById(R.id.answer_layout);
            viewHolder.countImage = convertView.findViewById(R.id.count_image);
            viewHolder.teacherImage = convertView.findViewById(R.id.teacher_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        try {

            // A null or empty photo hides the avatar with INVISIBLE rather than GONE, so the row
            // keeps its layout space. If the load fails, Picasso shows the school_image mipmap
            // instead.
            if (arraylist.get(position).getPhoto() != null && !arraylist.get(position).getPhoto().isEmpty()) {
                viewHolder.studentImage.setVisibility(View.VISIBLE);
                Picasso.get().load(arraylist.get(position).getPhoto())
                        .error(R.mipmap.school_image)
                        .into(viewHolder.studentImage);
            } else {
                viewHolder.studentImage.setVisibility(View.INVISIBLE);
            }
            if (arraylist.get(position).getEmployeePhoto() != null && !arraylist.get(position).getEmployeePhoto().isEmpty()) {
                viewHolder.teacherImage.setVisibility(View.VISIBLE);
                Picasso.get().load(arraylist.get(position).getEmployeePhoto())
                        .error(R.mipmap.school_image)
                        .into(viewHolder.teacherImage);
            } else {
                viewHolder.teacherImage.setVisibility(View.INVISIBLE);
            }

            // The attachment image view is hidden for every row.
            viewHolder.imageView.setVisibility(View.GONE);

            // Class and section are joined with a dash, so "7" and "A" give "7-A". A null class
            // name leaves the text empty.
            viewHolder.student_class.setText(arraylist.get(position).getClassName()!=null ? arraylist.get(position).getClassName() + "-" + arraylist.get(position).getSectionName() : "");

            viewHolder.date.setText(arraylist.get(position).getQuestionTime()!=null ? arraylist.get(position).getQuestionTime(): "");

            viewHolder.studentName.setText(arraylist.get(position).getStudentName()!=null ? arraylist.get(position).getStudentName(): "");
            // The teacher's name gets the suffix " (Teacher)". A null name leaves the text empty.
            viewHolder.teachername.setText(arraylist.get(position).getEmployeeName()!=null ? arraylist.get(position).getEmployeeName() + " (Teacher)": "");

            viewHolder.question.setText(arraylist.get(position).getQuestion()!=null ? "Q: " + arraylist.get(position).getQuestion() : "");

            // The answer total goes through String.valueOf, so 4 becomes "4", which the badge
            // draws as text.
            String count = String.valueOf(arraylist.get(position).getTotalAnswer());

            // A new badge is built on each bind, and its colour is chosen at random. The same row
            // can therefore change colour when it scrolls back into view.
            TextDrawable drawable = TextDrawable.builder()
                .buildRound(count, getMatColor("500"));

            viewHolder.countImage.setImageDrawable(drawable);

            // The listener is replaced on every bind, so a tap reads the record at the position
            // this row currently shows.
            viewHolder.countLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TotalAnswerViewActivity.class);
                    intent.putExtra("Q_ID", arraylist.get(position).getQId());
                    intent.putExtra("QUESTION", arraylist.get(position).getQuestion());
                    intent.putExtra("STUDENT_NAME", arraylist.get(position).getStudentName());
                    intent.putExtra("CLASS_SECTION", arraylist.get(position).getClassName() + "-" + arraylist.get(position).getSectionName());
                    intent.putExtra("PHOTO", arraylist.get(position).getPhoto());
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            // Any exception during binding is only logged. The row is still returned with whatever
            // was set before the failure.
            Log.i("QUSETION_ADA", "ERROR " + e.getMessage());
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // There is a single view type, so all rows share one recycling pool and every recycled
        // view holds this adapter's ViewHolder.
        return 1;
    }

    /**
     * Looks up, by name at run time, an array resource called "mdcolor_" plus the argument, for
     * example "mdcolor_500". If no such array exists, the id is 0 and black is returned. Otherwise
     * Math.random in [0,1) times the length gives an index from 0 to length-1; for example, 0.37 ×
     * 10 = 3.7 truncates to 3. The TypedArray is recycled after the read.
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

    /**
     * Caches a row's child views so that a recycled row needs no findViewById calls.
     */
    static class ViewHolder {
        protected CircleImageView studentImage;
        protected TextView student_class;
        protected TextView date;
        protected TextView studentName;
        protected TextView teachername;
        protected TextView question;
        protected ImageView imageView;
        protected LinearLayout countLayout;
        protected ImageView countImage;
        protected CircleImageView teacherImage;
    }
}
