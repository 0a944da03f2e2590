package com.norletor.appworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.abdeveloper.library.MultiSelectDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import com.norletor.appworld.activities.LoginTypeActivity;
import com.norletor.appworld.activities.MainActivity;
import com.norletor.appworld.rest_service.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.squareup.picasso.PicassoProvider;

import okhttp3.OkHttpClient;
import schoolserver.SchoolData;
import schoolserver.SchoolServer;

/**
 * Runs the app against the school server's replacement on 127.0.0.1, signing in as a user would.
 */
@RunWith(SchoolTestRunner.class)
public abstract class SchoolAppTest {
    public static final String COLLEGE = "DEMO01";
    protected SchoolServer server;

    @Before
    public void startServer() {
        server = SchoolServer.start(0);
        System.setProperty("appworld.base_url", server.baseUrl());
        // The host creates Picasso's provider from the library's manifest, which Robolectric does not read.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("appworld.base_url");
    }

    /** Lets every request in flight finish and runs the callbacks they post, until all is quiet. */
    public static void settle() {
        OkHttpClient client = (OkHttpClient) ApiClient.getClient().callFactory();
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while ((client.dispatcher().runningCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end);
    }

    /** Starts the activity that the given one started last, as the system would. */
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) classOf(next);
        ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
        settle();
        return controller.get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher: MainActivity, after its splash delay. */
    public static <T extends Activity> T launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return follow(main);
    }

    /** Fills and sends the sign-in form, leaving the form on screen. */
    public static LoginTypeActivity submitSignIn(boolean student, String username, String password) {
        LoginTypeActivity login = launch();
        if (student) {
            login.findViewById(R.id.login_student).performClick();
        }
        ((EditText) login.findViewById(R.id.college_code)).setText(COLLEGE);
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        settle();
        return login;
    }

    /** Signs in from the launcher and returns the dashboard the app opens for that user. */
    public static <T extends Activity> T signIn(boolean student, String username, String password) {
        MainActivity main = follow(submitSignIn(student, username, password));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return follow(main);
    }

    /** The screen the dashboard's navigation host shows now. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T currentScreen(FragmentActivity dashboard) {
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NavHostFragment) {
                return (T) fragment.getChildFragmentManager().getPrimaryNavigationFragment();
            }
        }
        throw new AssertionError("no navigation host");
    }

    /** Taps a view of the activity's window and lets what it starts finish. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Taps a home tile and returns the screen it opens. */
    public static <T extends Fragment> T open(FragmentActivity dashboard, int tile) {
        tap(dashboard, tile);
        return currentScreen(dashboard);
    }

    /** Picks a drawer item, as a user would, and returns the screen it opens. */
    public static View drawer(FragmentActivity dashboard, int item) {
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle();
        return currentScreen(dashboard).requireView();
    }

    /** Logs out through the dashboard's menu, confirming the question. */
    public static void signOut(Activity dashboard) {
        shadowOf(dashboard).clickMenuItem(R.id.action_settings);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The text a TextView shows. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of the view with that id below parent. */
    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    /** The text of the activity's view with that id. */
    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The message of the dialog shown last. */
    public static String latestDialogMessage() {
        return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    }

    /** Checks what the views show: pairs of view id and text. */
    public static void assertShows(View parent, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            assertEquals(idsAndTexts[i + 1], text(parent, (int) idsAndTexts[i]));
        }
    }

    /** The list's row at position, as its adapter makes it afresh. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of a view in the list's row at position, as its adapter makes it afresh. */
    public static String rowText(ListView list, int position, int id) {
        return text(row(list, position), id);
    }

    /** Measures and lays out a list as a phone screen would, so that its rows exist. */
    public static <V extends View> V laidOut(V list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list;
    }

    /** The list's row at position, laid out as the screen shows it. */
    public static View shownRow(ListView list, int position) {
        laidOut(list);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The texts of the given view in every row of a list, laid out, in order. */
    public static List<String> texts(ListView list, int textId) {
        laidOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), textId));
        }
        return texts;
    }

    /** The grid of pictures or videos a screen shows. */
    public static RecyclerView grid(Activity screen) {
        return screen.findViewById(R.id.rv_images);
    }

    /** The grid's row at position, as it is bound now. */
    public static View row(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the given view in every row of a grid, laid out, in order. */
    public static List<String> texts(RecyclerView grid, int textId) {
        laidOut(grid);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            texts.add(text(row(grid, i), textId));
        }
        return texts;
    }

    /** Chooses the spinner's item with that text and lets its listener run. */
    public static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(item)) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** The open multi-select dialog of the screen, once the main thread is idle. */
    public static AlertDialog multiSelect(Fragment screen) {
        shadowOf(Looper.getMainLooper()).idle();
        MultiSelectDialog dialog = (MultiSelectDialog) screen.getChildFragmentManager().findFragmentByTag("multiSelectDialog");
        return (AlertDialog) dialog.getDialog();
    }

    /** Opens the date picker behind the activity's view and sets the date (month 1-12). */
    public static void pickDate(Activity activity, int view, int year, int month, int day) {
        tap(activity, view);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Each push the server got as "topic title body", sorted (they are sent side by side). */
    public static List<String> pushes(SchoolServer server) {
        List<String> texts = new ArrayList<>();
        for (JsonObject push : server.pushes()) {
            JsonObject message = push.getAsJsonObject("message");
            JsonObject notification = message.getAsJsonObject("notification");
            texts.add(SchoolData.str(message, "topic") + " " + SchoolData.str(notification, "title") + " "
                    + SchoolData.str(notification, "body"));
        }
        Collections.sort(texts);
        return texts;
    }

    public static <T extends Activity> T signInAdmin() {
        return signIn(false, "admin", "admin123");
    }

    public static <T extends Activity> T signInTeacher() {
        return signIn(false, "teacher", "teacher123");
    }

    public static <T extends Activity> T signInStudent() {
        return signIn(true, "ADM1001", "student123");
    }

    /** The user leaves the activity and comes straight back to it; what its screens then start is left in flight. */
    public static void stopAndStart(Activity activity) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(activity);
        system.callActivityOnStop(activity);
        system.callActivityOnRestart(activity);
        system.callActivityOnStart(activity);
        system.callActivityOnResume(activity);
    }

    /** A finger's quick tap on the list, in the middle of where the row is shown. */
    public static void touch(View view, View row) {
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The drawable resource an image view shows: 0 for none, -1 for a picture not made from one. */
    public static int imageRes(View image) {
        Drawable drawable = ((ImageView) image).getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }
}
