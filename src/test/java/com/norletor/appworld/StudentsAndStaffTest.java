/*
 * Drives the student and staff screens as a signed-in admin, teacher or student. Each dashboard
 * search tile takes filters, submit opens a list, and a row opens a profile, a staff detail or the
 * student edit form; follow picks up each started activity. Saved edits are checked against the
 * rows in server.data(), read back through student(). Photos go through a camera app registered
 * for the test and an answered cropper: openCamera picks "Take Photo", and takePhoto writes the
 * shot to the form's EXTRA_OUTPUT uri, then returns a FileProvider uri to the cropped file.
 * Several tests change server rows before the screens read them, to reach the no-photo paths.
 */
package com.norletor.appworld;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;

import com.google.gson.JsonObject;
import com.norletor.appworld.activities.EmployeeDetailActivity;
import com.norletor.appworld.activities.EmployeeListActivity;
import com.norletor.appworld.activities.StudentDetailByUserActivity;
import com.norletor.appworld.activities.StudentDetailListActivity;
import com.norletor.appworld.activities.UpdateStudentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import schoolserver.SchoolData;

public class StudentsAndStaffTest extends SchoolAppTest {

    /** Searches the students of class-section II - A from the home tile and opens the result list. */
    static StudentDetailListActivity findClass(FragmentActivity dashboard) {
        tap(dashboard, R.id.student_detail);
        choose(dashboard.findViewById(R.id.class_section), "II - A");
        tap(dashboard, R.id.submit);
        // follow returns the activity the submit started, here the class's result list.
        return follow(dashboard);
    }

    /** Opens the edit form of the student in the given row of the list. */
    static UpdateStudentActivity editStudent(StudentDetailListActivity list, int row) {
        // The row index counts rows as shown; a row's R.id.button opens the edit form, while
        // R.id.view_button opens the profile.
        shownRow(list.findViewById(R.id.studentList), row).findViewById(R.id.button).performClick();
        return follow(list);
    }

