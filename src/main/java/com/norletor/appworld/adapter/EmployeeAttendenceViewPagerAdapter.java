/*
 * Supplies the three tabs of an employee attendance pager, in this order: by designation, full
 * list and date wise. Each request builds a fresh fragment, and any position outside 0 to 2 falls
 * back to the designation page.
 */
package com.norletor.appworld.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norletor.appworld.activities.ui.employeeAttendence.EmployeeAttendenceByDesignationFragment;
import com.norletor.appworld.activities.ui.employeeAttendence.EmployeeAttendenceDateWiseFragment;
import com.norletor.appworld.activities.ui.employeeAttendence.EmployeeAttendenceListFragment;

public class EmployeeAttendenceViewPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private static int NUM_ITEMS = 3;

    public EmployeeAttendenceViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new EmployeeAttendenceByDesignationFragment();
        else if (position == 1)
            return new EmployeeAttendenceListFragment();
        else if (position == 2)
            return new EmployeeAttendenceDateWiseFragment();
        return new EmployeeAttendenceByDesignationFragment();
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    /**
     * POSITION_NONE marks every current fragment as stale, so notifyDataSetChanged destroys and
     * recreates all pages instead of keeping them.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
