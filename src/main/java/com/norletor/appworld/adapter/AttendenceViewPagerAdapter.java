/*
 * Supplies the three pages of an attendance ViewPager: position 0 gives the class fragment, 1 the
 * lists fragment and 2 the date-wise fragment, and any other position falls back to the class
 * fragment. getItemPosition returns POSITION_NONE, so after notifyDataSetChanged the pager drops
 * its current pages and asks getItem for them again.
 */
package com.norletor.appworld.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norletor.appworld.activities.ui.attendence.AttendenceClassFragment;
import com.norletor.appworld.activities.ui.attendence.AttendenceDateWiseFragment;
import com.norletor.appworld.activities.ui.attendence.AttendenceListsFragment;

public class AttendenceViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * getItem maps positions 0 to NUM_ITEMS - 1.
     */
    private static int NUM_ITEMS = 3;
    private Context context;
    public AttendenceViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
    // Returns total number of pages
    @Override
    public int getCount() {
        return NUM_ITEMS;
    }
    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        if(position==0)
            return new AttendenceClassFragment();
        else if(position ==1)
            return new AttendenceListsFragment();
        else if(position==2)
            return new AttendenceDateWiseFragment();
        return new AttendenceClassFragment();
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
