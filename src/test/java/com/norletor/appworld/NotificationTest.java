/*
 * Robolectric tests of staff sending notifications to students and of the admin reading back what
 * was sent and to whom. compose() fills the title and message fields, pick() ticks one named entry
 * in the open multi-select dialog and confirms it, and pushes(server) lists what the test server
 * pushed; the cases expect each entry as a student id, title and message, such as "1 Picnic Bring
 * lunch on Friday.". Tests check the form's checks, that a later pick replaces an earlier one, and
 * that an unknown session on the server signs the user out. Some tests add or blank rows in
 * server.data() before signing in to reach empty-photo and reused-row cases.
 */
package com.norletor.appworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.activities.AdminNotificationByIDActivity;
import com.norletor.appworld.activities.DashBoardActivity;
import com.norletor.appworld.activities.LoginTypeActivity;
import com.norletor.appworld.activities.StudentsDashboardActivity;
import com.norletor.appworld.activities.TeacherDashBoardActivity;
import com.norletor.appworld.activities.ui.admin_notification.AdminNotificationFragment;
import com.norletor.appworld.activities.ui.notification.SendNotificationFragmnet;
import com.norletor.appworld.service.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import schoolserver.Reply;
import schoolserver.SchoolServer;

/** Staff send notifications to students; the admin reads back what was sent and to whom. */
public class NotificationTest extends SchoolAppTest {

    @Test
    public void teacherSendsNotificationToAStudentOfHerClass() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        tap(dashboard, R.id.student_notification);
        SendNotificationFragmnet screen = currentScreen(dashboard);
        tap(dashboard, R.id.classsection);
        // The teacher's class-section is filled in by the tap alone, with no pick, because she has
        // a single class.
        assertEquals("II - A", text(dashboard, R.id.classsection));
        tap(dashboard, R.id.student);
        pick(screen, "Aarav Gupta");
        compose(dashboard, "Picnic", "Bring lunch on Friday.");
        tap(dashboard, R.id.send_notification);

        assertEquals("Notification send successfully...", ShadowToast.getTextOfLatestToast());
        // After a successful send the message field is cleared.
        assertEquals("", ((EditText) dashboard.findViewById(R.id.notification_message)).getText().toString());
        assertEquals(List.of("1 Picnic Bring lunch on Friday."), pushes(server));
        signOut(dashboard);

        // Signing in as the student shows the same notice arriving in the student's inbox under
        // the "Notification" title.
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
        // Picking class II-A with no students chosen sends one push to each of its two students,
        // ids 1 and 2.
        assertEquals(List.of("1 Holiday School is closed tomorrow.", "2 Holiday School is closed tomorrow."),
                pushes(server));

        drawer(dashboard, R.id.nav_admin_notification);
        assertTrue(currentScreen(dashboard) instanceof AdminNotificationFragment);
        ListView sent = dashboard.findViewById(R.id.notification_list);
        assertEquals(1, sent.getAdapter().getCount());
        // The sent list shows one row for the send, not one per recipient; the recipients appear
        // only in the detail screen.
        assertEquals("Receiver: Student", rowText(sent, 0, R.id.receiver));
        assertEquals("Sender: Admin", rowText(sent, 0, R.id.sender));
        shadowOf(sent).performItemClick(0);
        AdminNotificationByIDActivity detail = follow(dashboard);

        assertEquals("School is closed tomorrow.", text(detail, R.id.message));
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

        // With both fields empty the title is checked first; the message error is only reached
        // once a title is set.
        tap(dashboard, R.id.send_notification);
        assertNotNull(title.getError());
        compose(dashboard, "Exam", "");
        tap(dashboard, R.id.send_notification);
        assertNotNull(message.getError());
        assertTrue(pushes(server).isEmpty());

