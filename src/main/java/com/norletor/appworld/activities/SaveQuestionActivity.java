/*
 * Lets a student pick a teacher and send that teacher a question. One layout holds two panels: a
 * teacher list loaded from the local database, and a question form reached by tapping a teacher,
 * which stores the chosen teacher's id and name in fields. Submitting sends the question, the
 * teacher id and the student's token, session id and college code through Retrofit; on success it
 * sends one push notification per entry in the response and closes the screen. Nothing is set up
 * when offline, and the progress dialog is shown and hidden through the getDialog toggle.
 */
package com.norletor.appworld.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norletor.appworld.R;
import com.norletor.appworld.adapter.TeacherListAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.HomeworkSaveResponse;
import com.norletor.appworld.model.QuestionSaveClass;
import com.norletor.appworld.model.TeacherResponse;
import com.norletor.appworld.notification.FirebaseInstanceIdService;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveQuestionActivity extends AppCompatActivity {
    private RelativeLayout teacher_list;
    private LinearLayout ask_question;
    private FloatingActionButton add_question;
    private CircleImageView school_image;
    private ImageView question_added_image;
    private TextView emp_name;
    private EditText question_detail;
    private MaterialButton add_Image;
    private Button submit_homework;
    private ListView listView;
    private ActionBar actionBar;
    private TeacherListAdapter teacherListAdapter;
    private ArrayList<TeacherResponse> arrayList;
    private ProgressDialog progressDialog;
    private RelativeLayout model_paper_listview_no_record_found;
    private SessionManager sessionManager;
    private FirebaseInstanceIdService firebaseInstanceIdService;
    private MyDatabase myDatabase;
    /**
     * teacher_id is assigned only in the list item click handler, and it is the value the submit
     * button sends.
     */
    private String teacher_id,teacher_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_question);
        sessionManager = new SessionManager(SaveQuestionActivity.this);
        if (sessionManager.checkConnectivity(SaveQuestionActivity.this)){
            firebaseInstanceIdService = new FirebaseInstanceIdService(SaveQuestionActivity.this);
            teacher_list = findViewById(R.id.teacher_list);
            ask_question = findViewById(R.id.ask_question);
            add_question = findViewById(R.id.add_question);
            emp_name = findViewById(R.id.emp_name);
            question_detail = findViewById(R.id.question_detail);
            add_Image = findViewById(R.id.add_Image);
            question_added_image = findViewById(R.id.question_added_image);
            submit_homework = findViewById(R.id.submit_homework);
            model_paper_listview_no_record_found = findViewById(R.id.model_paper_listview_no_record_found);
            school_image = findViewById(R.id.school_image);
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("Teacher");
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            progressDialog = new ProgressDialog(SaveQuestionActivity.this, R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Processing...");
            progressDialog.setCancelable(false);
            submit_homework.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty text is not sent; the field shows an inline error instead.
                    if (question_detail.getText().toString() != null && !question_detail.getText().toString().isEmpty()){
                        setQuestionOnServer(question_detail.getText().toString(),teacher_id);
                    }else {
                        question_detail.setError("Please write your question!");
                    }
                }
            });
            listView = findViewById(R.id.homework_listview_data);
            myDatabase = new MyDatabase(SaveQuestionActivity.this, null, null, 0);
            // The screen opens on the teacher panel.
            getTeacherList();
            // The local table is read first; when it is empty, MainActivity.setTeacherData is
            // called with the database and session, and arrayList is not assigned on that path, so
            // the check below shows the no-record view.
            if (myDatabase.getTeacherData().size() == 0) {
                MainActivity.setTeacherData(myDatabase,sessionManager);
            } else {
                arrayList = myDatabase.getTeacherData();
            }
            // A null list and an empty list both hide the teacher panel and show the no-record
            // view.
            if (arrayList == null || arrayList.size() == 0) {
                model_paper_listview_no_record_found.setVisibility(View.VISIBLE);
                teacher_list.setVisibility(View.GONE);
            }else {
                model_paper_listview_no_record_found.setVisibility(View.GONE);
                teacher_list.setVisibility(View.VISIBLE);
                listView.setAdapter(new TeacherListAdapter(SaveQuestionActivity.this, arrayList));
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Switches to the question form before reading the tapped row; position i
                    // indexes arrayList because the adapter was built from that same list.
                    getSaveQuestion();
                    teacher_name = arrayList.get(i).getName();
                    teacher_id = arrayList.get(i).getEmployeeId();
                    // The value from PhotoPath.of is handed to Picasso; ic_photo is shown while
                    // loading and when loading fails.
                    Picasso.get().load(PhotoPath.of(arrayList.get(i).getPhoto())).placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo).into(school_image);
                    emp_name.setText(teacher_name);
                }
            });
        }else {
            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
        }
    }
    /**
     * Non-cancelable alert whose OK button also finishes the activity; it is all onCreate does
     * when offline, so closing is the way out.
     */
    public void getAlertWithOkForActivity(String MSG) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(SaveQuestionActivity.this,R.style.myAlertDialog);
        builder1.setTitle(R.string.app_name);
        builder1.setIcon(R.mipmap.school_logo);
        builder1.setMessage(MSG);
        builder1.setCancelable(false);
        builder1.setPositiveButton(
                "Ok",
                (dialog, id) -> {
                    dialog.dismiss();
                    finish();
                });
        AlertDialog alertDialog = builder1.create();
        alertDialog.show();
    }

    /**
     * Shows the list panel and hides the form; these two helpers always leave exactly one of the
     * two panels visible.
     */
    private void getTeacherList() {
        teacher_list.setVisibility(View.VISIBLE);
        ask_question.setVisibility(View.GONE);
    }

    /**
     * Shows the form, hides the list and retitles the action bar from "Teacher" to "Question".
     */
    private void getSaveQuestion() {
        teacher_list.setVisibility(View.GONE);
        ask_question.setVisibility(View.VISIBLE);
        if (actionBar != null) {
            actionBar.setTitle("Question");
        }
    }

    private void setQuestionOnServer(String question, String teacher_id) {
        // Shown directly here; each response branch hides it again through getDialog or dismiss.
        progressDialog.show();
        // Both values come from the student details map.
        String student_token = sessionManager.getStudentDetails().get("student_token");
        String student_session_id = sessionManager.getStudentDetails().get("student_session_id");
        String college_code = sessionManager.getCollegeCode();
        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        // Argument order is session id, token, teacher id, question text, college code.
        Call<QuestionSaveClass> getQuestionSave = apiInterface.getQuestionSave(student_session_id,student_token,teacher_id,question,college_code);
        getQuestionSave.enqueue(new Callback<QuestionSaveClass>() {
            @Override
            public void onResponse(Call<QuestionSaveClass> call, Response<QuestionSaveClass> response) {
                try {
                    if (response.body() != null) {
                        // On success the dialog is hidden first, then each HomeworkSaveResponse in
                        // the body yields one notification to that entry's student id, titled with
                        // the app name and carrying the entry's message; an empty list sends none.
                        if (response.body().getStatus()) {
                            getDialog();
                            String app_name = getString(R.string.app_name);
                            FirebaseInstanceIdService firebaseInstanceIdService = new FirebaseInstanceIdService(SaveQuestionActivity.this);
                            for (HomeworkSaveResponse homeworkSaveResponse : response.body().getResponses()) {
                                firebaseInstanceIdService.getSingleNotificationData(homeworkSaveResponse.getStudentId(), app_name, homeworkSaveResponse.getMessage());
                            }
                            Toast.makeText(SaveQuestionActivity.this, "Question added successfully...", Toast.LENGTH_SHORT).show();
                            // The toast is shown before finish, and a Toast is not tied to the
                            // activity window, so it stays visible after the screen closes.
                            finish();
                        }
                        else {
                            getDialog();
                            // A false status is treated as an ended session and handed to
                            // getSessionLogout.
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getDialog();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception ex) {
                    // dismiss rather than the toggle, so an exception raised after getDialog has
                    // already hidden the dialog does not show it again.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<QuestionSaveClass> call, Throwable t) {
                // Network or conversion failure: the dialog is hidden and a generic server error
                // alert is shown.
                getDialog();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    /**
     * Hides the dialog when it is showing and shows it otherwise, so each call here must follow
     * the show in setQuestionOnServer to end up hiding it.
     */
    private void getDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow runs the back action; nothing here switches from the question form back
            // to the teacher list.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
