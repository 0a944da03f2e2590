/*
 * Shows the answers given to one question. The question id, question text, student name, class and
 * photo key come from the launching intent and fill a header, then the answer list is fetched from
 * the server with Retrofit and bound to a ListView, with the answer count drawn as a round badge.
 * Without a connection, only a blocking alert is shown, and it finishes the activity. The progress
 * dialog is state shared by getAnswerList, getProgress and the callbacks: it is shown when the
 * request starts, and each callback branch closes it.
 */
package com.norletor.appworld.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.amulyakhare.textdrawable.TextDrawable;
import com.norletor.appworld.R;
import com.norletor.appworld.adapter.TotalAnswerViewAdapter;
import com.norletor.appworld.model.EmployeeAnswerView;
import com.norletor.appworld.model.EmployeeAnswerViewResponse;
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

public class TotalAnswerViewActivity extends AppCompatActivity {
    private SessionManager sessionManager;
    private ListView question_list;
    /**
     * Copied from the intent extras; each stays null when its extra is absent, and Q_ID is sent to
     * the server as it stands.
     */
    private String Q_ID, QUESTION, STUDENT_NAME, CLASS_SECTION, PHOTO;
    private RelativeLayout model_paper_listview_no_record_found, top_layout;
    private TextView student_name, question, student_class, count;
    private CircleImageView student_image;
    private ImageView count_image;
    /**
     * Backing list handed to the list adapter; it is created only on the connected path and
     * refilled in place by each successful response.
     */
    private ArrayList<EmployeeAnswerViewResponse> employeeAnswerViewResponse = null;
    /**
     * Built only when the connectivity check passes, which is also the only path that reaches
     * getAnswerList and getProgress.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // ***MAKING CONTENT VIEW** //
        setContentView(R.layout.activity_total_answer_view);

        // ***SESSION MANAGER***//
        sessionManager = new SessionManager(TotalAnswerViewActivity.this);

