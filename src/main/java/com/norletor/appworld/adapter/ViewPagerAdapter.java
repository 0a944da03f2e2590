/*
 * Backs a ViewPager with one ImageView page per PhotoCategoryClassResponse. instantiateItem
 * inflates view_pager_item, loads the full-photo path built by PhotoPath.of through Picasso, and
 * adds the view to the container. It returns that view as the page key. isViewFromObject matches
 * pages by identity, and destroyItem removes the same view.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.norletor.appworld.R;
import com.norletor.appworld.model.PhotoCategoryClassResponse;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One full-screen page per photo of a category, showing its full_photo.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<PhotoCategoryClassResponse> arrayList;

    public ViewPagerAdapter(Context mContext, ArrayList<PhotoCategoryClassResponse> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The layout's root must be an ImageView, as the inflated view is cast directly.
        ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.view_pager_item, container, false);
        // The admin drawable shows while loading and if the load fails.
        Picasso.get().load(PhotoPath.of(arrayList.get(position).getFullPhoto())).placeholder(R.drawable.admin).error(R.drawable.admin).into(imageView);
        // Inflation used attachToRoot false, so the page is added here before being returned to
        // the pager.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view instantiateItem added, so removing it undoes that step.
        container.removeView((View) object);
    }
}
