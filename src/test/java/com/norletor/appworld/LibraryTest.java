/*
 * Robolectric tests that sign in as a teacher, student or admin against the test school server,
 * open the digital library, syllabus, model paper and enquiry screens, and check the rows shown
 * and the downloads queued. Downloads are checked through Robolectric's ShadowDownloadManager:
 * downloads() turns every queued request into a "uri -> destination path" string, and
 * download(path) builds the expected start of that string from the server's base URL. tapRow
 * clicks a list row and then settles, so the click's request has finished before downloads are
 * read. Some tests change server rows or the appworld.base_url system property before acting, so
 * the app reads the changed data or address.
 */
package com.norletor.appworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.norletor.appworld.activities.DashBoardActivity;
import com.norletor.appworld.activities.DownloadByCategoryActivity;
import com.norletor.appworld.activities.LoginTypeActivity;
import com.norletor.appworld.activities.StudentsDashboardActivity;
import com.norletor.appworld.activities.TeacherDashBoardActivity;
import com.norletor.appworld.activities.ui.download.DownloadFragment;
import com.norletor.appworld.activities.ui.modelPaper.ModelPaperFragment;
import com.norletor.appworld.activities.ui.syllabus.SyllabusFragment;
import com.norletor.appworld.service.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.List;

/** The digital library, syllabus, model papers and the enquiry page. */
public class LibraryTest extends SchoolAppTest {

    /**
     * The syllabus, model paper and per-category download screens all use the model_paper_listview
     * id, so this one lookup serves both dashboards hosting those fragments and
     * DownloadByCategoryActivity.
     */
    static ListView files(Activity screen) {
        return screen.findViewById(R.id.model_paper_listview);
    }

    /** The address and destination of every download handed to the DownloadManager so far. */
    static List<String> downloads(Context context) {
        // Requests are read by id from 0 up to getRequestCount() - 1. For example, one queued
        // request for shapes.pdf yields a single entry of the form
        // "<base>uploads/library/shapes.pdf -> <destination path>". An empty list means no tap
        // queued a download.
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        List<String> found = new ArrayList<>();
        for (int id = 0; id < manager.getRequestCount(); id++) {
            DownloadManager.Request request = manager.getRequest(id);
            found.add(shadowOf(request).getUri() + " -> " + shadowOf(request).getDestination().getPath());
        }
        return found;
    }

    /**
     * The trailing " -> " makes startsWith match the whole URI while leaving the destination free;
     * without it, a longer URI sharing the same beginning would also pass.
     */
    String download(String path) {
        return server.baseUrl() + path + " -> ";
    }

    /**
     * The click's work only finishes once settle() runs, so reading downloads straight after
     * performItemClick could miss the request.
     */
    static void tapRow(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        settle();
    }

    @Test
    public void digitalLibraryDownloadsTheTappedFileOfACategory() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        drawer(dashboard, R.id.nav_digital_library);
        assertTrue(currentScreen(dashboard) instanceof DownloadFragment);
        assertEquals(List.of("Story Books", "Worksheets"), texts(grid(dashboard), R.id.cat_id));

        // Grid position 1 is the Worksheets category, as the assertion above shows.
        row(grid(dashboard), 1).findViewById(R.id.cat_id).performClick();
        DownloadByCategoryActivity worksheets = follow(dashboard);
        assertEquals("Worksheets", worksheets.getSupportActionBar().getTitle());
        // Only this session's files.
        assertEquals(List.of("Addition worksheet", "Shapes worksheet"), texts(files(worksheets), R.id.download_title));

