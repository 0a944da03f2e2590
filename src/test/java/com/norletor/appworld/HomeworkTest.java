/*
 * Robolectric tests that drive homework and classwork through the teacher, admin and student
 * dashboards against an in-process server, then check the server's tables and pushes as well as
 * the screens. Each scenario follows the same order: sign in, tap the homework or classwork
 * section, pick a class row, then act on the list or open the add screen. Server tables persist
 * across sign-ins within a test, so forgetSession is called before each role switch. The static
 * helpers fake the gestures and system results that the host never produces on its own: swipes,
 * pulls, the file chooser's result and the dashboard's return to the front.
 */
package com.norletor.appworld;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.norletor.appworld.activities.DashBoardActivity;
import com.norletor.appworld.activities.FullscreenImageActivity;
import com.norletor.appworld.activities.StudentsDashboardActivity;
import com.norletor.appworld.activities.TeacherDashBoardActivity;
import com.norletor.appworld.activities.TeacherHomeworkActivity;
import com.norletor.appworld.activities.ViewAnswerActivity;
import com.norletor.appworld.activities.ui.classwork.TeacherClassworkFragment;
import com.norletor.appworld.activities.ui.teacher_homework.TeacherHomeworkFragment;
import com.norletor.appworld.service.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import schoolserver.Reply;

public class HomeworkTest extends SchoolAppTest {

    /**
     * Every attached uri is backed by these bytes, so a file downloaded back from the server can
     * be compared byte for byte against this array to prove the upload round trip.
     */
    private static final byte[] FILE = "a scanned worksheet".getBytes(StandardCharsets.UTF_8);

    @Test
    public void teacherAddsHomeworkStudentOpensItTeacherSwipesItAway() throws Exception {
        TeacherDashBoardActivity teacher = signInTeacher();
        tap(teacher, R.id.homework);
        pick(teacher, 0);
        ListView list = teacher.findViewById(R.id.homework_listview_data);
        // The class already holds one homework row before anything is added; it is the English row
        // that survives the swipe further down.
        assertEquals(1, list.getAdapter().getCount());

        tap(teacher, R.id.add_homework);
        TeacherHomeworkActivity add = follow(teacher);
        ((EditText) add.findViewById(R.id.heading)).setText("Maths: table of 7");
        ((EditText) add.findViewById(R.id.message)).setText("Write the table of 7 twice.");
        // After attach, the add screen's file list must hold exactly one entry, the picked
        // worksheet.
        attach(add, "worksheet.png");
        assertEquals(1, ((RecyclerView) add.findViewById(R.id.file_list)).getAdapter().getItemCount());
        tap(add, R.id.save_homework);
        assertTrue(add.isFinishing());
        // The list reads two rows only after the dashboard has been paused and resumed, and the
        // new entry sits at position 0.
        returnTo(teacher);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Maths: table of 7", rowText(list, 0, R.id.heading));

        // One push to each student of II-A, titled with the heading.
        assertEquals(2, server.pushes().size());
        // A set is used because the order of the pushes is not fixed; only the set of topics and
        // each push's title matter.
        Set<String> topics = new HashSet<>();
        for (JsonObject push : server.pushes()) {
            topics.add(push.getAsJsonObject("message").get("topic").getAsString());
            assertEquals("Maths: table of 7",
                    push.getAsJsonObject("message").getAsJsonObject("notification").get("title").getAsString());
        }
        assertEquals(Set.of("1", "2"), topics);

        // The session is cleared so that the next sign-in, as a student, starts from no stored
        // session.
        forgetSession();
        StudentsDashboardActivity student = signInStudent();
        tap(student, R.id.homework);
        ListView studentList = student.findViewById(R.id.homework_listview_data);
        assertEquals(2, studentList.getAdapter().getCount());
        // A null view is enough here: the click at position 0 opens the newest entry in the
        // full-screen viewer.
        studentList.performItemClick(null, 0, 0);
        FullscreenImageActivity full = follow(student);
        assertEquals("Maths: table of 7", full.getTitle().toString());
        LinearLayout images = full.findViewById(R.id.images);
        assertEquals(1, images.getChildCount());
        // Each image view carries its file's URL as its content description, and reading that URL
        // must return exactly FILE.
        String url = images.getChildAt(0).getContentDescription().toString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(FILE, in.readAllBytes());
        }