        // ***TOOLBAR WITH BACK BUTTON** //
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Answer List");
        }

        Intent intent = getIntent();
        if (intent != null) {
            Q_ID = intent.getStringExtra("Q_ID");
            QUESTION = intent.getStringExtra("QUESTION");
            STUDENT_NAME = intent.getStringExtra("STUDENT_NAME");
            CLASS_SECTION = intent.getStringExtra("CLASS_SECTION");
            PHOTO = intent.getStringExtra("PHOTO");
        }

        // ***CHECKS NETWORK CONNECTIVITY** //

        if (sessionManager.checkConnectivity(TotalAnswerViewActivity.this)) {

            // ***INITIALIZING VIEWS** //
            student_name = findViewById(R.id.student_name);
            question = findViewById(R.id.question);
            student_class = findViewById(R.id.student_class);
            count = findViewById(R.id.count);

            student_image = findViewById(R.id.student_image);
            count_image = findViewById(R.id.count_image);

            // ***INITIALIZING VIEWS** //
            question_list = findViewById(R.id.question_list);
            employeeAnswerViewResponse = new ArrayList<>();
            model_paper_listview_no_record_found = findViewById(R.id.model_paper_listview_no_record_found);
            top_layout = findViewById(R.id.top_layout);

            // Missing extras show as empty text rather than null; the question gets its "Q:- "
            // prefix only when present.
            student_class.setText((CLASS_SECTION != null)?CLASS_SECTION: "");
            student_name.setText((STUDENT_NAME != null)?STUDENT_NAME: "");
            question.setText((QUESTION != null)?"Q:- "+QUESTION: "");

            // Placeholder and error share one drawable, so a missing or failed photo leaves the
            // same default icon.
            Picasso.get().load(PhotoPath.of(PHOTO))
                    .placeholder(R.drawable.ic_photo)
                    .error(R.drawable.ic_photo)
                    .into(student_image);

            // This is only the label; the number itself is drawn into count_image once the
            // response arrives.
            count.setText("Total Answer: ");

            // For progress dialog
            progressDialog = new ProgressDialog(TotalAnswerViewActivity.this, R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Loading...");
            // Not cancelable, so the user cannot close it while waiting; only the response
            // handlers close it.
            progressDialog.setCancelable(false);

            getAnswerList(Q_ID);

        } else {

            // ***CALLING A NETWORK ALERT** //
            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
        }
    }

    // WHEN THERE IS NO NETWORK CALL FROM HERE
    public void getAlertWithOkForActivity(String msg) {
        // set title
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TotalAnswerViewActivity.this, com.norletor.appworld.R.style.myAlertDialog);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setIcon(com.norletor.appworld.R.mipmap.school_logo);

        // set dialog message
        alertDialogBuilder.setMessage(msg);
        // Not cancelable, and Ok finishes the activity, so without a connection the screen closes
        // rather than showing an empty list.
        alertDialogBuilder.setCancelable(false);
        // set positive button: Ok message
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it

        alertDialog.show();
    }

    // ***GETTING ANSWER LIST FROM SERVER** //
    private void getAnswerList(String Q_ID) {
        // Shown directly here; each callback branch then calls getProgress, which finds it showing
        // and dismisses it.
        progressDialog.show();
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        String session_id = sessionManager.getSessionid();
        // Sends the stored login token, session id, question id and college code; a null Q_ID is
        // passed through unchanged.
        Call<EmployeeAnswerView> call = api_interface.getAnswerViewResponse(
                sessionManager.getUserDetails().get("token"),
                session_id, Q_ID, sessionManager.getCollegeCode());
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they may touch views directly.
        call.enqueue(new Callback<EmployeeAnswerView>() {
            @Override
            public void onResponse(Call<EmployeeAnswerView> call, Response<EmployeeAnswerView> response) {
                try {
                    if (response.body() != null) {
                        // A false status is handled as an ended login and triggers the session
                        // logout, not an error message.
                        if (response.body().getStatus()) {
                            getProgress();
                            // With zero answers the badge shows "0" and no adapter is set, so on a
                            // first load the list stays empty.
                            if (response.body().getEmployeeAnswerViewResponse().size() == 0) {
                                String cnt = String.valueOf(response.body().getEmployeeAnswerViewResponse().size());
                                TextDrawable drawable = TextDrawable.builder()
                                        .buildRound(cnt, getMatColor("500"));
                                count_image.setImageDrawable(drawable);

                            } else {
                                String cnt = String.valueOf(response.body().getEmployeeAnswerViewResponse().size());
                                TextDrawable drawable = TextDrawable.builder()
                                        .buildRound(cnt, getMatColor("500"));
                                count_image.setImageDrawable(drawable);
                                // Clearing before addAll keeps a repeated load from duplicating
                                // rows; for example, 3 answers loaded twice still give 3 rows.
                                employeeAnswerViewResponse.clear();
                                employeeAnswerViewResponse.addAll(response.body().getEmployeeAnswerViewResponse());
                                question_list.setAdapter(new TotalAnswerViewAdapter(TotalAnswerViewActivity.this,
                                        employeeAnswerViewResponse));
                            }
                        } else {
                            getProgress();
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }

                } catch (Exception e) {
                    // Uses a plain dismiss instead of the toggle because the exception may come
                    // after getProgress already hid the dialog, where toggling again would show a
                    // non-cancelable dialog over the screen.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<EmployeeAnswerView> call, Throwable t) {
                // The dialog is still showing from getAnswerList, so this toggle hides it before
                // the alert appears.
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    // ***GETTING THE PROGRESS STATUS OF THE FETCHING** //
    private void getProgress() {
        // A toggle, not a plain hide: calling it while the dialog is hidden shows it, so it must
        // be called once per show to end hidden.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }


    // ***BACK BUTTON IN ACTION BAR** //
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate; it acts as the system back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // DYNAMIC COLOR
    private int getMatColor(String typeColor) {
        int returnColor = Color.BLACK;
        // Looks up an array resource named "mdcolor_" plus the suffix, for example "mdcolor_500"
        // for "500"; a missing name gives id 0, and the method then returns black.
        int arrayId = getResources().getIdentifier("mdcolor_" + typeColor, "array", getApplicationContext().getPackageName());

        if (arrayId != 0) {
            TypedArray colors = getResources().obtainTypedArray(arrayId);
            // Math.random lies in [0,1), so the index runs from 0 to length-1; for example, a
            // length of 10 and a random value of 0.37 give 3.7, which is cast to 3.
            int index = (int) (Math.random() * colors.length());
            // Black is also returned when the chosen entry holds no colour.
            returnColor = colors.getColor(index, Color.BLACK);
            // Returns the TypedArray to the resources pool; it must not be read after this line.
            colors.recycle();
        }
        return returnColor;
    }
}
