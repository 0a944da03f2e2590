/*
 * Signs in through the launcher as teacher, admin and student using the inherited helpers, and
 * checks which dashboard each role reaches and what SessionManager then holds. A teacher session
 * carries emp_type "Teacher". A student session has no emp_type but has a student token and an
 * enrollment number. An empty or wrong password starts nothing and leaves the session logged out.
 * A completed sign-in leaves every MyDatabase lookup table checked here filled.
 */
package com.norletor.appworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.norletor.appworld.activities.DashBoardActivity;
import com.norletor.appworld.activities.LoginTypeActivity;
import com.norletor.appworld.activities.StudentsDashboardActivity;
import com.norletor.appworld.activities.TeacherDashBoardActivity;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.service.SessionManager;

import org.junit.Test;

public class SignInTest extends SchoolAppTest {

    @Test
    public void launcherOpensSignInWhenSignedOut() {
        // With no stored session, the first activity launch() returns has to be the sign-in
        // screen.
        assertTrue(launch() instanceof LoginTypeActivity);
    }

    @Test
    public void teacherReachesTeacherDashboard() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        assertEquals("Teacher", new SessionManager(dashboard).getUserDetails().get("emp_type"));
    }

    @Test
    public void adminReachesAdminDashboard() {
        DashBoardActivity dashboard = signInAdmin();
        // Comparing getClass() instead of using instanceof makes this fail if a subclass of
        // DashBoardActivity opens in its place.
        assertEquals(DashBoardActivity.class, dashboard.getClass());
    }

    @Test
    public void studentReachesStudentDashboard() {
        StudentsDashboardActivity dashboard = signInStudent();
        SessionManager session = new SessionManager(dashboard);
        // A student session is told apart by having no emp_type in the user details while the
        // student details hold a token.
        assertNull(session.getUserDetails().get("emp_type"));
        assertNotNull(session.getStudentDetails().get("student_token"));
        assertEquals("ADM1001", session.getEnrollmentNo());
    }

    @Test
    public void signInRefusesEmptyFieldsAndWrongPassword() {
        LoginTypeActivity login = submitSignIn(false, "teacher", "");
        // An empty password is flagged on its own field, and no activity is started.
        assertNotNull(((EditText) login.findViewById(R.id.password)).getError());
        assertNull(shadowOf(login).getNextStartedActivity());

        login = submitSignIn(false, "teacher", "wrong");
        // A wrong password passes the field checks and is refused with this dialog; the session
        // must stay logged out.
        assertEquals("Invalid username or password", latestDialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new SessionManager(login).isLoggedIn());
    }

    @Test
    public void signedInLaunchFillsLookupTables() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        MyDatabase db = new MyDatabase(dashboard, null, null, 0);
        assertFalse(db.getSessionData().isEmpty());
        assertFalse(db.getClassSection().isEmpty());
        assertFalse(db.getTeacherData().isEmpty());
        assertFalse(db.getHouseDataDetail().isEmpty());
        assertFalse(db.getStateList().isEmpty());
        // Sign-in must also leave session id "3" in SessionManager.
        assertEquals("3", new SessionManager(dashboard).getSessionid());
    }
}