        // Row 1 is "Shapes worksheet", so exactly one request for shapes.pdf is expected.
        tapRow(files(worksheets), 1);
        List<String> downloads = downloads(worksheets);
        assertEquals(1, downloads.size());
        assertTrue(downloads.get(0), downloads.get(0).startsWith(download("uploads/library/shapes.pdf")));
    }

    @Test
    public void syllabusListsEveryClassForStaffAndDownloadsTheTappedFile() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        assertTrue(open(dashboard, R.id.syllabus) instanceof SyllabusFragment);
        ListView list = files(dashboard);
        // Staff see rows from more than one class: three papers, two for II - A and one for I - A,
        // in the order the server returns them.
        assertEquals(List.of("Mathematics", "English", "Mathematics"), texts(list, R.id.model_title));
        assertEquals(List.of("II - A", "II - A", "I - A"), texts(list, R.id.model_class));

        // A row handed back for reuse shows its new paper, not the one it showed before.
        View reused = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertEquals("English", text(reused, R.id.model_title));

        tapRow(list, 1);
        String download = downloads(dashboard).get(0);
        assertTrue(download, download.startsWith(download("uploads/syllabus/ii-a-english.pdf")));
        // Saved under the file's own name, not every file under the app's name.
        assertTrue(download, download.endsWith("/Download/School Manager/ii-a-english.pdf"));
    }

    @Test
    public void modelPapersListTheStudentsOwnClassAndDownloadTheTappedOne() {
        StudentsDashboardActivity dashboard = signInStudent();
        assertTrue(open(dashboard, R.id.model_paper) instanceof ModelPaperFragment);
        ListView list = files(dashboard);
        assertEquals(List.of("Half Yearly", "Annual"), texts(list, R.id.model_title));
        assertEquals(List.of("Science", "Mathematics"), texts(list, R.id.subject_model_paper));
        // Students see only their own class, so the class column is expected to be hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.model_class).getVisibility());

        tapRow(list, 0);
        // The second paper has no file yet: tapping it downloads nothing.
        tapRow(list, 1);
        List<String> downloads = downloads(dashboard);
        assertEquals(1, downloads.size());
        assertTrue(downloads.get(0).startsWith(download("uploads/model-papers/ii-a-science.pdf")));
    }

    @Test
    public void studentsGetTheirOwnClassSyllabusAndTheStudentLibrary() {
        StudentsDashboardActivity dashboard = signInStudent();
        assertTrue(open(dashboard, R.id.syllabus) instanceof SyllabusFragment);
        assertEquals(List.of("Mathematics", "English"), texts(files(dashboard), R.id.model_title));

        drawer(dashboard, R.id.nav_digital_library);
        row(grid(dashboard), 0).findViewById(R.id.cat_id).performClick();
        DownloadByCategoryActivity books = follow(dashboard);
        assertEquals("STUDENT", books.getIntent().getStringExtra("TYPE"));
        assertEquals(List.of("The Clever Crow"), texts(files(books), R.id.download_title));
        tapRow(files(books), 0);
        assertTrue(downloads(books).get(0).startsWith(download("uploads/library/clever-crow.pdf")));
    }

    @Test
    public void aStaleSignInSignsOutAndAnUnreachableServerIsReported() {
        StudentsDashboardActivity dashboard = signInStudent();
        // Port 1 on the loopback address has no listener, so the enquiry request fails and the app
        // should show its server-error dialog.
        System.setProperty("appworld.base_url", "http://127.0.0.1:1/");
        tap(dashboard, R.id.enquiry);
        assertEquals("SERVER ERROR. PLEASE CONTACT YOUR ADMIN", latestDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // The address is restored before the next request; only the stored token is then wrong, so
        // the failure comes from the server refusing the session rather than from the network.
        System.setProperty("appworld.base_url", server.baseUrl());
        dashboard.getSharedPreferences("school_session", Context.MODE_PRIVATE).edit()
                .putString("student_token", "stale").apply();
        // Back returns to the dashboard so the syllabus button is reachable; the test then expects
        // the login-type screen to start and the session to be cleared.
        dashboard.onBackPressed();
        tap(dashboard, R.id.syllabus);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LoginTypeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(new SessionManager(dashboard).isLoggedIn());
    }

    @Test
    public void enquiryShowsTheCollegesPage() {
        DashBoardActivity dashboard = signInAdmin();
        tap(dashboard, R.id.enquiry);
        WebView page = dashboard.findViewById(R.id.webview);
        // The enquiry page is loaded with loadDataWithBaseURL, so the check reads the HTML data
        // passed in rather than a loaded address.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h2>Admissions 2027-2028</h2>"));
    }

    /** A reused row shows a file without a title with no title of its own, and its own date. */
    @Test
    public void aFileWithoutATitleShowsNoOtherFilesTitle() {
        // The title is blanked before signing in so the list is built from the changed row;
        // download id 3 is the second Worksheets row.
        server.data().row("downloads", "id", "3").addProperty("title", "");
        TeacherDashBoardActivity dashboard = signInTeacher();
        drawer(dashboard, R.id.nav_digital_library);
        row(grid(dashboard), 1).findViewById(R.id.cat_id).performClick();
        ListView files = files(follow(dashboard));
        // Row 0's view is reused for position 1, whose title is empty, so a leftover "Addition
        // worksheet" would fail the check, as would a stale date.
        View reused = files.getAdapter().getView(1, row(files, 0), files);
        assertShows(reused, R.id.download_title, "", R.id.date_download, "2026-12-01");
    }
}
