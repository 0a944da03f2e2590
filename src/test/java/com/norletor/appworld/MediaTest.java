/*
 * Robolectric tests that sign in against the test school server and walk the photo gallery, video
 * gallery, smart-class and live-class screens down to the image viewer and the video player.
 * open(grid, position) clicks a RecyclerView row and follows to the activity started from the
 * grid's own activity, so taps can be chained; playing() asserts that the player's VideoView was
 * started and returns its URI for comparison with url(path). Several tests blank picture fields or
 * add rows in server.data() before signing in to reach fallback images and long lists. Two tests
 * drive activity lifecycles by hand to check that progress dialogs are dismissed when a screen is
 * left while its list is still loading.
 */
package com.norletor.appworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norletor.appworld.activities.DashBoardActivity;
import com.norletor.appworld.activities.EmpLiveClassActivity;
import com.norletor.appworld.activities.FullVideoActivity;
import com.norletor.appworld.activities.PhotoGalleryActivity;
import com.norletor.appworld.activities.PhotoGalleryViewPagerActivity;
import com.norletor.appworld.activities.StudentsDashboardActivity;
import com.norletor.appworld.activities.TeacherDashBoardActivity;
import com.norletor.appworld.activities.VideoGalleryActivity;
import com.norletor.appworld.activities.ui.e_classes.EClassessFragment;
import com.norletor.appworld.activities.ui.gallery.GalleryFragment;
import com.norletor.appworld.activities.ui.live_class.LiveCLassFragment;
import com.norletor.appworld.activities.ui.videoGallery.VideoGalleryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.List;

import schoolserver.Reply;

/** Photo and video galleries, smart-class videos and live classes. */
public class MediaTest extends SchoolAppTest {

    /** Taps a row and returns what the tap started. */
    static <T extends Activity> T open(RecyclerView grid, int position) {
        // The grid's context is cast to Activity, so the grid must belong to an activity's view
        // tree rather than some other context.
        row(grid, position).performClick();
        return follow((Activity) grid.getContext());
    }

    String url(String path) {
        return server.baseUrl() + path;
    }

    static String playing(FullVideoActivity player) {
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        // A video that was only prepared but never started fails here before its URI is compared.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        return video.getVideoURIString();
    }

    @Test
    public void photoGalleryOpensACategoryAndSwipesThroughItsPhotos() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        assertTrue(open(dashboard, R.id.gallery) instanceof GalleryFragment);
        RecyclerView categories = grid(dashboard);
        assertEquals(List.of("Annual Day", "Sports Meet"), texts(categories, R.id.cat_id));

        // Position 0 of the categories is "Annual Day", so the photo screen's title and rows come
        // from that category.
        PhotoGalleryActivity photos = open(categories, 0);
        assertEquals("Annual Day", photos.getSupportActionBar().getTitle());
        assertEquals(List.of("Opening dance", "Prize giving"), texts(grid(photos), R.id.name));

