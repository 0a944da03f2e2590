/*
 * Drives the attendance screens through the app's UI against the test server in server and checks
 * what a submit leaves behind. A teacher or admin opens a marking sheet from a dashboard tile,
 * marks students or staff and submits; the tests then read the stored rows (studentMarks), the
 * sent pushes (pushes), the overview tabs and pie chart (tab, slices) and the calendar of the
 * person marked (todaysMark). Several tests edit the server's tables or stop it before or during
 * the flow to reach empty, failing or malformed cases. The private helpers at the bottom wrap the
 * taps, waits and lookups the tests repeat.
 */
package com.norletor.appworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.norletor.appworld.activities.AttendenceActivity;
import com.norletor.appworld.activities.DashBoardActivity;
import com.norletor.appworld.activities.EmployeeAttendenceActivity;
import com.norletor.appworld.activities.StudentsDashboardActivity;
import com.norletor.appworld.activities.TeacherDashBoardActivity;
import com.norletor.appworld.activities.ui.attendence.AttendenceClassFragment;
import com.norletor.appworld.activities.ui.attendence.AttendenceDateWiseFragment;
import com.norletor.appworld.activities.ui.attendence.AttendenceFragment;
import com.norletor.appworld.activities.ui.attendence.AttendenceListsFragment;
import com.norletor.appworld.activities.ui.employeeAttendence.EmployeeAttendenceByDesignationFragment;
import com.norletor.appworld.activities.ui.employeeAttendence.EmployeeAttendenceDateWiseFragment;
import com.norletor.appworld.activities.ui.employeeAttendence.EmployeeAttendenceFragment;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import schoolserver.Reply;
import sun.bob.mcalendarview.vo.DateData;

public class AttendanceTest extends SchoolAppTest {

