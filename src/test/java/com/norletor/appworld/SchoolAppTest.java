package com.norletor.appworld;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.norletor.appworld.activities.LoginTypeActivity;
import com.norletor.appworld.activities.MainActivity;
import com.norletor.appworld.rest_service.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import com.squareup.picasso.PicassoProvider;

import okhttp3.OkHttpClient;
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

    public static <T extends Activity> T signInAdmin() {
        return signIn(false, "admin", "admin123");
    }

    public static <T extends Activity> T signInTeacher() {
        return signIn(false, "teacher", "teacher123");
    }

    public static <T extends Activity> T signInStudent() {
        return signIn(true, "ADM1001", "student123");
    }
}