        forgetSession();
        teacher = signInTeacher();
        tap(teacher, R.id.homework);
        pick(teacher, 0);
        list = teacher.findViewById(R.id.homework_listview_data);
        // A drag of 0.6 of the row's width to the right deletes the row from both the list and the
        // server table, leaving only the English entry.
        swipe(list, 0, 0.6f);
        assertEquals(1, list.getChildCount());
        assertEquals("English: read chapter 3", text(list.getChildAt(0), R.id.heading));
        assertEquals(1, server.data().table("homework").size());

        forgetSession();
        student = signInStudent();
        tap(student, R.id.homework);
        // The student's list shrinks as well, which shows the delete reached the server rather
        // than only the teacher's adapter.
        assertEquals(1, ((ListView) student.findViewById(R.id.homework_listview_data)).getAdapter().getCount());
    }

    @Test
    public void adminAddsClassworkStudentReadsItAdminSwipesItAway() throws Exception {
        DashBoardActivity admin = signInAdmin();
        tap(admin, R.id.classwork);
        ListView picker = admin.findViewById(R.id.listview_homework);
        // The admin's picker lists four classes. Index 2 is picked because its classwork list
        // starts empty, so the no-record view shows.
        assertEquals(4, picker.getAdapter().getCount());
        pick(admin, 2);
        assertEquals(View.VISIBLE, admin.findViewById(R.id.model_paper_listview_no_record_found).getVisibility());

        tap(admin, R.id.add_homework);
        TeacherHomeworkActivity add = follow(admin);
        // The same add screen serves classwork; its title changes, and the subject spinner opens
        // on Hindi.
        assertEquals("Add Classwork", add.getTitle().toString());
        assertEquals("Hindi", ((Spinner) add.findViewById(R.id.subject)).getSelectedItem());
        ((EditText) add.findViewById(R.id.heading)).setText("Hindi: poem");
        ((EditText) add.findViewById(R.id.message)).setText("Copied the poem from the board.");
        attach(add, "poem.jpg");
        tap(add, R.id.save_homework);
        returnTo(admin);
        ListView list = admin.findViewById(R.id.homework_listview_data);
        assertEquals(1, list.getAdapter().getCount());
        // Index 1 is the second classwork row, the one just saved after the row already present;
        // Hindi is stored with subject_id "4".
        JsonObject saved = server.data().table("classwork").get(1);
        assertEquals("4", saved.get("subject_id").getAsString());
        assertEquals(2, server.pushes().size());

        forgetSession();
        StudentsDashboardActivity student = signInStudent();
        tap(student, R.id.classwork);
        ListView studentList = student.findViewById(R.id.homework_listview_data);
        assertEquals(1, studentList.getAdapter().getCount());
        View row = studentList.getChildAt(0);
        // countImage shows how many files the entry has, here the one attached poem.
        assertEquals("1", text(row, R.id.countImage));
        ((RecyclerView) row.findViewById(R.id.image)).getChildAt(0).performClick();
        FullscreenImageActivity full = follow(student);
        assertEquals("Hindi: poem", full.getTitle().toString());
        String url = ((LinearLayout) full.findViewById(R.id.images)).getChildAt(0).getContentDescription().toString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(FILE, in.readAllBytes());
        }
        // answer_layout opens the answer screen, which shows the heading and message as typed.
        row.findViewById(R.id.answer_layout).performClick();
        ViewAnswerActivity answer = follow(student);
        assertEquals("Hindi: poem", text(answer, R.id.head));
        assertEquals("Copied the poem from the board.", text(answer, R.id.msg));

        forgetSession();
        admin = signInAdmin();
        tap(admin, R.id.classwork);
        pick(admin, 2);
        // A negative share drags the row to the left; deletion works in that direction too,
        // bringing the table back to its one earlier row.
        swipe(admin.findViewById(R.id.homework_listview_data), 0, -0.6f);
        assertEquals(1, server.data().table("classwork").size());
        assertEquals(View.VISIBLE, admin.findViewById(R.id.model_paper_listview_no_record_found).getVisibility());
    }

    @Test
    public void addScreenListsTheClassSubjectsOnceAndRefusesAMissingHeading() {
        TeacherDashBoardActivity teacher = signInTeacher();
        tap(teacher, R.id.classwork);
        pick(teacher, 0);
        tap(teacher, R.id.add_homework);
        TeacherHomeworkActivity add = follow(teacher);
        ((EditText) add.findViewById(R.id.message)).setText("Solved the sums on page 12.");
        tap(add, R.id.save_homework);
        // A missing heading sets an error on the heading field and keeps the screen open, and the
        // server table stays at one row.
        assertNotNull(((EditText) add.findViewById(R.id.heading)).getError());
        assertFalse(add.isFinishing());
        assertEquals(1, server.data().table("classwork").size());
        // The refused screen is closed by hand so the next tap starts a fresh add screen.
        add.finish();

        // A second tap offers the same subjects, not each of them twice.
        tap(teacher, R.id.add_homework);
        add = follow(teacher);
        Spinner subject = add.findViewById(R.id.subject);
        // Opening the add screen a second time still shows four subjects, English first and
        // Computer fourth.
        assertEquals(4, subject.getAdapter().getCount());
        assertEquals("English", subject.getAdapter().getItem(0));
        assertEquals("Computer", subject.getAdapter().getItem(3));
        subject.setSelection(3);
        ((EditText) add.findViewById(R.id.heading)).setText("Computer: parts");
        ((EditText) add.findViewById(R.id.message)).setText("Named the parts of a computer.");

        // With the server out of reach, the form stays as typed.
        System.setProperty("appworld.base_url", "http://127.0.0.1:1/");
        tap(add, R.id.save_homework);
        assertFalse(add.isFinishing());
        // A failed save shows this dialog text and leaves the screen open with its fields
        // untouched.
        assertEquals("SERVER ERROR. PLEASE CONTACT YOUR ADMIN", latestDialogMessage());
        // The URL is pointed back at the test server before the retry, which then succeeds.
        System.setProperty("appworld.base_url", server.baseUrl());
        tap(add, R.id.save_homework);
        assertTrue(add.isFinishing());
        JsonObject saved = server.data().table("classwork").get(1);
        // Choosing the fourth subject, Computer, saves an empty subject_id and "5" as
        // optional_subject_id. With nothing attached, hw_photo is empty.
        assertEquals("", saved.get("subject_id").getAsString());
        assertEquals("5", saved.get("optional_subject_id").getAsString());
        assertEquals("", saved.get("hw_photo").getAsString());
    }

    @Test
    public void shortDragKeepsTheRowAndTheLastRowSwipedShowsNoRecord() {
        TeacherDashBoardActivity teacher = signInTeacher();
        tap(teacher, R.id.homework);
        pick(teacher, 0);
        ListView list = teacher.findViewById(R.id.homework_listview_data);
        // A drag of 0.2 of the width is too short to delete: the row snaps back to translation 0
        // and the server keeps it.
        swipe(list, 0, 0.2f);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0f, list.getChildAt(0).getTranslationX(), 0f);
        assertEquals(1, server.data().table("homework").size());

        // A tap still opens the row; this one has no file.
        list.performItemClick(list.getChildAt(0), 0, 0);
        FullscreenImageActivity full = follow(teacher);
        // For an entry without files, the viewer shows its no_image view.
        assertEquals(View.VISIBLE, full.findViewById(R.id.no_image).getVisibility());

        swipe(list, 0, 0.6f);
        assertEquals(0, list.getAdapter().getCount());
        // Swiping away the only row empties the adapter and shows the no-record view.
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.model_paper_listview_no_record_found).getVisibility());
        assertEquals(0, server.data().table("homework").size());
    }

    /** Clears the stored session directly, without the dashboard's sign-out. */
    static void forgetSession() {
        // A fresh SessionManager built on the application context is used, so no dashboard has to
        // be running.
        new SessionManager(RuntimeEnvironment.getApplication()).getSessionLogout();
    }

    /** Drags a row sideways by the given share of its width and lets go. */
    static void swipe(ListView list, int position, float share) {
        // getChildAt counts only visible children, so the first visible position is subtracted;
        // for example position 3 with first visible 2 gives child 1. The row must be on screen,
        // otherwise row is null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Starting a quarter of the width in keeps a rightward drag of 0.6 inside the row: 0.25 +
        // 0.6 ends at 0.85 of the width.
        float x = row.getWidth() / 4f;
        // The vertical point is the row's top plus half the heading's bottom edge; for example top
        // 100 and heading bottom 40 give y 120, inside the heading band.
        float y = row.getTop() + row.findViewById(R.id.heading).getBottom() / 2f;
        // dx keeps the sign of share, so a negative share drags left.
        float dx = row.getWidth() * share;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves 10 ms apart each add a fifth of dx; with width 400 and share 0.6, dx is 240
        // and the moves reach +48, +96, +144, +192 and +240.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
        }
        // The release comes at +60 ms at the full offset, after the last move.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Fake time is advanced one second so any slide-out or snap-back animation and delayed
        // posts finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** Taps a row of the class picker. */
    static void pick(Activity dashboard, int position) {
        ListView picker = dashboard.findViewById(R.id.listview_homework);
        // A null view is passed, with the position also used as the item id.
        picker.performItemClick(null, position, position);
        settle();
    }

    /** Picks a file in the system's file chooser that the add screen opened. */
    static void attach(Activity add, String name) {
        // Only the trailing name differs between calls; the uri just needs to be one the content
        // resolver shadow can match.
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/" + name);
        // A ByteArrayInputStream can be read only once, so each call registers a fresh stream for
        // its own uri.
        shadowOf(add.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(FILE));
        tap(add, R.id.attach_file);
        // The tap on attach_file must have started an activity for result; its intent is checked
        // to be a GET_CONTENT picker.
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // Delivering RESULT_OK with the uri as data stands for the user choosing that file in the
        // picker.
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The dashboard comes back to the front after the screen started from it has finished. */
    static void returnTo(Activity dashboard) {
        // The host does not bring the dashboard back to the front when the screen started from it
        // finishes, so the pause-then-resume pair is driven through the activity reflector. This
        // lets whatever the dashboard does on resume run. The pause comes first because the
        // lifecycle moves from resumed to paused before it can resume again.
        ActivityReflector lifecycle = reflector(ActivityReflector.class, dashboard);
        lifecycle.performPause();
        lifecycle.performResume(true, "returned");
        settle();
    }

    /** A reused row of the homework list shows only its own entry's files and their count. */
    @Test
    public void aReusedHomeworkRowShowsOnlyItsOwnFiles() {
        // A second homework row with a file path is added to the same class, so the list holds one
        // row with a file and one without.
        server.data().table("homework").add(Reply.obj("hw_id", "2", "session_id", "3", "class_id", "2",
                "section_id", "1", "teacher_id", "2", "subject_id", "1", "optional_subject_id", "",
                "heading", "Maths: table of 7", "message", "Write the table of 7 twice.",
                "hw_photo", "uploads/seed/staff-1.png", "date_time", "2026-12-15 10:00:00"));
        TeacherDashBoardActivity teacher = signInTeacher();
        tap(teacher, R.id.homework);
        pick(teacher, 0);
        ListView list = teacher.findViewById(R.id.homework_listview_data);
        // Passing row 0's view as the convertView for position 1 mimics ListView recycling. The
        // English entry has no files, so its image strip must end up with no adapter at all.
        View reused = list.getAdapter().getView(1, row(list, 0), list);
        assertEquals("English: read chapter 3", text(reused, R.id.heading));
        assertNull(((RecyclerView) reused.findViewById(R.id.image)).getAdapter());

        // Reusing the view once more for position 0 must bring its file count back to "1".
        reused = list.getAdapter().getView(0, reused, list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.countImage).getVisibility());
        assertEquals("1", text(reused, R.id.countImage));
    }

    /** A teacher mapped to two classes sees only the picked one's rows, and back returns to the picker. */
    @Test
    public void teacherMappedToTwoClassesSeesThePickedClassAndBackReturnsToThePicker() {
        // This extra permission row maps the same employee to a second class, so the teacher's
        // picker shows two classes.
        server.data().table("subject_permissions").add(Reply.obj("emp_id", "2", "class_id", "1", "section_id", "1",
                "subjects", "1", "optional_subjects", ""));
        // The homework row goes to class 1 and the classwork row to class 2, so each section's
        // list shows only the picked class's own row.
        server.data().table("homework").add(Reply.obj("hw_id", "2", "session_id", "3", "class_id", "1",
                "section_id", "1", "teacher_id", "2", "subject_id", "1", "optional_subject_id", "",
                "heading", "English: letters G to L", "message", "Write the letters G to L.", "hw_photo", "",
                "date_time", "2026-12-15 10:00:00"));
        server.data().table("classwork").add(Reply.obj("hw_id", "2", "session_id", "3", "class_id", "2",
                "section_id", "1", "teacher_id", "2", "subject_id", "2", "optional_subject_id", "",
                "heading", "Maths: sums on page 12", "message", "Solved the sums on page 12.", "hw_photo", "",
                "date_time", "2026-12-15 11:00:00"));
        TeacherDashBoardActivity teacher = signInTeacher();

        tap(teacher, R.id.homework);
        assertEquals(2, ((ListView) teacher.findViewById(R.id.listview_homework)).getAdapter().getCount());
        pick(teacher, 0);
        ListView list = teacher.findViewById(R.id.homework_listview_data);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("English: letters G to L", rowText(list, 0, R.id.heading));
        // The first back press returns from the list to the picker inside the same fragment, with
        // the admin_attendence view shown again. The second back press leaves the homework
        // fragment.
        teacher.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertTrue(currentScreen(teacher) instanceof TeacherHomeworkFragment);
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.admin_attendence).getVisibility());
        teacher.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertFalse(currentScreen(teacher) instanceof TeacherHomeworkFragment);

        tap(teacher, R.id.classwork);
        pick(teacher, 0);
        list = teacher.findViewById(R.id.homework_listview_data);
        assertEquals(1, list.getAdapter().getCount());
        // The first classwork class shows a single row, not the Maths entry added above.
        assertEquals("English: letters A to F", rowText(list, 0, R.id.heading));
        teacher.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertTrue(currentScreen(teacher) instanceof TeacherClassworkFragment);
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.admin_attendence).getVisibility());
    }

    /** A pull on the student's classwork reloads it and the spinner stops. */
    @Test
    public void studentPullsClassworkToReloadIt() {
        StudentsDashboardActivity student = signInStudent();
        tap(student, R.id.classwork);
        // The student's classwork starts empty, and the row added next reaches the list only
        // through a pull.
        assertEquals(View.VISIBLE, student.findViewById(R.id.model_paper_listview_no_record_found).getVisibility());

        server.data().table("classwork").add(Reply.obj("hw_id", "2", "session_id", "3", "class_id", "2",
                "section_id", "1", "teacher_id", "2", "subject_id", "2", "optional_subject_id", "",
                "heading", "Maths: sums on page 12", "message", "Solved the sums on page 12.", "hw_photo", "",
                "date_time", "2026-12-15 11:00:00"));
        SwipeRefreshLayout swipeRefresh = student.findViewById(R.id.swipeRefresh);
        pull(swipeRefresh);
        // Once the reload completes, the spinner is off and list_delete_data is shown.
        assertFalse(swipeRefresh.isRefreshing());
        assertEquals(View.VISIBLE, student.findViewById(R.id.list_delete_data).getVisibility());
        ListView list = student.findViewById(R.id.homework_listview_data);
        assertEquals(1, list.getAdapter().getCount());

        server.data().table("classwork").add(Reply.obj("hw_id", "3", "session_id", "3", "class_id", "2",
                "section_id", "1", "teacher_id", "2", "subject_id", "4", "optional_subject_id", "",
                "heading", "Hindi: poem", "message", "Copied the poem from the board.", "hw_photo", "",
                "date_time", "2026-12-16 11:00:00"));
        pull(swipeRefresh);
        assertEquals(2, list.getAdapter().getCount());
        // The entry added later appears at position 0, and tapping it opens the viewer titled with
        // its heading.
        assertEquals("Hindi: poem", rowText(list, 0, R.id.heading));
        list.performItemClick(null, 0, 0);
        FullscreenImageActivity full = follow(student);
        assertEquals("Hindi: poem", full.getTitle().toString());
    }

    /** Drags down from the top of a pull-to-refresh layout and lets go. */
    static void pull(SwipeRefreshLayout swipeRefresh) {
        // The drag runs down the middle of the layout, starting 10 px from the top.
        float x = swipeRefresh.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves of 100 px each carry the touch from y 10 down to 510, a 500 px pull.
            swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 10 + 100 * i, 0));
        }
        swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, 510, 0));
        // The spinner's move into place, which starts the refresh when it ends, runs as the screen
        // is drawn, which the host does not do; it is ended here instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The private circle view is reached by its field name, so this step throws if that field
        // is absent.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(swipeRefresh, "mCircleView"), "onAnimationEnd");
        settle();
    }
}
