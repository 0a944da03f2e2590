package com.norletor.appworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.JsonObject;
import com.norletor.appworld.activities.AttendenceActivity;
import com.norletor.appworld.activities.StudentsDashboardActivity;
import com.norletor.appworld.activities.TeacherDashBoardActivity;
import com.norletor.appworld.activities.ui.attendence.AttendenceClassFragment;
import com.norletor.appworld.activities.ui.attendence.AttendenceFragment;
import com.norletor.appworld.activities.ui.attendence.AttendenceListsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import sun.bob.mcalendarview.vo.DateData;

public class AttendanceTest extends SchoolAppTest {

    private static final LocalDate TODAY = LocalDate.now();
    private static final String TODAY_SHOWN = TODAY.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));

    @Test
    public void teacherTakesClassAttendanceAndTheOverviewAndStudentCalendarCountIt() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        tap(dashboard, R.id.student_attendence);
        AttendenceFragment overview = currentScreen(dashboard);
        overview.requireView().findViewById(R.id.add_attendence).performClick();
        AttendenceActivity sheet = follow(dashboard);
        assertEquals(TODAY_SHOWN, text(sheet.findViewById(R.id.date_text)));

        openClass(sheet, 0);
        ListView students = sheet.findViewById(R.id.listview_student);
        assertEquals(2, students.getAdapter().getCount());
        assertEquals("Aarav Gupta", text(row(students, 0).findViewById(R.id.student_name)));
        row(students, 0).findViewById(R.id.student_present).performClick();
        row(students, 1).findViewById(R.id.student_absent).performClick();
        tap(sheet, R.id.submit);
        assertTrue(sheet.isFinishing());
        assertEquals(List.of("1 Present", "2 Absent"), studentMarks(TODAY.toString()));
        assertEquals(List.of("1: Aarav Gupta is marked Present on " + TODAY_SHOWN + ".",
                "2: Diya Singh is marked Absent on " + TODAY_SHOWN + "."), pushes());

        dashboard.getOnBackPressedDispatcher().onBackPressed();
        tap(dashboard, R.id.student_attendence);
        overview = currentScreen(dashboard);
        ListView byClass = tab(overview, AttendenceClassFragment.class).requireView().findViewById(R.id.listview);
        assertEquals(1, byClass.getAdapter().getCount());
        View classRow = row(byClass, 0);
        assertEquals("II-A", text(classRow.findViewById(R.id.month)));
        assertEquals("1", text(classRow.findViewById(R.id.present)));
        assertEquals("1", text(classRow.findViewById(R.id.absent)));
        assertEquals(List.of(50f, 50f, 0f, 0f), slices(overview));

        signOut(dashboard);
        StudentsDashboardActivity student = signInStudent();
        tap(student, R.id.student_attendence);
        Fragment calendar = currentScreen(student);
        DateData marked = (DateData) calendar.requireView().findViewById(R.id.calendar_view)
                .findViewWithTag(new DateData(TODAY.getYear(), TODAY.getMonthValue(), TODAY.getDayOfMonth())).getTag();
        assertEquals(student.getResources().getColor(R.color.textColorGreen), marked.getMarkStyle().getColor());
    }

    /** Logs out through the dashboard's menu, confirming the question. */
    private static void signOut(Activity dashboard) {
        shadowOf(dashboard).clickMenuItem(R.id.action_settings);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void openClass(AttendenceActivity sheet, int position) {
        ListView classes = sheet.findViewById(R.id.listview_homework);
        classes.performItemClick(row(classes, position), position, position);
        settle();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static <T extends Fragment> T tab(Fragment parent, Class<T> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static List<Float> slices(Fragment overview) {
        PieDataSet set = ((PieChart) overview.requireView().findViewById(R.id.piechart)).getData().getDataSet();
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            values.add(set.getEntryForIndex(i).getValue());
        }
        return values;
    }

    private List<String> studentMarks(String date) {
        List<String> marks = new ArrayList<>();
        for (JsonObject row : server.data().rows("student_attendance", "date", date)) {
            marks.add(row.get("student_id").getAsString() + " " + row.get("status").getAsString());
        }
        return marks;
    }

    /** Each push as "topic: body", sorted (they are sent side by side). */
    private List<String> pushes() {
        List<String> pushes = new ArrayList<>();
        for (JsonObject push : server.pushes()) {
            JsonObject message = push.getAsJsonObject("message");
            pushes.add(message.get("topic").getAsString() + ": "
                    + message.getAsJsonObject("notification").get("body").getAsString());
        }
        pushes.sort(null);
        return pushes;
    }
}
