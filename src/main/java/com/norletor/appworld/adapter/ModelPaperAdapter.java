/*
 * Shows model papers in a list, one row per response item, with the category name, date, title, an
 * optional class-and-section line and a round letter badge. getView reuses or inflates the row and
 * fills the text fields. It then asks getMatColor for a random color from the "rain" array
 * resource to paint the badge. The type given to the constructor decides for every row whether the
 * class line is shown: only "USER" shows it.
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
import com.norletor.appworld.model.ModelPaperClassResponse;

import java.util.ArrayList;
import java.util.Random;

public class ModelPaperAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ModelPaperClassResponse> arrayList;
    /**
     * The empty default is always replaced by the constructor's value, and getView calls equals on
     * it for each row.
     */
    private String type = "";

    public ModelPaperAdapter(Context context, ArrayList<ModelPaperClassResponse> arrayList, String type) {
        this.context  = context;
        this.arrayList = arrayList;
        this.type = type;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if(view==null)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.model_paper_adapter_layout,viewGroup,false);
        }
        {

            ImageView imageView = view.findViewById(R.id.image_model_paper);
            TextView title = view.findViewById(R.id.model_title);
            TextView className = view.findViewById(R.id.model_class);
            TextView date = view.findViewById(R.id.date_model_paper);
            TextView subject_model_paper = view.findViewById(R.id.subject_model_paper);
            TextView attach_model_paper = view.findViewById(R.id.attach_model_paper);

            try {

                title.setText(arrayList.get(i).getCatName()!=null?arrayList.get(i).getCatName():"");
                date.setText(arrayList.get(i).getDate() != null ? arrayList.get(i).getDate():"");
                subject_model_paper.setText(arrayList.get(i).getTitle() != null ? arrayList.get(i).getTitle():"");
                // The attachment label is cleared on every bind.
                attach_model_paper.setText("");

                // For "USER" the line joins class and section with " - ", so "5" and "A" give "5 -
                // A", and it is blank if either part is null. Any other type hides the view with
                // GONE, so it takes no space.
                if(type.equals("USER"))
                    className.setText(arrayList.get(i).getClassName() != null && arrayList.get(i).getSectionName() != null
                            ? arrayList.get(i).getClassName()+" - "+arrayList.get(i).getSectionName():"");
                else
                    className.setVisibility(View.GONE);


                // The badge letter falls back to 'M' when the title is null; otherwise it is the
                // title's first character, so "Algebra" gives "A". An empty title makes charAt
                // throw, and the catch below logs that.
                char defaultC = 'M';

                if(arrayList.get(i).getTitle()!=null)
                {
                    defaultC = arrayList.get(i).getTitle().charAt(0);
                }

                // The color is picked at random each time, so the same paper can get a different
                // color each time its row is shown.
                int color = getMatColor();
                TextDrawable drawable = TextDrawable.builder().buildRound(""+defaultC, color);
                imageView.setImageDrawable(drawable);

            } catch (Exception e) {
                Log.i("MODEL_PAPER","Error --> "+e.getMessage());
            }
        }
        return view;
    }

    /**
     * Looks up the "rain" array by name at run time. If no such resource exists, the id is 0 and
     * black is returned. Otherwise a random index in 0..length-1 is picked: with length 5 and
     * nextDouble 0.73, the product 3.65 truncates to 3. That entry is read with black as the
     * fallback, and the TypedArray is recycled after the single read, as the framework requires.
     */
    private int getMatColor()
    {
        int returnColor = Color.BLACK;
        int arrayId = context.getResources().getIdentifier("rain",
                "array", context.getApplicationContext().getPackageName());

        if (arrayId != 0) {
            TypedArray colors = context.getResources().obtainTypedArray(
                    arrayId);
            Random random = new Random();
            int index = (int) (random.nextDouble() * colors.length());
            int color = colors.getColor(index, Color.BLACK);
            returnColor = color;
            colors.recycle();
        }

        return returnColor;
    }
}
