package com.norletor.appworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.abdeveloper.library.MultiSelectDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.norletor.appworld.activities.AdminNotificationByIDActivity;
import com.norletor.appworld.activities.DashBoardActivity;
import com.norletor.appworld.activities.LoginTypeActivity;
import com.norletor.appworld.activities.StudentsDashboardActivity;
import com.norletor.appworld.activities.TeacherDashBoardActivity;
import com.norletor.appworld.activities.ui.admin_notification.AdminNotificationFragment;
import com.norletor.appworld.activities.ui.notification.SendNotificationFragmnet;
import com.norletor.appworld.service.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import schoolserver.SchoolData;
import schoolserver.SchoolServer;

/** Staff send notifications to students; the admin reads back what was sent and to whom. */
public class NotificationTest extends SchoolAppTest {

    @Test
    public void teacherSendsNotificationToAStudentOfHerClass() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        tap(dashboard, R.id.student_notification);
        SendNotificationFragmnet screen = currentScreen(dashboard);
        tap(dashboard, R.id.classsection);
        assertEquals("II - A", ((TextView) dashboard.findViewById(R.id.classsection)).getText().toString());
        tap(dashboard, R.id.student);
        pick(screen, "Aarav Gupta");
        compose(dashboard, "Picnic", "Bring lunch on Friday.");
        tap(dashboard, R.id.send_notification);

        assertEquals("Notification send successfully...", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) dashboard.findViewById(R.id.notification_message)).getText().toString());
        assertEquals(List.of("1 Picnic Bring lunch on Friday."), pushes(server));
        signOut(dashboard);

        StudentsDashboardActivity student = signInStudent();
        tap(student, R.id.student_notification);
        ListView inbox = student.findViewById(R.id.notification_list);
        assertEquals("Bring lunch on Friday.", rowText(inbox, 0, R.id.notification_message));
        assertEquals("Notification", rowText(inbox, 0, R.id.notification_title));
    }

    @Test
    public void adminSeesNotificationsSentAndTheirRecipients() {
        DashBoardActivity dashboard = signInAdmin();
        tap(dashboard, R.id.admin_notification);
        SendNotificationFragmnet screen = currentScreen(dashboard);
        tap(dashboard, R.id.classsection);
        pick(screen, "II-A");
        compose(dashboard, "Holiday", "School is closed tomorrow.");
        tap(dashboard, R.id.send_notification);
        assertEquals(List.of("1 Holiday School is closed tomorrow.", "2 Holiday School is closed tomorrow."),
                pushes(server));

        openDrawerItem(dashboard, R.id.nav_admin_notification);
        assertTrue(currentScreen(dashboard) instanceof AdminNotificationFragment);
        ListView sent = dashboard.findViewById(R.id.notification_list);
        assertEquals(1, sent.getAdapter().getCount());
        assertEquals("Receiver: Student", rowText(sent, 0, R.id.receiver));
        assertEquals("Sender: Admin", rowText(sent, 0, R.id.sender));
        shadowOf(sent).performItemClick(0);
        AdminNotificationByIDActivity detail = follow(dashboard);

        assertEquals("School is closed tomorrow.", ((TextView) detail.findViewById(R.id.message)).getText().toString());
        ListView recipients = detail.findViewById(R.id.messagelist);
        assertEquals(2, recipients.getAdapter().getCount());
        assertEquals("Aarav Gupta", rowText(recipients, 0, R.id.name));
        assertEquals("II-A", rowText(recipients, 1, R.id.class_section));
    }

    /** The form's own checks, then a send with no student picked reaches the whole class. */
    @Test
    public void emptyTitleOrMessageIsRefusedAndNoStudentPickedMeansTheWholeClass() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        tap(dashboard, R.id.student_notification);
        EditText title = dashboard.findViewById(R.id.notification_title);
        EditText message = dashboard.findViewById(R.id.notification_message);

        tap(dashboard, R.id.send_notification);
        assertNotNull(title.getError());
        compose(dashboard, "Exam", "");
        tap(dashboard, R.id.send_notification);
        assertNotNull(message.getError());
        assertTrue(pushes(server).isEmpty());

        message.setText("Exams start Monday.");
        tap(dashboard, R.id.send_notification);
        assertEquals(List.of("1 Exam Exams start Monday.", "2 Exam Exams start Monday."), pushes(server));
    }

    /** Each class-section is ticked on its own, and a new pick replaces the earlier one. */
    @Test
    public void adminPickingClassSectionsAgainReplacesTheEarlierPick() {
        DashBoardActivity dashboard = signInAdmin();
        tap(dashboard, R.id.admin_notification);
        compose(dashboard, "Trip", "Zoo trip on Monday.");
        tap(dashboard, R.id.send_notification);
        assertEquals("PLEASE SELECT CLASS SECTION", latestDialogMessage());

        SendNotificationFragmnet screen = currentScreen(dashboard);
        tap(dashboard, R.id.classsection);
        pick(screen, "II-A");
        tap(dashboard, R.id.classsection);
        AlertDialog picker = picker(screen);
        shadowOf(picker.getListView()).performItemClick(2); // unticks II-A
        shadowOf(picker.getListView()).performItemClick(0); // I-A
        assertFalse("I-B is ticked with I-A", picker.getListView().isItemChecked(1));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        tap(dashboard, R.id.send_notification);

        assertTrue("II-A was sent to", pushes(server).isEmpty());
        assertTrue(server.data().rows("notifications", "type", "Notification").isEmpty());
    }

    @Test
    public void unknownSessionOnTheServerSignsTheAdminOut() {
        DashBoardActivity dashboard = signInAdmin();
        server.stop();
        server = SchoolServer.start(0);
        System.setProperty("appworld.base_url", server.baseUrl());

        openDrawerItem(dashboard, R.id.nav_admin_notification);

        assertEquals(LoginTypeActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new SessionManager(dashboard).isLoggedIn());
    }

    /** Each push the server got as "topic title body", sorted (they are sent side by side). */
    static List<String> pushes(SchoolServer server) {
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

    /** The text of a view in the list's row at position. */
    static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The message of the dialog shown last. */
    static String latestDialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Confirms the dashboard's logout. */
    static void signOut(Activity dashboard) {
        shadowOf(dashboard).clickMenuItem(R.id.action_settings);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void openDrawerItem(FragmentActivity dashboard, int id) {
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(id, 0);
        settle();
    }

    private static void compose(Activity dashboard, String title, String message) {
        ((EditText) dashboard.findViewById(R.id.notification_title)).setText(title);
        ((EditText) dashboard.findViewById(R.id.notification_message)).setText(message);
    }

    private static AlertDialog picker(Fragment screen) {
        shadowOf(Looper.getMainLooper()).idle();
        MultiSelectDialog dialog = (MultiSelectDialog) screen.getChildFragmentManager().findFragmentByTag("multiSelectDialog");
        return (AlertDialog) dialog.getDialog();
    }

    /** Ticks the item of that name in the open multi-select dialog and submits it. */
    private static void pick(Fragment screen, String name) {
        AlertDialog picker = picker(screen);
        ListView items = picker.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (name.equals(items.getAdapter().getItem(i).toString())) {
                shadowOf(items).performItemClick(i);
            }
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }
}