    /** A picture as the camera or the cropper saves it. */
    static byte[] picture(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // These exact JPEG bytes are later compared with the uploaded photo, so callers keep the
        // array rather than re-encode the bitmap.
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Taps the photo and chooses "Take Photo"; returns what was sent to the camera app. */
    static Intent openCamera(UpdateStudentActivity form) {
        // Robolectric's package manager resolves no activity for ACTION_IMAGE_CAPTURE until one is
        // registered; without this the capture intent has no camera to go to.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(form.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Drops activities started earlier in the test, so the result read below is the one
        // started by choosing Take Photo.
        shadowOf(form).clearNextStartedActivities();
        form.findViewById(R.id.image).performClick();
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(sources.getListView()).performItemClick(0);
        // The returned intent carries the EXTRA_OUTPUT uri the camera is to write to, which
        // takePhoto reads.
        return shadowOf(form).getNextStartedActivityForResult().intent;
    }

    /** The user comes back to the activity from the screen it started (it was stopped meanwhile). */
    static void comeBack(Activity activity) {
        // Used before a second search from the dashboard, so that search runs on a dashboard that
        // was stopped and started again, as after a real return.
        stopAndStart(activity);
        settle();
    }

    /**
     * FileProvider keeps each authority's folders for the whole process, but every test has
     * folders of its own: forget them around each test.
     */
    @Before
    @After
    public void forgetFileProviderFolders() throws Exception {
        // sCache is private, hence reflection; if androidx.core renames it, getDeclaredField
        // throws NoSuchFieldException and every test in this class fails in setup.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    /**
     * Taps the photo and chooses "Take Photo": the camera app writes its picture where it is asked
     * to, and the cropper opens on it. The cropper draws with the GPU, which the test host lacks, so
     * the test answers as the cropper does: it saves the cropped part through its provider and
     * returns the result. Returns the cropped picture's bytes.
     */
    static byte[] takePhoto(UpdateStudentActivity form) throws Exception {
        Intent capture = openCamera(form);
        // The form chose this uri, and writing the 120 x 90 shot there is what the camera app
        // would do.
        Uri shot = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = form.getContentResolver().openOutputStream(shot)) {
            out.write(picture(120, 90));
        }
        // Camera apps that write to EXTRA_OUTPUT answer RESULT_OK with no data, so the form has to
        // take the picture from the uri it handed out.
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);

        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        // After the shot, the form must start the cropper rather than use the picture as it is.
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        byte[] cropped = picture(90, 90);
        // The file goes in the app's external files folder, which the cropper's FileProvider
        // authority must cover; otherwise getUriForFile throws IllegalArgumentException.
        File file = File.createTempFile("cropped", ".jpg", form.getExternalFilesDir(null));
        Files.write(file.toPath(), cropped);
        Uri saved = FileProvider.getUriForFile(form, "com.norletor.appworld.cropper.fileprovider", file);
        // The crop rect from 15 to 105 across and 0 to 90 down is a 90 x 90 square centred in the
        // 120 x 90 shot ((120 - 90) / 2 = 15), matching the cropped bytes; rotation is 0 and
        // sample size 1.
        Intent result = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(
                shot, saved, null, new float[8], new Rect(15, 0, 105, 90), 0, new Rect(0, 0, 120, 90), 1));
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, result);
        // Lets the form finish handling the crop result before the caller submits.
        settle();
        return cropped;
    }

    private JsonObject student(String id) {
        // Callers look the row up again after each submit, so they see what the server holds at
        // that point.
        return server.data().row("students", "student_id", id);
    }

    @Test
    public void aClassesStudentsAreFoundAndOneProfileShows() {
        FragmentActivity dashboard = signInAdmin();
        StudentDetailListActivity list = findClass(dashboard);
        // Class II - A holds two students; row 0 opens the profile checked below, and row 1 is the
        // other student.
        assertEquals("Total Student - 2", text(list, R.id.count));
        assertEquals("Diya Singh", text(shownRow(list.findViewById(R.id.studentList), 1), R.id.name));

        shownRow(list.findViewById(R.id.studentList), 0).findViewById(R.id.view_button).performClick();
        StudentDetailByUserActivity profile = follow(list);
        assertEquals("Aarav Gupta", text(profile, R.id.name));
        // This profile writes the class as "II-A", without the spaces the search spinner uses.
        assertEquals("II-A", text(profile, R.id.classes));
        assertEquals("Red House", text(profile, R.id.house));
        assertEquals("New Delhi", text(profile, R.id.city));
    }

    @Test
    public void anUpdateWithAChangedFieldAndAPhotoIsStoredAndShows() throws Exception {
        FragmentActivity dashboard = signInTeacher();
        StudentDetailListActivity list = findClass(dashboard);
        UpdateStudentActivity form = editStudent(list, 0);
        // The form opens with the student's stored house and city already selected.
        assertEquals("Red House", ((Spinner) form.findViewById(R.id.select_house)).getSelectedItem().toString());
        assertEquals("New Delhi", ((Spinner) form.findViewById(R.id.city_name)).getSelectedItem().toString());
        // Kept to prove the upload gave the student a new photo path.
        String oldPhoto = SchoolData.str(student("1"), "photo");

        ((EditText) form.findViewById(R.id.contact_number)).setText("9999900000");
        // The photo is taken after the number is typed, so the typed text has to survive the
        // camera and cropper round trip.
        byte[] photoTaken = takePhoto(form);
        tap(form, R.id.submit);

        JsonObject stored = student("1");
        assertEquals("9999900000", SchoolData.str(stored, "mobile"));
        // Spinners left alone must still send the stored house and city ids.
        assertEquals("1", SchoolData.str(stored, "house_id"));
        assertEquals("1", SchoolData.str(stored, "city_id"));
        String photo = SchoolData.str(stored, "photo");
        assertNotEquals(oldPhoto, photo);
        // The stored path is fetched from the server and must hold the cropped 90 x 90 bytes, not
        // the 120 x 90 camera shot.
        try (InputStream in = new URL(server.data().url(photo)).openStream()) {
            assertArrayEquals(photoTaken, in.readAllBytes());
        }
        // The list opened before the edit is still there, and its profile must show the new number
        // from the server.
        shownRow(list.findViewById(R.id.studentList), 0).findViewById(R.id.view_button).performClick();
        StudentDetailByUserActivity profile = follow(list);
        assertEquals("9999900000", text(profile, R.id.contact_number));
    }

    @Test
    public void staffAreFoundByDepartmentAndOnesDetailsShow() {
        FragmentActivity dashboard = signInAdmin();
        tap(dashboard, R.id.staff_detail);
        choose(dashboard.findViewById(R.id.department_spinner), "Academics");
        choose(dashboard.findViewById(R.id.designation_spinner), "Primary Teacher");
        tap(dashboard, R.id.submit);
        EmployeeListActivity list = follow(dashboard);
        ListView rows = list.findViewById(R.id.studentList);
        // Only one staff member matches Academics and Primary Teacher together.
        assertEquals(1, rows.getCount());

        // A staff row opens its detail when the row itself is tapped, unlike student rows, which
        // use buttons.
        shadowOf(rows).performItemClick(0);
        EmployeeDetailActivity detail = follow(list);
        assertEquals("Rahul Verma", text(detail, R.id.name));
        assertEquals("Academics", text(detail, R.id.department));
        assertEquals("Primary Teacher", text(detail, R.id.designation));
    }

    /** Opens the dashboard's own-profile tile and checks each view id's text. */
    static void assertOwnProfile(FragmentActivity dashboard, Object... idsAndTexts) {
        // idsAndTexts alternates a view id and the text expected in it, looked up in the whole
        // window.
        tap(dashboard, R.id.studentprofile);
        assertShows(dashboard.getWindow().getDecorView(), idsAndTexts);
    }

    @Test
    public void theTeachersOwnProfileShowsThem() {
        assertOwnProfile(signInTeacher(), R.id.name, "Rahul Verma", R.id.emp_code, "EMP002", R.id.emp_type, "Teacher");
    }

    @Test
    public void theStudentsOwnProfileShowsThem() {
        // The student's own profile spells the class "II - A", unlike the "II-A" of the profile
        // opened from a search.
        assertOwnProfile(signInStudent(), R.id.name, "Aarav Gupta", R.id.classes, "II - A",
                R.id.enrollment, "ADM1001", R.id.bloodgroup, "A+");
    }

    @Test
    public void theSearchFiltersNarrowTheStudents() {
        FragmentActivity dashboard = signInAdmin();
        StudentDetailListActivity list = findClass(dashboard);
        // Each further search starts from the dashboard after coming back from the list it opened.
        comeBack(dashboard);
        // The house filter leaves one of the class's two students.
        choose(dashboard.findViewById(R.id.house_spinner), "Blue House");
        tap(dashboard, R.id.submit);
        list = follow(dashboard);
        assertEquals("Total Student - 1", text(list, R.id.count));
        assertEquals("Diya Singh", text(shownRow(list.findViewById(R.id.studentList), 0), R.id.name));

        comeBack(dashboard);
        // The house is reset first: the ADM1001 student's profile shows Red House, so keeping Blue
        // House would find nobody.
        choose(dashboard.findViewById(R.id.house_spinner), "ALL HOUSE");
        ((EditText) dashboard.findViewById(R.id.enrollment_id)).setText("ADM1001");
        tap(dashboard, R.id.submit);
        list = follow(dashboard);
        assertEquals("Aarav Gupta", text(shownRow(list.findViewById(R.id.studentList), 0), R.id.name));
        assertEquals(1, ((ListView) list.findViewById(R.id.studentList)).getCount());

        comeBack(dashboard);
        // The inactive toggle finds no students here, so the list shows its empty view and hides
        // the list layout.
        tap(dashboard, R.id.inactive);
        tap(dashboard, R.id.submit);
        list = follow(dashboard);
        assertEquals("Total Student - 0", text(list, R.id.count));
        assertEquals(View.VISIBLE, list.findViewById(R.id.model_paper_listview_no_record_found).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.layout_visible).getVisibility());
    }

    @Test
    public void aTeacherSearchesOnlyTheClassesTheyTeach() {
        FragmentActivity dashboard = signInTeacher();
        tap(dashboard, R.id.student_detail);
        Spinner classes = dashboard.findViewById(R.id.class_section);
        // The class spinner holds only the ALL entry and the one class this teacher teaches.
        assertEquals(2, classes.getCount());
        assertEquals("ALL - CLASS", classes.getItemAtPosition(0).toString());
        assertEquals("II - A", classes.getItemAtPosition(1).toString());
    }

    @Test
    public void aSecondStaffSearchAfterComingBackUsesTheFilters() {
        FragmentActivity dashboard = signInAdmin();
        tap(dashboard, R.id.staff_detail);
        choose(dashboard.findViewById(R.id.department_spinner), "Academics");
        tap(dashboard, R.id.submit);
        // The first result list is not checked; this search only makes the second one follow a
        // return.
        follow(dashboard);
        comeBack(dashboard);

        choose(dashboard.findViewById(R.id.department_spinner), "Administration");
        choose(dashboard.findViewById(R.id.designation_spinner), "Principal");
        // All three filters of the second search must apply, leaving a single staff member.
        choose(dashboard.findViewById(R.id.employment_type), "Admin");
        tap(dashboard, R.id.submit);
        EmployeeListActivity list = follow(dashboard);
        assertEquals(1, ((ListView) list.findViewById(R.id.studentList)).getCount());
        assertEquals("Anita Sharma", text(shownRow(list.findViewById(R.id.studentList), 0), R.id.name));
    }

    @Test
    public void aCancelledPhotoKeepsTheOldOneAndAPickedBirthDateIsStored() {
        FragmentActivity dashboard = signInAdmin();
        StudentDetailListActivity list = findClass(dashboard);
        UpdateStudentActivity form = editStudent(list, 1);
        String oldPhoto = SchoolData.str(student("2"), "photo");

        // A cancelled camera must not go on to the cropper.
        shadowOf(form).receiveResult(openCamera(form), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(form).getNextStartedActivityForResult());
        // The picker's day 5, month 3, year 2018 shows unpadded as "5-3-2018" and is stored padded
        // as "2018-03-05".
        pickDate(form, R.id.dob, 2018, 3, 5);
        assertEquals("5-3-2018", text(form, R.id.dob));
        tap(form, R.id.submit);

        JsonObject stored = student("2");
        assertEquals("2018-03-05", SchoolData.str(stored, "dob"));
        assertEquals(oldPhoto, SchoolData.str(stored, "photo"));
        // Student 2's house, city and fees type keep their stored ids, 2 each, although those
        // spinners were not touched.
        assertEquals("2", SchoolData.str(stored, "house_id"));
        assertEquals("2", SchoolData.str(stored, "city_id"));
        assertEquals("2", SchoolData.str(stored, "fees_type_id"));
    }

    @Test
    public void aPhotoWhoseCropIsCancelledKeepsTheOldOneAndTheChangesAreStored() {
        FragmentActivity dashboard = signInAdmin();
        StudentDetailListActivity list = findClass(dashboard);
        UpdateStudentActivity form = editStudent(list, 1);
        String oldPhoto = SchoolData.str(student("2"), "photo");

        // The camera succeeds, but the cropper, as the next activity started, is cancelled, so
        // there is no new photo to upload.
        shadowOf(form).receiveResult(openCamera(form), Activity.RESULT_OK, null);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ((EditText) form.findViewById(R.id.contact_number)).setText("9999900002");
        tap(form, R.id.submit);

        assertEquals("9999900002", SchoolData.str(student("2"), "mobile"));
        // The typed number is saved while the photo path stays as it was.
        assertEquals(oldPhoto, SchoolData.str(student("2"), "photo"));
    }

    @Test
    public void aStudentWithNoPhotoGetsTheWholeFormFilledAndKeepsItOnSave() {
        FragmentActivity dashboard = signInAdmin();
        StudentDetailListActivity list = findClass(dashboard);
        // Changed after the list has loaded but before the form opens, so only the form reads the
        // blank photo.
        student("2").addProperty("photo", "");
        UpdateStudentActivity form = editStudent(list, 1);
        assertEquals("21 Marine Drive, Mumbai", text(form, R.id.add_ress));
        // Saving without touching anything must send back every prefilled field unchanged.
        tap(form, R.id.submit);

        JsonObject stored = student("2");
        assertEquals("21 Marine Drive, Mumbai", SchoolData.str(stored, "address"));
        assertEquals("567856785678", SchoolData.str(stored, "aadhar_no"));
        assertEquals("2018-03-21", SchoolData.str(stored, "dob"));
        assertEquals("2", SchoolData.str(stored, "city_id"));
    }

    /** Choosing another department drops the designation picked in the one before. */
    @Test
    public void aStaffSearchInAnotherDepartmentDropsTheDesignationOfTheFirst() {
        FragmentActivity dashboard = signInAdmin();
        tap(dashboard, R.id.staff_detail);
        choose(dashboard.findViewById(R.id.department_spinner), "Academics");
        choose(dashboard.findViewById(R.id.designation_spinner), "Primary Teacher");
        // The department is switched after a designation was picked; the search must then match on
        // the new department alone.
        choose(dashboard.findViewById(R.id.department_spinner), "Administration");
        tap(dashboard, R.id.submit);
        EmployeeListActivity list = follow(dashboard);
        assertEquals(1, ((ListView) list.findViewById(R.id.studentList)).getCount());
        assertEquals("Anita Sharma", text(shownRow(list.findViewById(R.id.studentList), 0), R.id.name));
    }

    /**
     * Leaving the own profile before it has loaded takes its loading dialog away; a profile
     * without a photo shows with no alert.
     */
    @Test
    public void theOwnProfileLeftWhileLoadingOrWithoutAPhotoLeavesNoDialog() {
        FragmentActivity dashboard = signInTeacher();
        // Holding the server data's lock keeps the profile unloaded inside this block; the test
        // relies on the server's replies waiting for this lock.
        synchronized (server.data()) {
            dashboard.findViewById(R.id.studentprofile).performClick();
            // Runs the posted main-thread work so the loading dialog is on screen.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Going back while the profile loads must dismiss that dialog.
            dashboard.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(loading.isShowing());
        }
        // Once the lock is released the late reply is handled, and it must not bring a dialog
        // back.
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // emp_id 2 is the signed-in teacher, whose photo is blanked before the profile is opened
        // again.
        server.data().row("staff", "emp_id", "2").addProperty("photo", "");
        assertOwnProfile(dashboard, R.id.name, "Rahul Verma");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A reused row shows a student or staff member without a photo with the fallback, and acts for them; their
     * profiles show the fallback with no alert.
     */
    @Test
    public void peopleWithoutAPhotoShowTheFallbackInAReusedRow() {
        // These changes are made before sign-in: student 2 and staff 2 lose their photos, and
        // staff 1 moves to department 2. The staff list below needs a second row for getView(1,
        // ...).
        server.data().row("students", "student_id", "2").addProperty("photo", "");
        server.data().row("staff", "emp_id", "1").addProperty("department_id", "2");
        server.data().row("staff", "emp_id", "2").addProperty("photo", "");
        FragmentActivity dashboard = signInAdmin();
        StudentDetailListActivity list = findClass(dashboard);
        ListView students = list.findViewById(R.id.studentList);
        // Row 0's view, whose student has a photo, is passed as convertView for row 1, so the
        // adapter must replace that picture with the ic_photo fallback rather than leave it.
        View reused = students.getAdapter().getView(1, row(students, 0), students);
        assertEquals(R.drawable.ic_photo, imageRes(reused.findViewById(R.id.image)));
        // The reused row's phone button must dial the row 1 student, showing that its listeners
        // were bound again.
        reused.findViewById(R.id.phone).performClick();
        assertEquals("tel:" + SchoolData.str(student("2"), "mobile"),
                shadowOf(list).getNextStartedActivity().getDataString());
        reused.findViewById(R.id.view_button).performClick();
        assertEquals("Diya Singh", text((StudentDetailByUserActivity) follow(list), R.id.name));

        dashboard.getOnBackPressedDispatcher().onBackPressed();
        tap(dashboard, R.id.staff_detail);
        choose(dashboard.findViewById(R.id.department_spinner), "Academics");
        tap(dashboard, R.id.submit);
        ListView staff = ((EmployeeListActivity) follow(dashboard)).findViewById(R.id.studentList);
        // The same reuse is checked in the staff list: row 0's view must show the row 1 member
        // with the fallback.
        reused = staff.getAdapter().getView(1, row(staff, 0), staff);
        assertEquals("Rahul Verma", text(reused, R.id.name));
        assertEquals(R.drawable.ic_photo, imageRes(reused.findViewById(R.id.image)));
        shadowOf(staff).performItemClick(1);
        // The detail was started from the list activity, reached here through the ListView's
        // context.
        EmployeeDetailActivity detail = follow((Activity) staff.getContext());
        assertEquals(R.drawable.ic_photo, imageRes(detail.findViewById(R.id.image)));
        // Neither the profiles nor the detail show an alert for the missing photo.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
