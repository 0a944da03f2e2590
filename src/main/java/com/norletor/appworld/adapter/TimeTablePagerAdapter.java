package com.norletor.appworld.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norletor.appworld.activities.ui.timetable.days.FridayFragment;
import com.norletor.appworld.activities.ui.timetable.days.MondayFragment;
import com.norletor.appworld.activities.ui.timetable.days.SaturdayFragment;
import com.norletor.appworld.activities.ui.timetable.days.ThrusdayFragment;
import com.norletor.appworld.activities.ui.timetable.days.TuesdayFragment;
import com.norletor.appworld.activities.ui.timetable.days.WednusdayFragment;

/**
 * Six fixed pages, Monday to Saturday, titled with the day names for the tab strip. The pages
 * need no context of their own: they read the parent TimeTableFragment.
 */
public class TimeTablePagerAdapter extends FragmentPagerAdapter {
    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    public TimeTablePagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return DAYS.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new TuesdayFragment();
            case 2:
                return new WednusdayFragment();
            case 3:
                return new ThrusdayFragment();
            case 4:
                return new FridayFragment();
            case 5:
                return new SaturdayFragment();
            default:
                return new MondayFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return DAYS[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE re-creates every page's view on notifyDataSetChanged, so each day reloads
        // the class-section the parent holds after the admin's pick.
        return POSITION_NONE;
    }
}
