/*
 * Robolectric checks of three screens. The first is the exam timetable: students see only their
 * own class, and staff pick a class-section from a spinner. The second is the fee totals screen,
 * opened from the result tile by admin and teacher and filtered by a date picker and a
 * multi-select class dialog. The third is a student's result list, whose report button hands a
 * download to the DownloadManager. Private helpers read rows or totals from the views as strings,
 * so that each assertion compares one value. The report test also fetches the report's address
 * over HTTP to check the PDF the server returns.
 */
package com.norletor.appworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import com.abdeveloper.library.MultiSelectDialog;
import com.norletor.appworld.activities.LoginTypeActivity;
import com.norletor.appworld.activities.StudentsDashboardActivity;
import com.norletor.appworld.activities.TeacherDashBoardActivity;
import com.norletor.appworld.activities.ui.examination.ExaminationFragment;
import com.norletor.appworld.activities.ui.result.ResultFragment;
import com.norletor.appworld.activities.ui.result.StudentResultFragment;
import com.norletor.appworld.model.ExamTimeTableRes;
import com.norletor.appworld.model.StudentResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/** Issue 7, jobs 3 to 5: exam timetables, fee collection totals and a student's results. */
public class ExamFeesResultTest extends SchoolAppTest {

    /** The exam rows listed, as "class-section subject date". */
    private static List<String> papers(ExaminationFragment screen) {
        ListView list = screen.requireView().findViewById(R.id.day_wise_subject_list);
        List<String> rows = new ArrayList<>();
        // The null-adapter check runs on every pass, so a list that never got an adapter reads as
        // no rows instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            ExamTimeTableRes paper = (ExamTimeTableRes) list.getAdapter().getItem(i);
            // Each row becomes class, hyphen, section, then subject and exam date separated by
            // spaces, the form the expected lists use.
            rows.add(paper.getClassName() + "-" + paper.getSectionName() + " " + paper.getSubjectName() + " "
                    + paper.getExamDate());
        }
        return rows;
    }

    private static void pickClass(ExaminationFragment screen, int position) {
        ((Spinner) screen.requireView().findViewById(R.id.class_section)).setSelection(position);
        // settle follows the selection so that the selection's listener runs and the new rows
        // arrive before anyone reads them.
        settle();
    }

    @Test
    public void studentSeesOwnExamTimetable() {
        ExaminationFragment screen = open(signInStudent(), R.id.exam_time_table);
        // Students get no class choice: the class-section spinner is GONE, and the heading shows
        // the exam name.
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.class_section).getVisibility());
        assertEquals("Half Yearly Examination",
                text(screen.requireView(), R.id.time_table_text));
        assertEquals(List.of("II-A English 2026-09-14", "II-A Mathematics 2026-09-16", "II-A Hindi 2026-09-18"),
                papers(screen));
    }

    @Test
    public void staffPickAClassSectionForItsExams() {
        ExaminationFragment screen = open(signInTeacher(), R.id.exam_time_table);
        // Position 2 of the staff spinner is the class-section the student belongs to, so its
        // three rows match the student's own timetable.
        pickClass(screen, 2);
        assertEquals(List.of("II-A English 2026-09-14", "II-A Mathematics 2026-09-16", "II-A Hindi 2026-09-18"),
                papers(screen));
    }

    /**
     * A class without exams empties the list (and tells it so); coming back to the screen does not
     * repeat the class choices or the rows.
     */
    @Test
    public void examListEmptiesForAClassWithoutExamsAndSurvivesComingBack() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        ExaminationFragment screen = open(dashboard, R.id.exam_time_table);
        // Position 0 has one exam and position 1 has none. Switching between them shows both that
        // the list empties and, through the observer, that the adapter announced the change.
        pickClass(screen, 0);
        assertEquals(List.of("I-A English 2026-09-15"), papers(screen));
        // A one-element array lets the anonymous observer set a flag the test can read, because
        // captured locals must be effectively final.
        boolean[] told = {false};
        ((ListView) screen.requireView().findViewById(R.id.day_wise_subject_list)).getAdapter()
                .registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        told[0] = true;
                    }
                });
        pickClass(screen, 1);
        assertEquals(List.of(), papers(screen));
        assertTrue("the list is told its rows changed", told[0]);

        // Going to the birthday screen and pressing back returns the same fragment instance. Its
        // spinner must still hold 4 choices, and choice 2 must still give 3 rows, so reloading on
        // return must not add a second copy.
        Navigation.findNavController(dashboard, R.id.nav_host_fragment_teacher).navigate(R.id.nav_birthday_call);
        settle();
        dashboard.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertTrue(currentScreen(dashboard) == screen);
        assertEquals(4, ((Spinner) screen.requireView().findViewById(R.id.class_section)).getAdapter().getCount());
        pickClass(screen, 2);
        assertEquals(3, papers(screen).size());
    }

    /** Opens the admin's class dialog, ticks the given rows and presses Done. */
    private static void pickClasses(ResultFragment screen, int... rows) {
        // Clicking the class-section field opens the dialog, and multiSelect returns its
        // AlertDialog. Each item click toggles a row, and the positive button confirms the pick.
        screen.requireView().findViewById(R.id.classsection).performClick();
        settle();
        AlertDialog alert = multiSelect(screen);
        for (int row : rows) {
            shadowOf(alert.getListView()).performItemClick(row);
        }
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The four totals as "today total month transport". */
    private static String totals(ResultFragment screen) {
        // The values are joined in the order today, total, this month, transport, matching the
        // expected strings.
        View view = screen.requireView();
        return text(view, R.id.today) + " " + text(view, R.id.total) + " " + text(view, R.id.this_month) + " "
                + text(view, R.id.transport);
    }

    @Test
    public void adminSeesFeeTotalsForADateAndClasses() {
        ResultFragment screen = open(signInAdmin(), R.id.result);
        pickDate(screen.requireActivity(), R.id.calendar, 2026, 6, 20);
        // With no class filter, the picked date gives 1600 for today and for the month, 9100 in
        // total and 600 for transport. Ticking row 2 leaves all four unchanged. The second date
        // gives 1500, 7500, 1500 and no transport.
        assertEquals("1600 9100 1600 600", totals(screen));
        pickClasses(screen, 2);
        assertEquals("1600 9100 1600 600", totals(screen));
        pickDate(screen.requireActivity(), R.id.calendar, 2026, 5, 9);
        assertEquals("1500 7500 1500 0", totals(screen));
    }

    /**
     * The class filter outlives a date pick; unticking the chosen class and pressing Done is
     * refused: the dialog stays and no totals are fetched.
     */
    @Test
    public void feeClassFilterSurvivesADatePickAndAnEmptyPickIsRefused() {
        ResultFragment screen = open(signInAdmin(), R.id.result);
        pickClasses(screen, 0);
        pickDate(screen.requireActivity(), R.id.calendar, 2026, 11, 5);
        // With only row 0 ticked, the picked date gives zero for all four totals.
        assertEquals("0 0 0 0", totals(screen));

        // Clicking row 0 again unticks it and leaves nothing chosen. Done then shows a toast and
        // the dialog, found by its tag, stays open. The totals stay at zero because nothing is
        // fetched.
        pickClasses(screen, 0);
        assertEquals("Select at least 1", ShadowToast.getTextOfLatestToast());
        assertTrue(((MultiSelectDialog) screen.getChildFragmentManager().findFragmentByTag("multiSelectDialog"))
                .getDialog().isShowing());
        assertEquals("0 0 0 0", totals(screen));
    }

    @Test
    public void teacherSeesFeeTotalsOfOwnClass() {
        ResultFragment screen = open(signInTeacher(), R.id.result);
        pickDate(screen.requireActivity(), R.id.calendar, 2026, 6, 20);
        // For the same date, the teacher's own class gives the same four figures as the admin's
        // unfiltered view.
        assertEquals("1600 9100 1600 600", totals(screen));
    }

    @Test
    public void studentResultsListAndOpenTheReport() throws Exception {
        StudentsDashboardActivity dashboard = signInStudent();
        tap(dashboard, R.id.result);
        StudentResultFragment screen = currentScreen(dashboard);
        ListView list = screen.requireView().findViewById(R.id.listview_homework);
        assertEquals(2, list.getAdapter().getCount());
        // Item 1 is the second result in the list. The expected string joins its exam name, marks
        // over maximum, attendance percent and rank.
        StudentResult halfYearly = (StudentResult) list.getAdapter().getItem(1);
        assertEquals("Half Yearly Examination 452/500 92% rank 2", halfYearly.getExamName() + " "
                + halfYearly.getMarksObtained() + "/" + halfYearly.getMaxMarks() + " " + halfYearly.getAttendance()
                + "% rank " + halfYearly.getRank());

        // Clicking the row's view_result button starts another activity. After following it,
        // exactly one download request must be queued.
        row(list, 1).findViewById(R.id.view_result).performClick();
        follow(dashboard);
        DownloadManager downloads = (DownloadManager) dashboard.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        String url = halfYearly.getResultUrl();
        assertEquals(server.baseUrl() + "reports/result-2.pdf", url);
        DownloadManager.Request request = null;
        // The request id is not known, so ids are tried from 0 until the shadow returns a request.
        // The loop ends because one request is queued.
        for (long id = 0; request == null; id++) {
            request = shadowOf(downloads).getRequest(id);
        }
        assertEquals(url, shadowOf(request).getUri().toString());

        // The report address is fetched with a plain OkHttp call from outside the app, and
        // try-with-resources closes the response. The body must begin with the PDF header and
        // contain the student, the exam and the marks text.
        try (okhttp3.Response report = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build())
                .execute()) {
            String pdf = report.body().string();
            assertTrue(pdf.startsWith("%PDF-"));
            assertTrue(pdf.contains("Aarav Gupta") && pdf.contains("Half Yearly Examination")
                    && pdf.contains("452 / 500"));
        }
    }

    /** A token the server no longer knows signs the student out. */
    @Test
    public void resultsWithAnUnknownTokenSignOut() {
        StudentsDashboardActivity dashboard = signInStudent();
        // MODE_PRIVATE is 0, the same mode the dashboard tests pass for this preferences file.
        dashboard.getSharedPreferences("school_session", Context.MODE_PRIVATE).edit()
                .putString("student_token", "expired").commit();
        tap(dashboard, R.id.result);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LoginTypeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** One section of a class is ticked on its own, and only it is ticked when the dialog opens again. */
    @Test
    public void feeClassDialogTicksOneSectionOfAClass() {
        // After Done with row 0, reopening the dialog lists the two sections of one class as
        // separate rows, with only the first ticked.
        ResultFragment screen = open(signInAdmin(), R.id.result);
        pickClasses(screen, 0);
        screen.requireView().findViewById(R.id.classsection).performClick();
        settle();
        ListView choices = multiSelect(screen).getListView();
        assertEquals("I-A I-B", choices.getAdapter().getItem(0) + " " + choices.getAdapter().getItem(1));
        assertTrue(choices.isItemChecked(0));
        assertFalse(choices.isItemChecked(1));
    }
}