        message.setText("Exams start Monday.");
        tap(dashboard, R.id.send_notification);
        // No student was picked, so the send reaches both students of the teacher's class.
        assertEquals(List.of("1 Exam Exams start Monday.", "2 Exam Exams start Monday."), pushes(server));
    }

    /** Each class-section is ticked on its own, and a new pick replaces the earlier one. */
    @Test
    public void adminPickingClassSectionsAgainReplacesTheEarlierPick() {
        DashBoardActivity dashboard = signInAdmin();
        tap(dashboard, R.id.admin_notification);
        compose(dashboard, "Trip", "Zoo trip on Monday.");
        tap(dashboard, R.id.send_notification);
        // The admin must pick a class-section first; sending without one shows this dialog and
        // pushes nothing.
        assertEquals("PLEASE SELECT CLASS SECTION", latestDialogMessage());

        SendNotificationFragmnet screen = currentScreen(dashboard);
        tap(dashboard, R.id.classsection);
        pick(screen, "II-A");
        tap(dashboard, R.id.classsection);
        AlertDialog picker = multiSelect(screen);
        // Item positions are 0 for I-A, 1 for I-B and 2 for II-A, so clicking 2 unticks the
        // earlier pick.
        shadowOf(picker.getListView()).performItemClick(2); // unticks II-A
        shadowOf(picker.getListView()).performItemClick(0); // I-A
        assertFalse("I-B is ticked with I-A", picker.getListView().isItemChecked(1));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        tap(dashboard, R.id.send_notification);

        // Only I-A stays ticked, and the test expects no pushes and no stored notification; either
        // would mean the II-A pick was kept.
        assertTrue("II-A was sent to", pushes(server).isEmpty());
        assertTrue(server.data().rows("notifications", "type", "Notification").isEmpty());
    }

    @Test
    public void unknownSessionOnTheServerSignsTheAdminOut() {
        DashBoardActivity dashboard = signInAdmin();
        // A new server on port 0 starts from fresh data, so the admin's stored session is unknown
        // there and the next request should sign her out.
        server.stop();
        server = SchoolServer.start(0);
        System.setProperty("appworld.base_url", server.baseUrl());

        drawer(dashboard, R.id.nav_admin_notification);

        assertEquals(LoginTypeActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new SessionManager(dashboard).isLoggedIn());
    }

    private static void compose(Activity dashboard, String title, String message) {
        ((EditText) dashboard.findViewById(R.id.notification_title)).setText(title);
        ((EditText) dashboard.findViewById(R.id.notification_message)).setText(message);
    }

    /** Ticks the item of that name in the open multi-select dialog and submits it. */
    private static void pick(Fragment screen, String name) {
        // Every entry whose text equals name is clicked, so a name listed twice is clicked twice
        // and an absent name is clicked not at all; the dialog is confirmed either way.
        AlertDialog picker = multiSelect(screen);
        ListView items = picker.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (name.equals(items.getAdapter().getItem(i).toString())) {
                shadowOf(items).performItemClick(i);
            }
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** A new pick of students replaces the earlier one. */
    @Test
    public void teacherPickingStudentsAgainReplacesTheEarlierPick() {
        TeacherDashBoardActivity dashboard = signInTeacher();
        tap(dashboard, R.id.student_notification);
        SendNotificationFragmnet screen = currentScreen(dashboard);
        tap(dashboard, R.id.classsection);
        tap(dashboard, R.id.student);
        pick(screen, "Aarav Gupta");
        tap(dashboard, R.id.student);
        // Clicking an already ticked entry unticks it; pick then ticks Diya Singh and confirms, so
        // only student 2 is expected to receive the push.
        shadowOf(multiSelect(screen).getListView()).performItemClick(0); // unticks Aarav Gupta
        pick(screen, "Diya Singh");
        compose(dashboard, "Sports", "Sports day on Saturday.");
        tap(dashboard, R.id.send_notification);

        assertEquals(List.of("2 Sports Sports day on Saturday."), pushes(server));
    }

    @Test
    public void studentComingBackToTheNoticesSeesThemAgain() {
        StudentsDashboardActivity dashboard = signInStudent();
        tap(dashboard, R.id.student_notification);
        ListView inbox = dashboard.findViewById(R.id.notification_list);
        // Keeps the row view shown before the stop and start, then touches that same view after
        // coming back; the list must still show both notices in order.
        View shown = shownRow(inbox, 0);
        stopAndStart(dashboard);
        touch(inbox, shown);
        settle();

        assertEquals(List.of("The school stays closed on Monday for the winter break.", "December fees received with thanks."),
                texts(inbox, R.id.notification_message));
    }

    /** A reused recipient row of someone without a photo shows the school image. */
    @Test
    public void aRecipientWithoutAPhotoShowsTheSchoolImage() {
        // Student 2 loses her photo, and one sent notification with two recipient rows
        // (notification ids 11 and 12) is added for the admin to open.
        server.data().row("students", "student_id", "2").addProperty("photo", "");
        server.data().table("sent_notifications").add(Reply.obj("sent_id", "1", "emp_id", "1", "sender_type", "Admin",
                "user_type", "Student", "type", "Notification", "message", "Sports day on Friday.",
                "message_time", "2026-12-16 09:00:00", "session_id", "3"));
        for (String student : List.of("1", "2")) {
            server.data().table("notifications").add(Reply.obj("notification_id", "1" + student,
                    "recipient_type", "student", "recipient_id", student, "type", "Notification",
                    "message", "Sports day on Friday.", "msg_time", "2026-12-16 09:00:00", "status", "Unread",
                    "sent_id", "1"));
        }
        DashBoardActivity dashboard = signInAdmin();
        drawer(dashboard, R.id.nav_admin_notification);
        shadowOf((ListView) dashboard.findViewById(R.id.notification_list)).performItemClick(0);
        ListView recipients = ((AdminNotificationByIDActivity) follow(dashboard)).findViewById(R.id.messagelist);
        // Row 0 (Aarav Gupta) is reused for position 1, so Diya Singh's row must show her name and
        // the school image instead of his photo.
        View reused = recipients.getAdapter().getView(1, row(recipients, 0), recipients);
        assertEquals("Diya Singh", text(reused, R.id.name));
        assertEquals(R.mipmap.school_image, imageRes(reused.findViewById(R.id.image)));
    }

    @Test
    public void aSenderWithoutAPhotoSeesThePlaceholder() {
        // The teacher who signs in is expected to be staff member 2, so her blank photo shows the
        // ic_photo placeholder on the send screen.
        server.data().row("staff", "emp_id", "2").addProperty("photo", "");
        TeacherDashBoardActivity dashboard = signInTeacher();
        tap(dashboard, R.id.student_notification);
        assertEquals(R.drawable.ic_photo, imageRes(currentScreen(dashboard).requireView().findViewById(R.id.school_image)));
    }
}