        PhotoGalleryViewPagerActivity viewer = open(grid(photos), 1);
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        // The pager holds both photos of the category and opens at the tapped one: position 1,
        // "Prize giving".
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Prize giving", viewer.getSupportActionBar().getTitle());
    }

    @Test
    public void videoGalleryPlaysTheTappedVideo() {
        StudentsDashboardActivity dashboard = signInStudent();
        assertTrue(open(dashboard, R.id.video_gallery) instanceof VideoGalleryFragment);
        RecyclerView categories = grid(dashboard);
        assertEquals(List.of("Assembly", "Science Fair"), texts(categories, R.id.cat_id));

        VideoGalleryActivity videos = open(categories, 1);
        assertEquals("Science Fair", videos.getSupportActionBar().getTitle());
        assertEquals(List.of("Volcano model", "Solar system"), texts(grid(videos), R.id.name));

        FullVideoActivity player = open(grid(videos), 1);
        assertEquals(url("uploads/videos/solar.mp4"), playing(player));
    }

    @Test
    public void smartClassesListTheSchoolsVideos() {
        DashBoardActivity dashboard = signInAdmin();
        assertTrue(open(dashboard, R.id.smart_class) instanceof EClassessFragment);
        RecyclerView videos = grid(dashboard);
        assertEquals(List.of("Fractions made easy", "Parts of a plant"), texts(videos, R.id.name));
        assertEquals(url("uploads/smart/fractions.mp4"), playing(open(videos, 0)));
    }

    @Test
    public void teacherSeesTheLiveClassesOfTheirClassAndTheUploadPage() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        // The first tap opens the live section; the second starts EmpLiveClassActivity for the
        // teacher's own class, II-A.
        tap(dashboard, R.id.live);
        tap(dashboard, R.id.live_card);
        EmpLiveClassActivity live = follow(dashboard);
        assertEquals("II-A", text(live, R.id.class_section));
        assertEquals(List.of("Tables of 7"), texts(grid(live), R.id.name));
        assertEquals("2026-12-18", text(row(grid(live), 0), R.id.date));
        assertEquals(url("uploads/live/tables.mp4"), playing(open(grid(live), 0)));

        tap(dashboard, R.id.upload_card);
        EmpLiveClassActivity upload = follow(dashboard);
        String page = shadowOf((WebView) upload.findViewById(R.id.webview)).getLastLoadedUrl();
        // The upload page address must carry the college code, web type, session id 3 and a token
        // parameter.
        assertTrue(page, page.contains("college_code=DEMO01&web_type=Live-Class&session_id=3&token="));
    }

    @Test
    public void adminPicksTheClassWhoseLiveClassesShow() {
        DashBoardActivity dashboard = signInAdmin();
        tap(dashboard, R.id.live);
        tap(dashboard, R.id.live_card);
        EmpLiveClassActivity live = follow(dashboard);
        // The admin's screen opens on I-A, whose only live class is "Phonics", before any class is
        // picked.
        assertEquals("I-A", text(live, R.id.class_section));
        assertEquals(List.of("Phonics"), texts(grid(live), R.id.name));

        pickClass(live, "II-A");
        assertEquals(List.of("Tables of 7"), texts(grid(live), R.id.name));

        pickClass(live, "III-A");
        // III-A has no live classes, so the no-record view shows and the grid is hidden.
        assertEquals(View.VISIBLE, live.findViewById(R.id.model_paper_listview_no_record_found).getVisibility());
        assertEquals(View.GONE, grid(live).getVisibility());
    }

    static void pickClass(EmpLiveClassActivity live, String classSection) {
        // Opens the class filter dialog and clicks every item equal to classSection. If no item
        // matches, nothing is clicked and the final header check fails.
        tap(live, R.id.filter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (classSection.equals(choices.getAdapter().getItem(i))) {
                shadowOf(choices).performItemClick(i);
            }
        }
        settle();
        assertEquals(classSection, text(live, R.id.class_section));
    }

    @Test
    public void studentSeesTheLiveClassesOfTheirClassThisSession() {
        StudentsDashboardActivity dashboard = signInStudent();
        // A student's live classes are shown by a fragment inside the dashboard, not by
        // EmpLiveClassActivity.
        assertTrue(open(dashboard, R.id.live) instanceof LiveCLassFragment);
        RecyclerView classes = grid(dashboard);
        assertEquals(List.of("Tables of 7"), texts(classes, R.id.name));
        assertEquals(url("uploads/live/tables.mp4"), playing(open(classes, 0)));
    }

    @Test
    public void theLiveClassUploadPageSendsLinksToOtherSitesToTheBrowser() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        tap(dashboard, R.id.live);
        tap(dashboard, R.id.upload_card);
        EmpLiveClassActivity upload = follow(dashboard);
        WebView page = upload.findViewById(R.id.webview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The page must not be set to a cache-only or no-cache mode.
        assertEquals(WebSettings.LOAD_DEFAULT, page.getSettings().getCacheMode());
        String add = "https://app.school.example/Api-Webview.php?web_type=Live-Class&add=1";
        // An address on the app's own web host is taken over (true) and loaded in the same
        // WebView.
        assertTrue(client.shouldOverrideUrlLoading(page, add));
        assertEquals(add, shadowOf(page).getLastLoadedUrl());
        // A link to another site is also taken over, but the WebView's last loaded address stays
        // the same and an ACTION_VIEW intent for the browser is started instead.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://video.example/watch"));
        assertEquals(add, shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://video.example/watch", browser.getDataString());
    }

    @Test
    public void galleriesLeftBeforeTheirListArrivesCloseTheirProgressAndStayClosed() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        open(dashboard, R.id.gallery);
        // Run for both galleries, since each category screen shows its own progress dialog.
        leaveBeforeTheListArrives(grid(dashboard), PhotoGalleryActivity.class);
        drawer(dashboard, R.id.nav_video_gallery);
        leaveBeforeTheListArrives(grid(dashboard), VideoGalleryActivity.class);
    }

    /** Opens the grid's first row and goes back before the server has answered (it waits meanwhile). */
    void leaveBeforeTheListArrives(RecyclerView grid, Class<? extends Activity> screen) {
        Dialog progress;
        ActivityController<? extends Activity> controller;
        // Everything in this block runs while the test thread holds server.data()'s lock, so the
        // list request cannot be answered until the screen has been destroyed.
        synchronized (server.data()) {
            row(grid, 0).performClick();
            // setup() creates, starts and resumes the screen from the intent the click started;
            // that is when its list request and progress dialog begin.
            controller = Robolectric.buildActivity(screen, shadowOf((Activity) grid.getContext()).getNextStartedActivity()).setup();
            progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            controller.get().finish();
            controller.pause().stop().destroy();
            // The dialog must close while the screen is torn down, before any reply exists.
            assertFalse(progress.isShowing());
        }
        settle();
        // After the reply arrives at settle(), the dialog must not reopen and no adapter may be
        // attached to the destroyed screen's grid.
        assertFalse(progress.isShowing());
        assertNull(grid(controller.get()).getAdapter());
    }

    /** A photo whose thumbnail is empty shows the fallback and still opens when tapped. */
    @Test
    public void aPhotoWithoutAThumbnailStillOpens() {
        // Blanking photo 2's thumbnail before sign-in makes its row in "Annual Day" fall back to
        // the admin drawable.
        server.data().row("gallery_photos", "id", "2").addProperty("thumb_photo", "");
        TeacherDashBoardActivity dashboard = signInTeacher();
        open(dashboard, R.id.gallery);
        PhotoGalleryActivity photos = open(grid(dashboard), 0);
        assertEquals(R.drawable.admin, imageRes(row(grid(photos), 1).findViewById(R.id.imageview)));
        PhotoGalleryViewPagerActivity viewer = open(grid(photos), 1);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /**
     * The student leaves the app and comes back to a long list of live classes, scrolls it before
     * it has reloaded, then closes the app while it reloads again.
     */
    @Test
    public void studentLeavesAndReturnsToLiveClassesWhileTheyReload() {
        // Adds 20 live classes, ids 11 to 30, to the student's class and session, making 21 with
        // the seeded "Tables of 7".
        for (int i = 1; i <= 20; i++) {
            server.data().table("live_classes").add(Reply.obj("id", String.valueOf(10 + i), "session_id", "3",
                    "class_id", "2", "section_id", "1", "title", "Revision " + i, "date_time", "2026-12-19 10:00:00",
                    "photo", "uploads/live/tables.png", "url", "uploads/live/tables.mp4"));
        }
        StudentsDashboardActivity dashboard = signInStudent();
        open(dashboard, R.id.live);
        RecyclerView classes = grid(dashboard);
        // ActivityReflector calls the activity's own lifecycle methods directly, so pause, stop,
        // restart and resume run on the same dashboard instance and its fragment.
        ActivityReflector lifecycle = reflector(ActivityReflector.class, dashboard);
        lifecycle.performPause();
        lifecycle.performStop(true, "left");
        lifecycle.performRestart(true);
        lifecycle.performResume(true, "returned");
        // Scrolling before the reload finishes must not break the list; after settle() it holds
        // all 21 items and its first laid-out row is still "Tables of 7".
        classes.scrollBy(0, 3000);
        settle();
        assertEquals(21, classes.getAdapter().getItemCount());
        assertEquals("Tables of 7", text(row(laidOut(classes), 0), R.id.name));

        lifecycle.performPause();
        lifecycle.performStop(true, "left");
        lifecycle.performRestart(true);
        lifecycle.performResume(true, "returned");
        // The second return starts another reload, which must show a progress dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        lifecycle.performPause();
        lifecycle.performStop(true, "closed");
        // Destroying the dashboard mid-reload must close the dialog, and the late reply at
        // settle() must not reopen it.
        lifecycle.performDestroy();
        assertFalse(loading.isShowing());
        settle();
        assertFalse(loading.isShowing());
    }

    /** A photo without its full picture and a live class without a photo show the fallback; the class still plays. */
    @Test
    public void aPhotoOrLiveClassWithoutAPictureShowsTheFallback() {
        // Photo 2 loses its full picture and live class 1 its photo, so the viewer and the live
        // list both need their fallbacks.
        server.data().row("gallery_photos", "id", "2").addProperty("full_photo", "");
        server.data().row("live_classes", "id", "1").addProperty("photo", "");
        TeacherDashBoardActivity dashboard = signInTeacher();
        open(dashboard, R.id.gallery);
        PhotoGalleryViewPagerActivity viewer = open(grid(open(grid(dashboard), 0)), 1);
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        // instantiateItem builds page 1, the photo without a full picture, which should show the
        // admin drawable.
        assertEquals(R.drawable.admin, imageRes((View) pager.getAdapter().instantiateItem(pager, 1)));

        dashboard.getOnBackPressedDispatcher().onBackPressed();
        tap(dashboard, R.id.live);
        tap(dashboard, R.id.live_card);
        EmpLiveClassActivity live = follow(dashboard);
        // A live class without a photo falls back to ic_menu_camera, and tapping it still plays
        // its video.
        assertEquals(R.drawable.ic_menu_camera, imageRes(row(grid(live), 0).findViewById(R.id.imageview)));
        assertEquals(url("uploads/live/tables.mp4"), playing(open(grid(live), 0)));
    }
}
