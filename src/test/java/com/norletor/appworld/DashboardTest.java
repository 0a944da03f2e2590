package com.norletor.appworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.navigation.Navigation;

import com.norletor.appworld.activities.DashBoardActivity;
import com.norletor.appworld.activities.StudentsDashboardActivity;
import com.norletor.appworld.activities.TeacherDashBoardActivity;
import com.norletor.appworld.activities.ui.admin_home.AdminHomeFragment;
import com.norletor.appworld.activities.ui.birthday.BirthdayFragment;
import com.norletor.appworld.activities.ui.leave.LeaveFragment;
import com.norletor.appworld.activities.ui.markentry.MarkEntryFragment;
import com.norletor.appworld.activities.ui.student_home.StudentHomeFragment;
import com.norletor.appworld.activities.ui.teacher_home.TeacherHomeFragment;

import org.junit.Test;

public class DashboardTest extends SchoolAppTest {

    @Test
    public void teacherDashboardTilesOpenTheirScreens() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        assertTrue(currentScreen(dashboard) instanceof TeacherHomeFragment);
        tap(dashboard, R.id.mark_entry);
        assertTrue(currentScreen(dashboard) instanceof MarkEntryFragment);
        assertEquals(R.id.nav_markentry, Navigation.findNavController(dashboard, R.id.nav_host_fragment_teacher).getCurrentDestination().getId());
    }

    @Test
    public void adminDashboardTilesOpenTheirScreens() {
        DashBoardActivity dashboard = signInAdmin();
        assertTrue(currentScreen(dashboard) instanceof AdminHomeFragment);
        tap(dashboard, R.id.new_leave);
        assertTrue(currentScreen(dashboard) instanceof LeaveFragment);
    }

    @Test
    public void studentDashboardTilesOpenTheirScreens() {
        StudentsDashboardActivity dashboard = signInStudent();
        assertTrue(currentScreen(dashboard) instanceof StudentHomeFragment);
        tap(dashboard, R.id.birthday);
        assertTrue(currentScreen(dashboard) instanceof BirthdayFragment);
    }
}
