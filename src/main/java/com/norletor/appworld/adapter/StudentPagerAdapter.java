/*
 * Backs a ViewPager with 17 student screens, each tied to a fixed position, and takes tab titles
 * from the given list. FragmentPagerAdapter calls getItem only when the FragmentManager has no
 * fragment yet for that position, and then keeps the one returned.
 */
package com.norletor.appworld.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norletor.appworld.activities.ui.download.DownloadFragment;
import com.norletor.appworld.activities.ui.e_classes.EClassessFragment;
import com.norletor.appworld.activities.ui.examination.ExaminationFragment;
import com.norletor.appworld.activities.ui.fees.FeesFragment;
import com.norletor.appworld.activities.ui.gallery.GalleryFragment;
import com.norletor.appworld.activities.ui.holiday_homework.HolidayHomeworkFragment;
import com.norletor.appworld.activities.ui.home.HomeFragment;
import com.norletor.appworld.activities.ui.leave.LeaveFragment;
import com.norletor.appworld.activities.ui.modelPaper.ModelPaperFragment;
import com.norletor.appworld.activities.ui.notice.NoticeFragment;
import com.norletor.appworld.activities.ui.profile.ProfileFragment;
import com.norletor.appworld.activities.ui.questionanswer.QuestionAnswerFragment;
import com.norletor.appworld.activities.ui.result.ResultFragment;
import com.norletor.appworld.activities.ui.student_attendence.StudentAttendenceFragment;
import com.norletor.appworld.activities.ui.student_homework.StudentHomeworkFragment;
import com.norletor.appworld.activities.ui.syllabus.SyllabusFragment;
import com.norletor.appworld.activities.ui.timetable.TimeTableFragment;

import java.util.ArrayList;

public class StudentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by page position, so it needs at least getCount() entries, or getPageTitle throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<String> titleList;
    /**
     * Public and mutable. getCount returns it directly, and positions past 16 get ProfileFragment.
     */
    public int FRAGMENT_COUNT = 17;

    public StudentPagerAdapter(@NonNull FragmentManager fm, ArrayList<String> titleList) {
        super(fm);
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position 0 is the profile, 3 is home and 14 is attendance. Reordering these branches
        // changes which screen each tab shows.
        if (position == 0)
            return new ProfileFragment();
        else if (position == 1)
            return new StudentHomeworkFragment();
        else if (position == 2)
            return new QuestionAnswerFragment();
        else if (position == 3)
            return new HomeFragment();
        else if (position == 4)
            return new NoticeFragment();
        else if (position == 5)
            return new ExaminationFragment();
        else if (position == 6)
            return new ResultFragment();
        else if (position == 7)
            return new TimeTableFragment();
        else if (position == 8)
            return new LeaveFragment();
        else if (position == 9)
            return new HolidayHomeworkFragment();
        else if (position == 10)
            return new ModelPaperFragment();
        else if (position == 11)
            return new GalleryFragment();
        else if (position == 12)
            return new EClassessFragment();
        else if (position == 13)
            return new FeesFragment();
        else if (position == 14)
            return new StudentAttendenceFragment();
        else if (position == 15)
            return new DownloadFragment();
        else if (position == 16)
            return new SyllabusFragment();

        // Fallback for any position outside 0 to 16.
        return new ProfileFragment();
    }

    @Override
    public int getCount() {
        return FRAGMENT_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The same position indexes both the title list and the fragment chain, so the two must
        // stay in the same order.
        return titleList.get(position);
    }
}
