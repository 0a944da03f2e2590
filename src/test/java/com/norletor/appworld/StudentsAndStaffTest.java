package com.norletor.appworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.norletor.appworld.activities.EmployeeDetailActivity;
import com.norletor.appworld.activities.EmployeeListActivity;
import com.norletor.appworld.activities.StudentDetailByUserActivity;
import com.norletor.appworld.activities.StudentDetailListActivity;

import org.junit.Test;

import schoolserver.SchoolData;

public class StudentsAndStaffTest extends SchoolAppTest {

    /** Picks the spinner entry whose text is the given one and lets its listener run. */
    static void select(Activity activity, int spinnerId, String text) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(text)) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the spinner");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list's row views, laid out. */
    static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.studentList);
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /** Searches the students of class-section II - A from the home tile and opens the result list. */
    static StudentDetailListActivity findClass(FragmentActivity dashboard) {
        tap(dashboard, R.id.student_detail);
        select(dashboard, R.id.class_section, "II - A");
        tap(dashboard, R.id.submit);
        return follow(dashboard);
    }

    private JsonObject student(String id) {
        return server.data().row("students", "student_id", id);
    }

    @Test
    public void aClassesStudentsAreFoundAndOneProfileShows() {
        FragmentActivity dashboard = signInAdmin();
        StudentDetailListActivity list = findClass(dashboard);
        assertEquals("Total Student - 2", text(list, R.id.count));
        assertEquals("Diya Singh", ((TextView) row(list, 1).findViewById(R.id.name)).getText().toString());

        row(list, 0).findViewById(R.id.view_button).performClick();
        StudentDetailByUserActivity profile = follow(list);
        assertEquals("Aarav Gupta", text(profile, R.id.name));
        assertEquals("II-A", text(profile, R.id.classes));
        assertEquals("Red House", text(profile, R.id.house));
        assertEquals("New Delhi", text(profile, R.id.city));
    }

    @Test
    public void staffAreFoundByDepartmentAndOnesDetailsShow() {
        FragmentActivity dashboard = signInAdmin();
        tap(dashboard, R.id.staff_detail);
        select(dashboard, R.id.department_spinner, "Academics");
        select(dashboard, R.id.designation_spinner, "Primary Teacher");
        tap(dashboard, R.id.submit);
        EmployeeListActivity list = follow(dashboard);
        ListView rows = list.findViewById(R.id.studentList);
        assertEquals(1, rows.getCount());

        shadowOf(rows).performItemClick(0);
        EmployeeDetailActivity detail = follow(list);
        assertEquals("Rahul Verma", text(detail, R.id.name));
        assertEquals("Academics", text(detail, R.id.department));
        assertEquals("Primary Teacher", text(detail, R.id.designation));
    }

    @Test
    public void theTeachersOwnProfileShowsThem() {
        FragmentActivity dashboard = signInTeacher();
        tap(dashboard, R.id.studentprofile);
        assertEquals("Rahul Verma", text(dashboard, R.id.name));
        assertEquals("EMP002", text(dashboard, R.id.emp_code));
        assertEquals("Teacher", text(dashboard, R.id.emp_type));
    }

    @Test
    public void theStudentsOwnProfileShowsThem() {
        FragmentActivity dashboard = signInStudent();
        tap(dashboard, R.id.studentprofile);
        assertEquals("Aarav Gupta", text(dashboard, R.id.name));
        assertEquals("II - A", text(dashboard, R.id.classes));
        assertEquals("ADM1001", text(dashboard, R.id.enrollment));
        assertEquals("A+", text(dashboard, R.id.bloodgroup));
    }
}