    private static final LocalDate TODAY = LocalDate.now();
    /**
     * The form the sheet's date field shows: day 5 of month 3 is shown as 05/03 and the year.
     */
    private static final String TODAY_SHOWN = TODAY.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));

    @Test
    public void teacherTakesClassAttendanceAndTheOverviewAndStudentCalendarCountIt() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        AttendenceActivity sheet = openSheet(dashboard, R.id.student_attendence);
        assertEquals(TODAY_SHOWN, text(sheet.findViewById(R.id.date_text)));

        // Picks the first class on the sheet, which for this teacher holds exactly two students.
        openClass(sheet, 0);
        ListView students = sheet.findViewById(R.id.listview_student);
        assertEquals(2, students.getAdapter().getCount());
        assertEquals("Aarav Gupta", text(row(students, 0).findViewById(R.id.student_name)));
        row(students, 0).findViewById(R.id.student_present).performClick();
        row(students, 1).findViewById(R.id.student_absent).performClick();
        tap(sheet, R.id.submit);
        // The sheet closes itself after a successful submit.
        assertTrue(sheet.isFinishing());
        // Each stored mark reads as "student_id status" for the given ISO date, so student 1 is
        // present and student 2 absent.
        assertEquals(List.of("1 Present", "2 Absent"), studentMarks(TODAY.toString()));
        // pushes() sorts its result, so the order here is the sorted order and not the order of
        // sending.
        assertEquals(List.of("1: Aarav Gupta is marked Present on " + TODAY_SHOWN + ".",
                "2: Diya Singh is marked Absent on " + TODAY_SHOWN + "."), pushes());

        // Going back and tapping the tile again opens a new overview, which reads the marks just
        // stored.
        dashboard.getOnBackPressedDispatcher().onBackPressed();
        tap(dashboard, R.id.student_attendence);
        AttendenceFragment overview = currentScreen(dashboard);
        ListView byClass = tab(overview, AttendenceClassFragment.class).requireView().findViewById(R.id.listview);
        assertEquals(1, byClass.getAdapter().getCount());
        View classRow = row(byClass, 0);
        assertEquals("II-A", text(classRow.findViewById(R.id.month)));
        assertEquals("1", text(classRow.findViewById(R.id.present)));
        assertEquals("1", text(classRow.findViewById(R.id.absent)));
        // The slice order follows from this test and the two below: present, absent, leave, half
        // day, each as a percentage; one of two present gives 50 and one of two absent gives 50.
        assertEquals(List.of(50f, 50f, 0f, 0f), slices(overview));

        signOut(dashboard);
        // The student signed in here is expected to see today's cell in the green present colour.
        assertEquals(dashboard.getResources().getColor(R.color.textColorGreen),
                todaysMark(signInStudent(), R.id.student_attendence));
    }

    @Test
    public void adminMarksStaffAndTheStaffOverviewAndTeacherCalendarCountIt() {
        DashBoardActivity dashboard = signInAdmin();
        EmployeeAttendenceActivity sheet = openSheet(dashboard, R.id.employee_attendence);
        ListView staff = sheet.findViewById(R.id.listview_student);
        assertEquals(2, staff.getAdapter().getCount());
        // The name check makes sure the leave mark below lands on the intended person.
        assertEquals("Rahul Verma", text(row(staff, 1).findViewById(R.id.student_name)));
        row(staff, 0).findViewById(R.id.student_present).performClick();
        row(staff, 1).findViewById(R.id.student_leave).performClick();
        tap(sheet, R.id.submit);
        assertTrue(sheet.isFinishing());
        assertEquals(List.of("1: Anita Sharma is marked Present on " + TODAY_SHOWN + ".",
                "2: Rahul Verma is marked Leave on " + TODAY_SHOWN + "."), pushes());

        dashboard.getOnBackPressedDispatcher().onBackPressed();
        tap(dashboard, R.id.employee_attendence);
        EmployeeAttendenceFragment overview = currentScreen(dashboard);
        ListView byEmployee = tab(overview, EmployeeAttendenceByDesignationFragment.class).requireView()
                .findViewById(R.id.listview);
        assertEquals("P", text(row(byEmployee, 0).findViewById(R.id.status)));
        assertEquals("L", text(row(byEmployee, 1).findViewById(R.id.status)));
        // One of two staff present and one on leave gives 50 for present and 50 for leave.
        assertEquals(List.of(50f, 0f, 50f, 0f), slices(overview));

        signOut(dashboard);
        // The teacher signed in here is expected to carry the Leave mark just given, shown in
        // orange.
        assertEquals(dashboard.getResources().getColor(R.color.orange),
                todaysMark(signInTeacher(), R.id.teacher_attendence));
    }

    @Test
    public void submittingWithNobodyMarkedStoresAndPushesNothing() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        AttendenceActivity sheet = openSheet(dashboard, R.id.student_attendence);
        openClass(sheet, 0);
        tap(sheet, R.id.submit);
        // An empty submit must neither write rows for today nor send any push.
        assertEquals(List.of(), studentMarks(TODAY.toString()));
        assertEquals(List.of(), pushes());
    }

    @Test
    public void selectAllOnAPickedDayAndTheOverviewShowsItsPercentages() {
        LocalDate yesterday = TODAY.minusDays(1);
        // The host's framework clock starts in 1970; the CalendarView takes "today" from it.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        TeacherDashBoardActivity dashboard = signInTeacher();
        AttendenceActivity sheet = openSheet(dashboard, R.id.student_attendence);
        openClass(sheet, 0);
        // Moving the calendar to yesterday must also update the date field.
        pickDate(sheet, R.id.calender, yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth());
        assertEquals(yesterday.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(sheet.findViewById(R.id.date_text)));
        // The sheet-level leave button acts as select-all: every row's leave button turns fully
        // opaque, opacity being how a chosen mark shows.
        tap(sheet, R.id.student_leave);
        ListView students = sheet.findViewById(R.id.listview_student);
        assertEquals(1f, row(students, 0).findViewById(R.id.student_leave).getAlpha(), 0f);
        assertEquals(1f, row(students, 1).findViewById(R.id.student_leave).getAlpha(), 0f);
        // Select-all marks stay editable row by row, so the second student ends as half day.
        row(students, 1).findViewById(R.id.student_halfleave).performClick();
        tap(sheet, R.id.submit);
        assertEquals(List.of("1 Leave", "2 Half Day"), studentMarks(yesterday.toString()));

        dashboard.getOnBackPressedDispatcher().onBackPressed();
        tap(dashboard, R.id.student_attendence);
        AttendenceFragment overview = currentScreen(dashboard);
        ListView months = tab(overview, AttendenceListsFragment.class).requireView().findViewById(R.id.listview);
        // The month list is expected to end with yesterday's month.
        View lastMonth = row(months, months.getAdapter().getCount() - 1);
        assertEquals(yesterday.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)),
                text(lastMonth.findViewById(R.id.month)));
        // The month holds two marks: none present, one leave (50%) and one half day (50%).
        assertEquals("0%", text(lastMonth.findViewById(R.id.present)));
        assertEquals("50%", text(lastMonth.findViewById(R.id.leave)));
        assertEquals("50%", text(lastMonth.findViewById(R.id.halfleave)));

        ((TabLayout) overview.requireView().findViewById(R.id.tab_indicator)).getTabAt(2).select();
        // Lets the date-wise tab create its view before it is looked up.
        settle();
        pickDay(tab(overview, AttendenceDateWiseFragment.class).requireView(), yesterday);
        // Yesterday's two marks give 50 for leave and 50 for half day.
        assertEquals(List.of(0f, 0f, 50f, 50f), slices(overview));
    }

    @Test
    public void aDayWithoutStaffMarksGivesTheStaffOverviewNoShares() {
        LocalDate yesterday = TODAY.minusDays(1);
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        DashBoardActivity dashboard = signInAdmin();
        tap(dashboard, R.id.employee_attendence);
        EmployeeAttendenceFragment overview = currentScreen(dashboard);
        ((TabLayout) overview.requireView().findViewById(R.id.tab_indicator)).getTabAt(2).select();
        settle();
        pickDay(tab(overview, EmployeeAttendenceDateWiseFragment.class).requireView(), yesterday);
        // A day with no staff marks must still yield four slices, all zero.
        assertEquals(List.of(0f, 0f, 0f, 0f), slices(overview));
    }

    private static void openClass(AttendenceActivity sheet, int position) {
        ListView classes = sheet.findViewById(R.id.listview_homework);
        // The row's view is passed as the clicked view and the position doubles as the id;
        // settle() then lets the class's students load.
        classes.performItemClick(row(classes, position), position, position);
        settle();
    }

    /** Opens the overview from its home tile and the marking screen from its button. */
    private static <T extends Activity> T openSheet(Activity dashboard, int tile) {
        tap(dashboard, tile);
        ((Fragment) currentScreen((FragmentActivity) dashboard)).requireView().findViewById(R.id.add_attendence).performClick();
        return follow(dashboard);
    }

    /** Opens the own-attendance calendar from its home tile: the colour today is marked with. */
    private static int todaysMark(FragmentActivity dashboard, int tile) {
        tap(dashboard, tile);
        // Each day cell is tagged with its DateData, so a lookup with an equal DateData finds
        // today's cell; its mark style is expected to be set.
        View cell = ((Fragment) currentScreen(dashboard)).requireView().findViewById(R.id.calendar_view)
                .findViewWithTag(new DateData(TODAY.getYear(), TODAY.getMonthValue(), TODAY.getDayOfMonth()));
        return ((DateData) cell.getTag()).getMarkStyle().getColor();
    }

    /** Taps the day on a CalendarView, as a tap on the day's cell of its month page reaches it. */
    private static void pickDay(View calendarView, LocalDate day) {
        // A month page of the platform CalendarView exposes its days as virtual accessibility
        // nodes whose id is the day of the month, so day 4 is node 4. Several month pages can be
        // laid out at once, so the node's content description, the full date in the default
        // locale, picks the page showing the right month before ACTION_CLICK taps it.
        String described = day.format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.getDefault()));
        for (View view : descendants(calendarView)) {
            AccessibilityNodeProvider cells = view.getAccessibilityNodeProvider();
            if (cells != null && described.equals(String.valueOf(
                    cells.createAccessibilityNodeInfo(day.getDayOfMonth()).getContentDescription()))) {
                cells.performAction(day.getDayOfMonth(), AccessibilityNodeInfo.ACTION_CLICK, null);
                settle();
                return;
            }
        }
        // Reached when no laid-out page describes that date.
        throw new AssertionError("no cell for " + described);
    }

    private static List<View> descendants(View view) {
        // Depth-first, with the view itself first.
        List<View> all = new ArrayList<>(List.of(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(descendants(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    private static <T extends Fragment> T tab(Fragment parent, Class<T> type) {
        // Returns the first child fragment of the type, so the tab must already exist, which is
        // why callers settle after selecting it.
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static List<Float> slices(Fragment overview) {
        // Values come back in the data set's entry order, the order the assertions compare
        // against.
        PieDataSet set = ((PieChart) overview.requireView().findViewById(R.id.piechart)).getData().getDataSet();
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            values.add(set.getEntryForIndex(i).getValue());
        }
        return values;
    }

    private List<String> studentMarks(String date) {
        List<String> marks = new ArrayList<>();
        // Rows of student_attendance whose date column equals the given string.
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
        // A null comparator sorts by String's natural order.
        pushes.sort(null);
        return pushes;
    }

    @Test
    public void aSheetOpenedBeforeAnyClassIsCachedOpensEmptyAndListsTheClassesNextTime() {
        List<JsonObject> classes = new ArrayList<>(server.data().table("class_sections"));
        // Classes are removed before sign-in and put back on the server afterwards, so the app has
        // no classes cached when the first sheet opens.
        server.data().table("class_sections").clear();
        DashBoardActivity dashboard = signInAdmin();
        server.data().table("class_sections").addAll(classes);
        AttendenceActivity sheet = openSheet(dashboard, R.id.student_attendence);
        // The first sheet opens with an empty class list.
        assertEquals(0, ((ListView) sheet.findViewById(R.id.listview_homework)).getCount());

        // Closing the sheet and backing out of the overview makes the next openSheet go through
        // the tile again.
        sheet.finish();
        dashboard.getOnBackPressedDispatcher().onBackPressed();
        sheet = openSheet(dashboard, R.id.student_attendence);
        // The second sheet lists every class put back on the server.
        assertEquals(classes.size(), ((ListView) sheet.findViewById(R.id.listview_homework)).getCount());
    }

    @Test
    public void aTeacherWithNoClassMappingFindsTheirOwnClass() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        // The staff row with emp_id 2 is the signed-in teacher here; with no class_id and no
        // subject permissions, the teacher has no class mapping left.
        server.data().row("staff", "emp_id", "2").addProperty("class_id", "");
        server.data().table("subject_permissions").removeIf(row -> "2".equals(row.get("emp_id").getAsString()));
        AttendenceActivity sheet = openSheet(dashboard, R.id.student_attendence);
        ListView classes = sheet.findViewById(R.id.listview_homework);
        // The teacher's own class is expected last in the list, labelled "# - #".
        int own = classes.getAdapter().getCount() - 1;
        assertEquals("# - #", text(row(classes, own).findViewById(R.id.class_homework)));

        openClass(sheet, own);
        ListView students = sheet.findViewById(R.id.listview_student);
        // Opening that class still lists its students.
        assertEquals("Aarav Gupta", text(row(students, 0).findViewById(R.id.student_name)));
    }

    @Test
    public void selectAllAndSubmitOnASheetThatFailedToLoadDoNothing() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        AttendenceActivity sheet = openSheet(dashboard, R.id.student_attendence);
        // The server is stopped after the sheet opens, so loading the class's students fails and
        // the error dialog appears.
        server.stop();
        openClass(sheet, 0);
        assertEquals("SERVER ERROR. PLEASE CONTACT YOUR ADMIN", latestDialogMessage());
        tap(sheet, R.id.student_present);
        tap(sheet, R.id.submit);
        // Select-all and submit on the empty sheet must leave it open.
        assertFalse(sheet.isFinishing());
    }

    @Test
    public void selectAllAndSubmitOnAStaffSheetThatFailedToLoadDoNothing() {
        DashBoardActivity dashboard = signInAdmin();
        tap(dashboard, R.id.employee_attendence);
        // Stopped before the sheet opens, so the staff list on the sheet fails to load.
        server.stop();
        ((Fragment) currentScreen(dashboard)).requireView().findViewById(R.id.add_attendence).performClick();
        EmployeeAttendenceActivity sheet = follow(dashboard);
        assertEquals("SERVER ERROR. PLEASE CONTACT YOUR ADMIN", latestDialogMessage());
        tap(sheet, R.id.student_leave);
        tap(sheet, R.id.submit);
        assertFalse(sheet.isFinishing());
    }

    /** Staff whose photo is empty show the fallback picture, in a reused overview row and on the sheet. */
    @Test
    public void staffWithoutAPhotoShowTheFallbackPicture() {
        // The second staff member gets an empty photo field.
        server.data().row("staff", "emp_id", "2").addProperty("photo", "");
        DashBoardActivity dashboard = signInAdmin();
        tap(dashboard, R.id.employee_attendence);
        EmployeeAttendenceFragment overview = currentScreen(dashboard);
        ListView byEmployee = tab(overview, EmployeeAttendenceByDesignationFragment.class).requireView()
                .findViewById(R.id.listview);
        // Passing the first row's view as convertView makes the second staff member's row reuse a
        // view that already showed a photo; ic_photo must replace it.
        View reused = byEmployee.getAdapter().getView(1, row(byEmployee, 0), byEmployee);
        assertEquals(R.drawable.ic_photo, imageRes(reused.findViewById(R.id.photo)));

        overview.requireView().findViewById(R.id.add_attendence).performClick();
        EmployeeAttendenceActivity sheet = follow(dashboard);
        ListView staff = sheet.findViewById(R.id.listview_student);
        // On the marking sheet the fallback picture is the school_image mipmap.
        assertEquals(R.mipmap.school_image, imageRes(row(staff, 1).findViewById(R.id.student_image)));
    }

    /** A one-letter class name still gets its badge and its class and section ids. */
    @Test
    public void aOneLetterClassGetsItsBadge() {
        AttendenceActivity sheet = openSheet(signInAdmin(), R.id.student_attendence);
        View first = row((ListView) sheet.findViewById(R.id.listview_homework), 0);
        assertEquals("I - A", text(first, R.id.class_homework));
        assertNotNull(((ImageView) first.findViewById(R.id.image_homework)).getDrawable());
        // The row's layout carries the class id as a tag keyed by R.string.classId.
        assertEquals("1", first.findViewById(R.id.layout).getTag(R.string.classId));
    }

    /** A mark dated without leading zeros hides its row; a day tapped next shows its own mark in that row. */
    @Test
    public void aTappedDayShowsItsMarkInARowHiddenBefore() {
        // Two marks for student 1: one dated without zero padding and today's Leave mark.
        server.data().table("student_attendance").add(Reply.obj("session_id", "3", "student_id", "1", "class_id", "2",
                "section_id", "1", "date", TODAY.getYear() + "-1-5", "status", "Present"));
        server.data().table("student_attendance").add(Reply.obj("session_id", "3", "student_id", "1", "class_id", "2",
                "section_id", "1", "date", TODAY.toString(), "status", "Leave"));
        StudentsDashboardActivity dashboard = signInStudent();
        tap(dashboard, R.id.student_attendence);
        View screen = ((Fragment) currentScreen(dashboard)).requireView();
        // laidOut makes the list create its row views so their visibility can be read.
        ListView list = laidOut((ListView) screen.findViewById(R.id.list));
        screen.findViewById(R.id.calendar_view).findViewWithTag(
                new DateData(TODAY.getYear(), TODAY.getMonthValue(), TODAY.getDayOfMonth())).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // The row view hidden for the unpadded date must be shown again for the tapped day.
        assertEquals(View.VISIBLE, laidOut(list).getChildAt(0).getVisibility());
        assertEquals("Leave", text(list.getChildAt(0), R.id.title));
    }

    @Test
    public void aStudentWithoutAPhotoShowsTheFallbackPictureOnTheSheet() {
        // The second student gets an empty photo field, so the second row on the sheet shows the
        // fallback picture.
        server.data().row("students", "student_id", "2").addProperty("photo", "");
        AttendenceActivity sheet = openSheet(signInTeacher(), R.id.student_attendence);
        openClass(sheet, 0);
        assertEquals(R.mipmap.school_image, imageRes(row((ListView) sheet.findViewById(R.id.listview_student), 1).findViewById(R.id.student_image)));
    }
}
