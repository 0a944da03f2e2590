/*
 * Robolectric checks of the three dashboards after an admin, teacher or student signs in: the home
 * screen each opens on, the tiles that navigate elsewhere, the session picker in the drawer
 * header, sign-out, notices, birthdays and the drawer photo. Several tests edit rows of the
 * in-process server's data before signing in, so the dashboard loads the edited rows. Others
 * overwrite the saved session preferences afterwards so that the next request fails. Results are
 * read from views, the local database, the session store, or the next activity that the
 * Robolectric shadow recorded.
 */
package com.norletor.appworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.norletor.appworld.activities.DashBoardActivity;
import com.norletor.appworld.activities.LoginTypeActivity;
import com.norletor.appworld.activities.StudentsDashboardActivity;
import com.norletor.appworld.activities.TeacherDashBoardActivity;
import com.norletor.appworld.activities.ui.admin_home.AdminHomeFragment;
import com.norletor.appworld.activities.ui.birthday.BirthdayFragment;
import com.norletor.appworld.activities.ui.leave.LeaveFragment;
import com.norletor.appworld.activities.ui.markentry.MarkEntryFragment;
import com.norletor.appworld.activities.ui.student_home.StudentHomeFragment;
import com.norletor.appworld.activities.ui.teacher_home.TeacherHomeFragment;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.BirthdayClassResponse;
import com.norletor.appworld.model.StaffBirthdayResponse;
import com.norletor.appworld.model.StudentNotificationResponse;
import com.norletor.appworld.service.SessionManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DashboardTest extends SchoolAppTest {

    @Test
    public void teacherDashboardTilesOpenTheirScreens() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        assertTrue(currentScreen(dashboard) instanceof TeacherHomeFragment);
        // A non-empty timetable in the local database shows that signing in also fetched and
        // stored the timetable, not only that it opened the home screen.
        assertFalse(new MyDatabase(dashboard, null, null, 0).getTimeTable().isEmpty());
        tap(dashboard, R.id.mark_entry);
        assertTrue(currentScreen(dashboard) instanceof MarkEntryFragment);
        // Checking the nav controller's destination as well as the fragment type shows that the
        // tile went through the teacher's navigation graph.
        assertEquals(R.id.nav_markentry, Navigation.findNavController(dashboard, R.id.nav_host_fragment_teacher).getCurrentDestination().getId());
    }

    @Test
    public void adminDashboardTilesOpenTheirScreens() {
        DashBoardActivity dashboard = signInAdmin();
        assertTrue(currentScreen(dashboard) instanceof AdminHomeFragment);
        assertFalse(new MyDatabase(dashboard, null, null, 0).getTimeTable().isEmpty());
        tap(dashboard, R.id.new_leave);
        assertTrue(currentScreen(dashboard) instanceof LeaveFragment);
    }

    @Test
    public void studentDashboardTilesOpenTheirScreens() {
        StudentsDashboardActivity dashboard = signInStudent();
        assertTrue(currentScreen(dashboard) instanceof StudentHomeFragment);
        assertFalse(new MyDatabase(dashboard, null, null, 0).getTimeTable().isEmpty());
        tap(dashboard, R.id.birthday);
        assertTrue(currentScreen(dashboard) instanceof BirthdayFragment);
    }

    @Test
    public void sessionPickerSetsTheSessionLaterCallsSend() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        Spinner sessions = drawer.getHeaderView(0).findViewById(R.id.session);
        // The header spinner has one row per session on the server, two here. Choosing position 1
        // stores that row's id, "2", and the store is read only after settle has let the selection
        // reach its listener.
        assertEquals(2, sessions.getCount());
        sessions.setSelection(1);
        settle();
        assertEquals("2", new SessionManager(dashboard).getSessionid());
    }

    @Test
    public void signOutReturnsToSignIn() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        signOut(dashboard);
        // Sign-out has to do two things: launch the login-type screen and clear the logged-in
        // flag. A test that only checked the intent would miss a session left behind.
        assertEquals(LoginTypeActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new SessionManager(dashboard).isLoggedIn());
    }

    @Test
    public void refusedTokenSignsOut() {
        StudentsDashboardActivity student = signInStudent();
        // Overwriting the saved student token makes the next request carry a token the server
        // rejects. The notification tile sends that request, and the dashboard answers by opening
        // the login-type screen. commit writes synchronously, so the tap already sees the new
        // value.
        student.getSharedPreferences("school_session", 0).edit().putString("student_token", "stale").commit();
        tap(student, R.id.student_notification);
        assertEquals(LoginTypeActivity.class.getName(), shadowOf(student).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeInboxShowsTheStaffMembersNotifications() {
        TeacherDashBoardActivity teacher = signInTeacher();
        // Staff reach the notice inbox through the toolbar menu, clicked through the shadow, while
        // students use a tile. The teacher's list holds one notice and the student's list holds
        // two.
        shadowOf(teacher).clickMenuItem(R.id.action_notification);
        settle();
        ListView list = currentScreen(teacher).requireView().findViewById(R.id.notification_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Staff meeting on Friday at 2 PM in the conference room.",
                ((StudentNotificationResponse) list.getAdapter().getItem(0)).getMessage());
    }

    @Test
    public void noticeInboxShowsTheStudentsNotifications() {
        StudentsDashboardActivity student = signInStudent();
        tap(student, R.id.student_notification);
        ListView list = currentScreen(student).requireView().findViewById(R.id.notification_list);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void birthdaysShowWhoIsBornToday() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        tap(dashboard, R.id.birthday);
        View screen = currentScreen(dashboard).requireView();
        ListView students = screen.findViewById(R.id.student_birthday_list);
        ListView staff = screen.findViewById(R.id.teacher_birthday_list);
        // Each list holds exactly one person, the one the server data marks as born today. The
        // rows are cast to the response model types the adapters hold.
        assertEquals("Aarav Gupta", ((BirthdayClassResponse) students.getAdapter().getItem(0)).getStudentName());
        assertEquals(1, students.getAdapter().getCount());
        assertEquals("Rahul Verma", ((StaffBirthdayResponse) staff.getAdapter().getItem(0)).getStaff_name());
        assertEquals(1, staff.getAdapter().getCount());
    }

    @Test
    public void sessionPickerShowsSessionsThatArriveAfterTheDashboardOpened() {
        // The rows are copied first because clear() empties the very list the table returns.
        // Without the copy, addAll below would restore nothing.
        List<JsonObject> sessions = new ArrayList<>(server.data().table("sessions"));
        server.data().table("sessions").clear();
        TeacherDashBoardActivity dashboard = signInTeacher();
        Spinner picker = ((NavigationView) dashboard.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.session);
        // With no sessions on the server at sign-in, the picker starts with zero rows.
        assertEquals(0, picker.getCount());
        server.data().table("sessions").addAll(sessions);
        // Back on the dashboard the sessions are fetched and stored; the next return shows them.
        StudentsAndStaffTest.comeBack(dashboard);
        StudentsAndStaffTest.comeBack(dashboard);
        assertEquals(2, picker.getCount());
        // laidOut runs before the selected row is read, so that the spinner has a row view from
        // which to read the session name.
        laidOut(picker);
        assertEquals("2026-2027", text(picker.getSelectedView(), R.id.session_name));
    }

    @Test
    public void aTeacherWithoutAPhotoSeesThePlaceholderInTheDrawer() {
        // Giving staff row 2, the signed-in teacher, an empty photo makes the drawer header fall
        // back to the ic_photo drawable.
        server.data().row("staff", "emp_id", "2").addProperty("photo", "");
        TeacherDashBoardActivity dashboard = signInTeacher();
        ImageView photo = ((NavigationView) dashboard.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imageView);
        assertEquals(R.drawable.ic_photo, imageRes(photo));
    }

    /** People born today whose photo is empty show the fallback picture and their names. */
    @Test
    public void birthdaysWithoutAPhotoStillShowTheirNames() {
        // Student 1 and staff 2 are the people in the birthday lists. Each row's text is the name,
        // then the class or post in parentheses, then a trailing space that the equality check
        // includes. Both images use the admin drawable.
        server.data().row("students", "student_id", "1").addProperty("photo", "");
        server.data().row("staff", "emp_id", "2").addProperty("photo", "");
        DashBoardActivity dashboard = signInAdmin();
        tap(dashboard, R.id.birthday);
        View screen = currentScreen(dashboard).requireView();
        View student = row((ListView) screen.findViewById(R.id.student_birthday_list), 0);
        View staff = row((ListView) screen.findViewById(R.id.teacher_birthday_list), 0);
        assertEquals("Aarav Gupta (II-A) ", text(student, R.id.class_homework));
        assertEquals("Rahul Verma (Primary Teacher) ", text(staff, R.id.class_homework));
        assertEquals(R.drawable.admin, imageRes(student.findViewById(R.id.image_homework)));
        assertEquals(R.drawable.admin, imageRes(staff.findViewById(R.id.image_homework)));
    }

    @Test
    public void theAdminAndAStudentWithoutAPhotoSeeThePlaceholderInTheDrawer() {
        // Staff row 1 belongs to the admin. The admin signs out before the student signs in, and
        // both drawers must show ic_photo.
        server.data().row("staff", "emp_id", "1").addProperty("photo", "");
        server.data().row("students", "student_id", "1").addProperty("photo", "");
        DashBoardActivity admin = signInAdmin();
        assertEquals(R.drawable.ic_photo, imageRes(((NavigationView) admin.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imageView)));
        signOut(admin);
        StudentsDashboardActivity student = signInStudent();
        assertEquals(R.drawable.ic_photo, imageRes(((NavigationView) student.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imageView)));
    }
}
