/*
 * Lists student questions with their answer counts. getView uses the holder pattern: on first
 * inflation it finds every child view once and tags a ViewHolder on the row, and on reuse it reads
 * that holder back. Each bind loads the student, question and teacher images through Picasso only
 * when their URLs are non-empty, and hides each view otherwise. It then fills the text fields and
 * draws a round badge showing the total answer count in a random color from getMatColor. All
 * binding runs in one try, so a failure is logged and the rest of the row stays as it was.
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
import com.norletor.appworld.model.QuestionListResponse;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Random;

public class QuestionAnswerListAdapter extends BaseAdapter {

    /**
     * This is the caller's list, not a copy, so the count and rows follow the caller's changes.
     */
    private ArrayList<QuestionListResponse> questionListResponse;
    private Context context;

    public QuestionAnswerListAdapter(ArrayList<QuestionListResponse> questionListResponse, Context context) {
        this.questionListResponse = questionListResponse;
        this.context = context;
    }

    @Override
    public int getCount() {
        return questionListResponse.size();
    }

    @Override
    public Object getItem(int position) {
        return questionListResponse.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One layout serves every row, so a single view type is declared, and getItemViewType defers
     * to BaseAdapter, which reports type 0 for every position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each branch below assigns the holder, so it is set before binding starts.
        ViewHolder holder = null;

        if(convertView==null)
        {
            holder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.question_list_adapter_layout,parent,false);
            holder.studentImage = convertView.findViewById(R.id.student_image);
            holder.studentName = convertView.findViewById(R.id.student_name);
            holder.teachername = convertView.findViewById(R.id.teacher_name);
            holder.date = convertView.findViewById(R.id.datetime);
            holder.question = convertView.findViewById(R.id.question);
            holder.student_class = convertView.findViewById(R.id.student_class);
            holder.imageView = convertView.findViewById(R.id.image);
            holder.countImage = convertView.findViewById(R.id.count_image);
            holder.teacherImage = convertView.findViewById(R.id.teacher_image);

            // Tagging the holder on the row is what lets the else branch recover the cached views
            // when the ListView hands this row back.
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        try {

            if(questionListResponse.get(position).getStudentPhoto()!=null && !questionListResponse.get(position).getStudentPhoto().isEmpty()) {
                // a recycled row may have hidden this view for an earlier item
                holder.studentImage.setVisibility(View.VISIBLE);
                Picasso.get()
                    .load(questionListResponse.get(position).getStudentPhoto()!=null?questionListResponse.get(position).getStudentPhoto():"")
                    .error(R.mipmap.school_image).into(holder.studentImage);
            }
            else
                holder.studentImage.setVisibility(View.INVISIBLE);

            // Unlike the two avatars, which turn INVISIBLE and keep their space, a missing
            // question photo turns GONE, so the row collapses around it.
            if(questionListResponse.get(position).getQuestionPhoto()!=null && !questionListResponse.get(position).getQuestionPhoto().isEmpty()) {
                holder.imageView.setVisibility(View.VISIBLE);
                Picasso.get()
                    .load(questionListResponse.get(position).getQuestionPhoto()!=null?questionListResponse.get(position).getQuestionPhoto():"")
                    .error(R.mipmap.school_image).into(holder.imageView);
            }
            else
                holder.imageView.setVisibility(View.GONE);

            // As with the student image, visibility is set to VISIBLE first, so a row recycled
            // from an item without a teacher photo shows this one.
            if(questionListResponse.get(position).getEmployee_photo()!=null && !questionListResponse.get(position).getEmployee_photo().isEmpty()) {
                holder.teacherImage.setVisibility(View.VISIBLE);
                Picasso.get()
                    .load(questionListResponse.get(position).getEmployee_photo())
                    .error(R.mipmap.school_image).into(holder.teacherImage);
            }
            else
                holder.teacherImage.setVisibility(View.INVISIBLE);


            holder.student_class.setText(questionListResponse.get(position).getClassName()!=null?
                    questionListResponse.get(position).getClassName():"");
            holder.date.setText(questionListResponse.get(position).getQuestionDatetime()!=null?
                    questionListResponse.get(position).getQuestionDatetime():"");

            holder.studentName.setText(questionListResponse.get(position).getStudentName()!=null?
                    questionListResponse.get(position).getStudentName():"");

            // The teacher line appends " (Teacher)", so a name N becomes "N (Teacher)"; a null
            // name leaves the line blank.
            holder.teachername.setText(questionListResponse.get(position).getTeacherName()!=null?
                    questionListResponse.get(position).getTeacherName() + " (Teacher)":"");

            // The question text is prefixed with "Q: ".
            holder.question.setText(questionListResponse.get(position).getQuestion()!=null?
                    "Q: "+questionListResponse.get(position).getQuestion():"");

            // String.valueOf turns the count into the badge text, so 3 answers give "3". The color
            // is drawn at random on each bind, so a badge can change color when its row scrolls
            // back into view.
            String count = String.valueOf(questionListResponse.get(position).getTotalAnswer());
            int color = getMatColor("500");
            TextDrawable drawable = TextDrawable.builder().buildRound(count, color);
            holder.countImage.setImageDrawable(drawable);

        } catch (Exception e) {
            Log.i("QUSETION_ADA","ERROR "+e.getMessage());
        }

        return convertView;
    }

    /**
     * Declared static so it holds no reference to the adapter. The two avatars are CircleImageView
     * fields, and the rest are plain views.
     */
    static class ViewHolder

    {
        protected CircleImageView studentImage;
        protected CircleImageView teacherImage;
        protected TextView studentName;
        protected TextView date;
        protected TextView question;
        protected ImageView imageView;
        protected TextView teachername;
        protected TextView student_class;
        protected ImageView countImage;
    }

    /**
     * The suffix "500" selects the array "mdcolor_500", and black is returned when it does not
     * exist. Otherwise (int)(nextDouble() * length) gives an index in 0..length-1; for example,
     * length 4 and 0.9 give 3.6, truncated to 3. The TypedArray is recycled after reading.
     */
    private int getMatColor(String typeColor)
    {
        int returnColor = Color.BLACK;
        int arrayId = context.getResources().getIdentifier("mdcolor_" + typeColor, "array",
                context.getApplicationContext().getPackageName());

        if (arrayId != 0) {
            TypedArray colors = context.getResources().obtainTypedArray(arrayId);
            Random random = new Random();
            int index = (int) (random.nextDouble() * colors.length());
            int color = colors.getColor(index, Color.BLACK);
            returnColor = color;
            colors.recycle();
        }

        return returnColor;
    }
}
