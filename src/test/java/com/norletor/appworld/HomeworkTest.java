package com.norletor.appworld;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norletor.appworld.activities.FullscreenImageActivity;
import com.norletor.appworld.activities.StudentsDashboardActivity;
import com.norletor.appworld.activities.TeacherDashBoardActivity;
import com.norletor.appworld.activities.TeacherHomeworkActivity;
import com.norletor.appworld.service.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ActivityReflector;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

public class HomeworkTest extends SchoolAppTest {

    private static final byte[] FILE = "a scanned worksheet".getBytes(StandardCharsets.UTF_8);

    @Test
    public void teacherAddsHomeworkStudentOpensItTeacherSwipesItAway() throws Exception {
        TeacherDashBoardActivity teacher = signInTeacher();
        tap(teacher, R.id.homework);
        pick(teacher, 0);
        ListView list = teacher.findViewById(R.id.homework_listview_data);
        assertEquals(1, list.getAdapter().getCount());

        tap(teacher, R.id.add_homework);
        TeacherHomeworkActivity add = follow(teacher);
        ((EditText) add.findViewById(R.id.heading)).setText("Maths: table of 7");
        ((EditText) add.findViewById(R.id.message)).setText("Write the table of 7 twice.");
        attach(add, "worksheet.png");
        tap(add, R.id.save_homework);
        assertTrue(add.isFinishing());
        returnTo(teacher);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Maths: table of 7", rowText(list, 0, R.id.heading));

        List<JsonObject> pushes = server.pushes();
        assertEquals(2, pushes.size());
        System.out.println(pushes);

        signOut();
        StudentsDashboardActivity student = signInStudent();
        tap(student, R.id.homework);
        ListView studentList = student.findViewById(R.id.homework_listview_data);
        assertEquals(2, studentList.getAdapter().getCount());
        System.out.println("children " + studentList.getChildCount() + " " + studentList.getHeight());
        studentList.performItemClick(null, 0, 0);
        FullscreenImageActivity full = follow(student);
        assertEquals("Maths: table of 7", full.getTitle().toString());
        LinearLayout images = full.findViewById(R.id.images);
        assertEquals(1, images.getChildCount());
        String url = images.getChildAt(0).getContentDescription().toString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(FILE, in.readAllBytes());
        }

        signOut();
        teacher = signInTeacher();
        tap(teacher, R.id.homework);
        pick(teacher, 0);
        list = teacher.findViewById(R.id.homework_listview_data);
        System.out.println("teacher children " + list.getChildCount() + " " + list.getHeight());
        swipe(list, 0, 0.6f);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, server.data().table("homework").size());
    }

    static void signOut() {
        new SessionManager(RuntimeEnvironment.getApplication()).getSessionLogout();
    }

    /** Drags a row sideways by the given share of its width and lets go. */
    static void swipe(ListView list, int position, float share) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getWidth() / 4f;
        float y = row.getTop() + row.findViewById(R.id.heading).getBottom() / 2f;
        float dx = row.getWidth() * share;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** Taps a row of the class picker. */
    static void pick(Activity dashboard, int position) {
        ListView picker = dashboard.findViewById(R.id.listview_homework);
        picker.performItemClick(null, position, position);
        settle();
    }

    /** Picks a file in the system's file chooser that the add screen opened. */
    static void attach(Activity add, String name) {
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/" + name);
        shadowOf(add.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(FILE));
        tap(add, R.id.attach_file);
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The dashboard comes back to the front after the screen started from it has finished. */
    static void returnTo(Activity dashboard) {
        ActivityReflector lifecycle = reflector(ActivityReflector.class, dashboard);
        lifecycle.performPause();
        lifecycle.performResume(true, "returned");
        settle();
    }

    static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
