/*
 * Builds the subject spinner from two id lists, so that a single position boundary, optionalFrom,
 * tells regular from optional subjects. Picked files are copied into the cache, kept in files for
 * upload and shown through fileUris. saveWork validates the text and sends everything as a
 * multipart request to the homework or classwork endpoint. On success it pushes one notification
 * per returned student before closing; a false status ends the session, and other failures raise
 * alerts.
 */
package com.norletor.appworld.activities;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.ui.multiphoto_ch.FileDisplayAdapter;
import com.norletor.appworld.model.ExamTimeTable;
import com.norletor.appworld.model.HomeworkSaveClass;
import com.norletor.appworld.model.HomeworkSaveResponse;
import com.norletor.appworld.model.SubjectDetails;
import com.norletor.appworld.notification.FirebaseInstanceIdService;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds one homework or classwork entry (CATEGORY "HOMEWORK" or "CLASSWORK") for the class and
 * section in CLASSID and SECTIONID: a subject, a heading, a message and any attached files. The
 * subject list holds the ids in N_SUBJECT, then those in O_SUBJECT (optional subjects), named from
 * the subject lists of DATA. Every student the server returns gets a push message.
 */
public class TeacherHomeworkActivity extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult for the file picker.
     */
    private static final int REQUEST_FILE = 1;

    private Spinner subject;
    private EditText heading, message;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    /**
     * Extras read once in onCreate and sent as text parts on save.
     */
    private String CLASSID, SECTIONID, CATEGORY;
    /** Subject ids in spinner order; positions from optionalFrom on are optional subjects. */
    private final ArrayList<String> subjectIds = new ArrayList<>();
    /**
     * Index of the first optional subject; for N_SUBJECT [a, b] and O_SUBJECT [c], subjectIds is
     * [a, b, c] and this is 2.
     */
    private int optionalFrom;
    /**
     * Parallel to fileUris: each successful attach adds one entry to both, so the lists stay the
     * same length.
     */
    private final ArrayList<File> files = new ArrayList<>();
    private final ArrayList<String> fileUris = new ArrayList<>();
    /**
     * Shows fileUris and is notified after each batch of picks.
     */
    private FileDisplayAdapter fileDisplayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_homework);
        sessionManager = new SessionManager(this);
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Processing...");
        progressDialog.setCancelable(false);

        Intent intent = getIntent();
        CLASSID = intent.getStringExtra("CLASSID");
        SECTIONID = intent.getStringExtra("SECTIONID");
        CATEGORY = intent.getStringExtra("CATEGORY");
        ExamTimeTable data = (ExamTimeTable) intent.getSerializableExtra("DATA");
        // Any CATEGORY other than CLASSWORK, null included, is treated as homework here and in
        // saveWork.
        setTitle("CLASSWORK".equals(CATEGORY) ? R.string.add_classwork : R.string.add_homework);

        subject = findViewById(R.id.subject);
        heading = findViewById(R.id.heading);
        message = findViewById(R.id.message);

        ArrayList<String> names = new ArrayList<>();
        // Regular subjects go first, and the size after them marks where optional ones begin; a
        // missing DATA just leaves each name equal to its id.
        addSubjects(intent.getStringArrayListExtra("N_SUBJECT"), data == null ? null : data.getSubjectList(), names);
        optionalFrom = subjectIds.size();
        addSubjects(intent.getStringArrayListExtra("O_SUBJECT"), data == null ? null : data.getOptionalSubject(), names);
        ArrayAdapter<String> subjectAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subject.setAdapter(subjectAdapter);

        RecyclerView fileList = findViewById(R.id.file_list);
        fileList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fileDisplayAdapter = new FileDisplayAdapter(fileUris, this, "");
        fileList.setAdapter(fileDisplayAdapter);

        findViewById(R.id.attach_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("*/*");
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                // Multiple selection is requested; the results arrive in onActivityResult.
                startActivityForResult(pick, REQUEST_FILE);
            }
        });
        findViewById(R.id.save_homework).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveWork();
            }
        });
    }

    /** Adds each id, named from the subject list (the id itself when the list lacks it). */
    private void addSubjects(List<String> ids, List<SubjectDetails> details, List<String> names) {
        // A missing id list adds nothing.
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            String name = id;
            if (details != null) {
                for (SubjectDetails subjectDetails : details) {
                    // The scan does not stop at a match, so with duplicate ids the last matching
                    // name wins.
                    if (subjectDetails.getId().equals(id)) {
                        name = subjectDetails.getName();
                    }
                }
            }
            // Ids and names are added in step, so spinner position i maps to subjectIds.get(i).
            subjectIds.add(id);
            names.add(name);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Cancelled picks, other request codes and empty results are ignored.
        if (requestCode != REQUEST_FILE || resultCode != RESULT_OK || returnedIntent == null) {
            return;
        }
        // Multiple selections arrive as ClipData; a single pick may come only through getData.
        ClipData clipData = returnedIntent.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                attach(clipData.getItemAt(i).getUri());
            }
        } else if (returnedIntent.getData() != null) {
            attach(returnedIntent.getData());
        }
        fileDisplayAdapter.notifyDataSetChanged();
    }

    /** Copies the picked file into the cache, from where it is uploaded. */
    private void attach(Uri uri) {
        // Fallback name used if the provider has no display name or the query fails.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        } catch (Exception e) {
            Log.i("ATTACH", "NAME => " + e.getLocalizedMessage());
        }
        // The current count prefixes the name, so two picks called a.pdf become 0-a.pdf and
        // 1-a.pdf instead of overwriting each other.
        File file = new File(getCacheDir(), files.size() + "-" + name);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Recorded only after the copy completes; a failed copy leaves both lists unchanged
            // and shows a toast.
            files.add(file);
            fileUris.add(Uri.fromFile(file).toString());
        } catch (Exception e) {
            Toast.makeText(this, "File could not be attached", Toast.LENGTH_SHORT).show();
        }
    }

    private static RequestBody text(String value) {
        // Null becomes an empty string, so every text part is always present in the request.
        return RequestBody.create(MediaType.parse("text/plain"), value != null ? value : "");
    }

    private void saveWork() {
        String head = heading.getText().toString().trim();
        String msg = message.getText().toString().trim();
        if (head.isEmpty()) {
            heading.setError("Enter the heading");
            return;
        }
        if (msg.isEmpty()) {
            message.setError("Enter the message");
            return;
        }
        int position = subject.getSelectedItemPosition();
        // Position splits at optionalFrom. With optionalFrom 2, position 1 sends subjectId b and
        // an empty optional id, while position 2 sends an empty subjectId and optional id c. An
        // empty spinner gives position -1, and both ids are empty.
        String subjectId = position >= 0 && position < optionalFrom ? subjectIds.get(position) : "";
        String optionalSubjectId = position >= optionalFrom ? subjectIds.get(position) : "";

        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // The type is guessed from the file name; unknown names fall back to
            // application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file);
            // Parts are named file[0], file[1] and so on, in attach order.
            parts.add(MultipartBody.Part.createFormData("file[" + i + "]", file.getName(), body));
        }

        // Not cancellable; both callbacks dismiss it.
        progressDialog.show();
        Api_Interface api = ApiClient.getClient().create(Api_Interface.class);
        RequestBody token = text(sessionManager.getUserDetails().get("token"));
        RequestBody sessionId = text(sessionManager.getSessionid());
        RequestBody collegeCode = text(sessionManager.getCollegeCode());
        // Both endpoints take the same parts in the same order; only the category picks which one.
        Call<HomeworkSaveClass> call = "CLASSWORK".equals(CATEGORY)
                ? api.getSaveClasswork(parts, token, text(CLASSID), text(SECTIONID), text(head), text(msg), sessionId,
                collegeCode, text(subjectId), text(optionalSubjectId))
                : api.getSaveHomeWork(parts, token, text(CLASSID), text(SECTIONID), text(head), text(msg), sessionId,
                collegeCode, text(subjectId), text(optionalSubjectId));
        call.enqueue(new Callback<HomeworkSaveClass>() {
            @Override
            public void onResponse(Call<HomeworkSaveClass> call, Response<HomeworkSaveClass> response) {
                progressDialog.dismiss();
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            FirebaseInstanceIdService service = new FirebaseInstanceIdService(TeacherHomeworkActivity.this);
                            // One push per student of the class, titled with the heading.
                            for (HomeworkSaveResponse h : response.body().getHomeworkSaveResponse()) {
                                service.getSingleNotificationData(h.getStudentId(), head, h.getMessage());
                            }
                            // The toast and finish come only after every push has been requested.
                            Toast.makeText(TeacherHomeworkActivity.this, "Saved successfully...", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // A false status ends the session.
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        // A null body, as for an error status, alerts and keeps the form open.
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    // Exceptions while reading the response, for example a null student list,
                    // become an alert, and the activity stays open.
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<HomeworkSaveClass> call, Throwable t) {
                progressDialog.dismiss();
                // Network failures alert and leave the form and attachments in place for another
                // try.
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }
}
