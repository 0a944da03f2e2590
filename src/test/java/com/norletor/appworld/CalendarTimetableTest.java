/*
 * Exercises the event calendar and the weekly timetable through the app's UI for each role. The
 * calendar tests move an ExpCalendarView month by month with synthetic swipes, then check which
 * day cells carry a mark style and which event rows the list shows for a tapped day. The timetable
 * tests read the period rows of a day page and, for the admin, pick a class-section in the filter
 * dialog and check that every day page is read again. Some tests first change the server's events
 * or clear the local class-section store to reach edge cases.
 */
package com.norletor.appworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.activities.DashBoardActivity;
import com.norletor.appworld.activities.ui.holiday_homework.HolidayHomeworkFragment;
import com.norletor.appworld.activities.ui.timetable.TimeTableFragment;
import com.norletor.appworld.activities.ui.timetable.days.MondayFragment;
import com.norletor.appworld.activities.ui.timetable.days.TuesdayFragment;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.CalenderDataModel;
import com.norletor.appworld.model.TimeTableResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import schoolserver.Reply;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;

/** Issue 7, jobs 1 and 2: the event calendar and the weekly timetable. */
public class CalendarTimetableTest extends SchoolAppTest {

    /** Swipes the calendar from the month it shows now to the given one, one month per swipe. */
    private static void swipeTo(ExpCalendarView calendar, YearMonth from, YearMonth to) {
        // The signed count of months: positive swipes forward, negative swipes back, one month per
        // swipe.
        long months = from.until(to, java.time.temporal.ChronoUnit.MONTHS);
        for (long i = 0; i < Math.abs(months); i++) {
            // Each swipe is a 280 px horizontal move at y 40 within 100 ms: right to left for a
            // later month, left to right for an earlier one.
            float start = months > 0 ? 300 : 20;
            float end = months > 0 ? 20 : 300;
            long now = SystemClock.uptimeMillis();
            calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, start, 40, 0));
            calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, end, 40, 0));
        }
        // One settle after all swipes lets the last page finish laying out.
        settle();
    }

    private static boolean marked(ExpCalendarView calendar, int year, int month, int day) {
        View cell = calendar.findViewWithTag(new DateData(year, month, day));
        // Cells are tagged with their DateData, and a day holding an event has a mark style set.
        return ((DateData) cell.getTag()).getMarkStyle() != null;
    }

    /** The list's rows as "date title". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter's items are CalenderDataModel, read directly rather than from the row
            // views.
            CalenderDataModel item = (CalenderDataModel) adapter.getItem(i);
            rows.add(item.getDate() + " " + item.getTitle());
        }
        return rows;
    }

    @Test
    public void calendarMarksSeededEventsAndListsTheTappedDay() {
        HolidayHomeworkFragment screen = open(signInStudent(), R.id.holiday_calender);
        ExpCalendarView calendar = screen.requireView().findViewById(R.id.calendar_views);
        ListView list = screen.requireView().findViewById(R.id.list);

        // Moves from the current month to the month holding the seeded December events.
        swipeTo(calendar, YearMonth.now(), YearMonth.of(2026, 12));
        // The header shows the year and the abbreviated month name.
        assertEquals("2026-Dec", text(screen.requireView(), R.id.id_cell_text));
        assertTrue(marked(calendar, 2026, 12, 5));
        assertTrue(marked(calendar, 2026, 12, 25));
        // A neighbouring day without an event stays unmarked, so marks are set per day and not per
        // month.
        assertFalse(marked(calendar, 2026, 12, 6));

        // Tapping a day narrows the list to that day's events.
        calendar.findViewWithTag(new DateData(2026, 12, 25)).performClick();
        assertEquals(List.of("2026-12-25 Christmas"), rows(list));

        swipeTo(calendar, YearMonth.of(2026, 12), YearMonth.of(2027, 1));
        assertEquals("2027-Jan", text(screen.requireView(), R.id.id_cell_text));
        assertTrue(marked(calendar, 2027, 1, 26));
        calendar.findViewWithTag(new DateData(2027, 1, 26)).performClick();
        assertEquals(List.of("2027-01-26 Republic Day"), rows(list));
    }

    /** Multi-day events list each day once; other sessions' events and empty days list nothing. */
    @Test
    public void calendarListsEachDayOfARangeOnceAndOnlyThisSession() {
        HolidayHomeworkFragment screen = open(signInTeacher(), R.id.holiday_calender);
        ExpCalendarView calendar = screen.requireView().findViewById(R.id.calendar_views);
        ListView list = screen.requireView().findViewById(R.id.list);

        // Before any tap the list holds every event of the session in date order, with a multi-day
        // event spread to one row per day, four for the winter break.
        assertEquals(List.of("2026-12-05 Annual Sports Day", "2026-12-25 Christmas",
                "2026-12-28 Winter Break", "2026-12-29 Winter Break", "2026-12-30 Winter Break",
                "2026-12-31 Winter Break", "2027-01-26 Republic Day"), rows(list));

        swipeTo(calendar, YearMonth.now(), YearMonth.of(2026, 12));
        assertTrue(marked(calendar, 2026, 12, 30));
        calendar.findViewWithTag(new DateData(2026, 12, 30)).performClick();
        assertEquals(List.of("2026-12-30 Winter Break"), rows(list));
        // A day without events leaves the list empty.
        calendar.findViewWithTag(new DateData(2026, 12, 7)).performClick();
        assertEquals(List.of(), rows(list));

        // Nine swipes back; the March day checked next must stay unmarked, since only this
        // session's events count.
        swipeTo(calendar, YearMonth.of(2026, 12), YearMonth.of(2026, 3));
        assertFalse(marked(calendar, 2026, 3, 4));
    }

    /** The periods a day page lists, as "period subject who". */
    private static List<String> periods(TimeTableFragment screen, Class<? extends Fragment> day) {
        // Finds the page of the given day among the timetable's child fragments and reads each row
        // as period, subject and a third column, which names the class for a teacher and the
        // teacher for a student or an admin.
        for (Fragment page : screen.getChildFragmentManager().getFragments()) {
            if (day.isInstance(page)) {
                ListView list = page.requireView().findViewById(R.id.day_wise_subject_list);
                List<String> rows = new ArrayList<>();
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    View row = row(list, i);
                    rows.add(text(row, R.id.period_name) + " " + text(row, R.id.subject_name) + " "
                            + text(row, R.id.teacher_name));
                }
                return rows;
            }
        }
        throw new AssertionError("no page " + day.getSimpleName());
    }

    @Test
    public void teacherTimetableShowsOwnMondayPeriods() {
        TimeTableFragment screen = open(signInTeacher(), R.id.school_time_table);
        // The class filter stays hidden for a teacher.
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.filterlayout).getVisibility());
        assertEquals(List.of("Period 1 English II-A", "Period 2 Mathematics II-A"), periods(screen, MondayFragment.class));
    }

    @Test
    public void studentTimetableShowsClassMondayPeriods() {
        TimeTableFragment screen = open(signInStudent(), R.id.school_time_table);
        assertEquals(List.of("Period 1 English Rahul Verma", "Period 2 Mathematics Rahul Verma",
                "Period 3 Hindi Anita Sharma"), periods(screen, MondayFragment.class));
    }

    /** The admin starts on the first class-section; a pick re-reads every page, not only one. */
    @Test
    public void adminTimetableFilterSwitchesClass() {
        TimeTableFragment screen = open(signInAdmin(), R.id.school_time_table);
        TextView classSection = screen.requireView().findViewById(R.id.class_section);
        // The admin starts on I-A, the first class-section.
        assertEquals("I-A", classSection.getText().toString());
        assertEquals(List.of("Period 1 English Anita Sharma"), periods(screen, MondayFragment.class));
        assertEquals(List.of(), periods(screen, TuesdayFragment.class));

        screen.requireView().findViewById(R.id.filter).performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // II-A is the third choice; clicking it with a null view is enough to pick it.
        assertEquals("II-A", choices.getAdapter().getItem(2));
        choices.performItemClick(null, 2, 2);
        settle();

        assertEquals("II-A", classSection.getText().toString());
        assertEquals(List.of("Period 1 English Rahul Verma", "Period 2 Mathematics Rahul Verma",
                "Period 3 Hindi Anita Sharma"), periods(screen, MondayFragment.class));
        // Tuesday, empty before the pick, now lists II-A's periods, so every page was read again.
        assertEquals(List.of("Period 1 Mathematics Rahul Verma", "Period 2 Science Rahul Verma",
                "Period 3 Computer Rahul Verma"), periods(screen, TuesdayFragment.class));
        // The dialog closes after a pick.
        assertFalse(dialog.isShowing());
    }

    /** With no class-sections stored yet, the filter offers those the screen fetched on opening. */
    @Test
    public void adminTimetableFilterOffersClassesFetchedOnOpening() {
        DashBoardActivity dashboard = signInAdmin();
        // Clears the stored class-sections before the screen opens, so Monday starts empty.
        new MyDatabase(dashboard, null, null, 0).deleteClassSection();
        TimeTableFragment screen = open(dashboard, R.id.school_time_table);
        assertEquals(List.of(), periods(screen, MondayFragment.class));

        screen.requireView().findViewById(R.id.filter).performClick();
        settle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The four class-sections fetched when the screen opened.
        assertEquals(4, choices.getAdapter().getCount());
        choices.performItemClick(null, 2, 2);
        settle();
        assertEquals("II-A", text(screen.requireView(), R.id.class_section));
        assertEquals(List.of("Period 1 English Rahul Verma", "Period 2 Mathematics Rahul Verma",
                "Period 3 Hindi Anita Sharma"), periods(screen, MondayFragment.class));
    }

    /** An event dated without leading zeros hides its row; a day tapped next shows its event in that row. */
    @Test
    public void aTappedDayShowsItsEventInARowHiddenBefore() {
        // The added event's start and end lack zero padding.
        server.data().table("events").add(Reply.obj("event_id", "6", "session_id", "3", "title", "Open Day",
                "description", "Parents visit the classes.", "start", "2026-1-5", "end", "2026-1-5"));
        HolidayHomeworkFragment screen = open(signInStudent(), R.id.holiday_calender);
        ExpCalendarView calendar = screen.requireView().findViewById(R.id.calendar_views);
        ListView list = laidOut((ListView) screen.requireView().findViewById(R.id.list));

        swipeTo(calendar, YearMonth.now(), YearMonth.of(2026, 12));
        calendar.findViewWithTag(new DateData(2026, 12, 25)).performClick();
        assertEquals(List.of("2026-12-25 Christmas"), rows(list));
        // The row view hidden for that event must be shown again for the tapped day's event.
        assertEquals(View.VISIBLE, laidOut(list).getChildAt(0).getVisibility());
        assertEquals("Christmas", text(list.getChildAt(0), R.id.title));
    }
}
