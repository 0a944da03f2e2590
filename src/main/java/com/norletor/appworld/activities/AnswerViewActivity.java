/*
 * Shows one question with its answers, for the id, photo and class name passed in the launching
 * intent. onCreate checks connectivity first. When online, it fills the header from the extras and
 * loads the photo with Picasso. It then calls getQuestionAnswer, which posts the student's token,
 * student session id, question id and college code through Retrofit. The response supplies the
 * student name, the question text, a round badge holding the total answer count, and the answer
 * rows shown through AnswerListAdapter. When offline, an alert is shown whose Ok button finishes
 * the activity.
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
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.amulyakhare.textdrawable.TextDrawable;
import com.norletor.appworld.R;
import com.norletor.appworld.adapter.AnswerListAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.AnswerResponse;
import com.norletor.appworld.model.QuestionAnswerListClass;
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

public class AnswerViewActivity extends AppCompatActivity {

    private MyDatabase myDatabase;

    private ProgressDialog progressDialog;

    private SessionManager sessionManager;

    private CircleImageView student_image;

    private TextView student_name , student_class , count , question;

    private ImageView count_image;

    private ListView listView;

    /**
     * Cleared and refilled on each successful response before being handed to a new adapter.
     */
    private ArrayList<AnswerResponse> answerResponseArrayList;

    private String photo,class_name,id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_view);

        sessionManager = new SessionManager(this);

        if (sessionManager.checkConnectivity(AnswerViewActivity.this)){

            ActionBar actionBar = getSupportActionBar();
            if (actionBar !=null){
                actionBar.setTitle("Answer");
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            Intent intent = getIntent();
            if (intent!=null){
                // Any of the three extras may be null if absent. The photo is passed to
                // PhotoPath.of, and the class name goes straight into the header.
                id = intent.getStringExtra("id");
                photo = intent.getStringExtra("photo");
                class_name = intent.getStringExtra("class_name");
            }

            progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);

            answerResponseArrayList = new ArrayList<>();

            question = findViewById(R.id.question);
            student_name = findViewById(R.id.student_name);
            student_class = findViewById(R.id.student_class);
            listView = findViewById(R.id.listData);
            student_image = findViewById(R.id.student_image);
            count = findViewById(R.id.count);
            count_image = findViewById(R.id.count_image);

            // The label is fixed, while the actual number is drawn into count_image once the
            // response arrives.
            count.setText("Total answer: ");

            // Picasso shows the placeholder while loading and the same drawable if the load fails,
            // so the avatar is never left blank.
            Picasso.get().load(PhotoPath.of(photo)).placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo).into(student_image);

            student_class.setText(class_name);

            myDatabase = new MyDatabase(this,null,null,0);

            getQuestionAnswer(id);

        }else {

            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
        }
    }

    public void getAlertWithOkForActivity(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.myAlertDialog);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.mipmap.school_logo);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void getProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    private void getQuestionAnswer(String question_id) {

        // The credentials come from the student details map under the "student_session_id" and
        // "student_token" keys, not from the user details.
        String student_session_id = sessionManager.getStudentDetails().get("student_session_id");

        String token = sessionManager.getStudentDetails().get("student_token");

        String college_code = sessionManager.getCollegeCode();


        // The dialog is shown directly here. Because it is then showing, the toggle in the
        // callback hides it.
        progressDialog.show();

        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);

        Call<QuestionAnswerListClass> call = api_interface.getQuestionAnswerData(token,student_session_id,question_id,college_code);
        call.enqueue(new Callback<QuestionAnswerListClass>() {
            @Override
            public void onResponse(Call<QuestionAnswerListClass> call, Response<QuestionAnswerListClass> response) {
                try {
                    if (response.body() != null) {

                        // A false status is treated as an invalid session and ends in a logout.
                        if (response.body().getStatus()) {
                            getProgress();
                            // Clearing before addAll keeps rows from doubling if this callback
                            // fills the list again.
                            answerResponseArrayList.clear();
                            student_name.setText(response.body().getStudentName());
                            // The total is turned into text for the badge. For example, a total of
                            // 7 becomes "7", drawn inside a round drawable coloured by
                            // getMatColor.
                            String string = String.valueOf(response.body().getTotalAnswer());
                            TextDrawable drawable1 = TextDrawable.builder()
                                    .buildRound(string, getMatColor("500"));
                            count_image.setImageDrawable(drawable1);
                            question.setText("Q: "+response.body().getQuestion());

                            answerResponseArrayList.addAll(response.body().getAnswerResponse());

                            AnswerListAdapter adapter = new AnswerListAdapter(AnswerViewActivity.this, answerResponseArrayList);

                            listView.setAdapter(adapter);

                        } else {

                            // dismiss is used rather than the toggle, since the dialog is known to
                            // be showing and must end hidden.
                            progressDialog.dismiss();
                            sessionManager.getSessionLogout();
                        }

                    } else {
                        // Retrofit gives a null body for unsuccessful HTTP responses, so server
                        // errors end here too.
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    // dismiss instead of the toggle, because the exception may come after the
                    // success branch already hid the dialog, and a toggle would reopen it.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<QuestionAnswerListClass> call, Throwable t) {

                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }
    /**
     * Finds the array resource named "mdcolor_" plus typeColor in the app package. getIdentifier
     * returns 0 when no such resource exists, and black is kept in that case.
     */
    private int getMatColor(String typeColor) {

        int returnColor = Color.BLACK;

        int arrayId = getResources().getIdentifier("mdcolor_" + typeColor, "array", getApplicationContext().getPackageName());

        if (arrayId != 0) {
            TypedArray colors = getResources().obtainTypedArray(arrayId);
            // Math.random() is in [0,1), and the cast truncates, so the index falls in 0 to
            // length-1. For example, with 10 colours and a random value of 0.37, 3.7 becomes index
            // 3.
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.BLACK);
            // recycle hands the TypedArray back to the system, so it must not be read after this
            // line.
            colors.recycle();
        }
        return returnColor;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
