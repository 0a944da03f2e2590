/*
 * Lets an employee answer a single student question passed in through the intent. onCreate reads
 * the question id, the question text and the student details, fills the header with the student's
 * name, class-section and photo, and wires the submit button. A non-empty answer goes to
 * setAnswer, which posts it to the server. On success it sends one notification per entry in the
 * response, shows the server message and closes the activity. As in the other activities,
 * getProgress toggles the shared progress dialog.
 */
package com.norletor.appworld.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.amulyakhare.textdrawable.TextDrawable;
import com.norletor.appworld.R;
import com.norletor.appworld.model.EmployeeQuestionAnswerSave;
import com.norletor.appworld.model.EmployeeQuestionAnswerSaveResponse;
import com.norletor.appworld.notification.FirebaseInstanceIdService;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeAnswerToQuestionActivity extends AppCompatActivity{

     private CircleImageView student_image;

     /**
      * questionID starts empty and is replaced by the Q_ID extra whenever an intent is present.
      */
     private String questionID = "", QUESTION, STUDENT_NAME, STUDENT_CLASS_SECTION,
               STUDENT_PHOTO;

     private TextView student_name, student_class, question;

     private EditText answer_detail;

     private SessionManager sessionManager;

     private Button submit;

     private ProgressDialog progressDialog;


     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_employee_answer_to_question);
          ActionBar actionBar = getSupportActionBar();
          if (actionBar != null) {
               actionBar.setDisplayHomeAsUpEnabled(true);
               actionBar.setTitle("Answer");
          }
          sessionManager = new SessionManager(EmployeeAnswerToQuestionActivity.this);
          // Without connectivity nothing is set up, and the alert finishes the activity once it is
          // dismissed.
          if (sessionManager.checkConnectivity(EmployeeAnswerToQuestionActivity.this)) {
               progressDialog = new ProgressDialog(EmployeeAnswerToQuestionActivity.this,R.style.MyAlertDialogStyle);
               progressDialog.setMessage("Loading...");
               progressDialog.setCancelable(false);
               Intent intent = getIntent();
               if (intent != null) {
                    questionID = intent.getStringExtra("Q_ID");
                    QUESTION = intent.getStringExtra("QUESTION");
                    STUDENT_NAME = intent.getStringExtra("STUDENT_NAME");
                    STUDENT_CLASS_SECTION = intent.getStringExtra("STUDENT_CLASS_SECTION");
                    STUDENT_PHOTO = intent.getStringExtra("STUDENT_PHOTO");
               }
               answer_detail = findViewById(R.id.answer_detail);
               question = findViewById(R.id.question);
               student_image = findViewById(R.id.student_image);
               student_class = findViewById(R.id.student_class);
               student_name = findViewById(R.id.student_name);
               // Missing or empty student details are shown as blank text.
               student_name.setText(((STUDENT_NAME != null && !STUDENT_NAME.isEmpty()) ? STUDENT_NAME : ""));
               student_class.setText(((STUDENT_CLASS_SECTION != null && !STUDENT_CLASS_SECTION.isEmpty()) ? STUDENT_CLASS_SECTION : ""));
               // Takes the first character of the student name, or of the fallback word when the
               // name is missing; for example, a name starting with A gives "A". The round
               // drawable built from it is not stored or shown.
               String circle = ((STUDENT_NAME != null && !STUDENT_NAME.isEmpty()) ? STUDENT_NAME : "STUDENT").charAt(0) + "";
               // create text drawable
               TextDrawable.builder().buildRound(circle, getMatColor("500"));
               // The photo address comes from PhotoPath.of. The same icon is used for both loading
               // and error, so a missing photo looks the same as one that is still loading.
               Picasso.get().load(PhotoPath.of(STUDENT_PHOTO)).placeholder(R.drawable.ic_news_admin).error(R.drawable.ic_news_admin).into(student_image);
               question.setText("Q:- " + QUESTION);
               submit = findViewById(R.id.submit);
               submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         String message = answer_detail.getText().toString();
                         // An empty answer is not sent; an error is shown on the input field
                         // instead.
                         if (message != null && !message.isEmpty()) {
                              setAnswer(message);
                         } else {
                              answer_detail.setError("Please write your answer first!");
                         }
                    }
               });
          }else{
               getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
          }
     }
     /**
      * Finds, at runtime, an array resource named mdcolor_ plus the given suffix and picks one
      * entry at random. For example, with 10 colors Math.random()*10 truncates to an index from 0
      * to 9. Returns black when no such array exists or the entry can't be read. The TypedArray is
      * recycled after use.
      */
     private int getMatColor(String typeColor) {
          int returnColor = Color.BLACK;
          int arrayId = getResources().getIdentifier("mdcolor_" + typeColor, "array", getApplicationContext().getPackageName());
          if (arrayId != 0) {
               TypedArray colors = getResources().obtainTypedArray(arrayId);
               int index = (int) (Math.random() * colors.length());
               returnColor = colors.getColor(index, Color.BLACK);
               colors.recycle();
          }
          return returnColor;
     }

     /**
      * Non-cancelable alert whose only button dismisses it and finishes the activity.
      */
     public void getAlertWithOkForActivity(String message){
          AlertDialog.Builder alertDialog = new AlertDialog.Builder(EmployeeAnswerToQuestionActivity.this,R.style.myAlertDialog);
          alertDialog.setTitle(R.string.app_name);
          alertDialog.setIcon(R.mipmap.school_logo);
          alertDialog.setMessage(message);
          alertDialog.setCancelable(false);
          alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
               }
          });
          AlertDialog alertDialog1 = alertDialog.create();
          alertDialog1.show();
     }

     /**
      * The dialog is shown directly here, so the first getProgress call in the callback hides it.
      */
     private void setAnswer(String answer){
          progressDialog.show();
          Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
          String sessionId = sessionManager.getSessionid();
          String token = sessionManager.getUserDetails().get("token");
          String collegeCode = sessionManager.getCollegeCode();
          Call<EmployeeQuestionAnswerSave> call = apiInterface.getAnswerSaveForQuestion(token,sessionId,
                    questionID,answer,collegeCode);
          call.enqueue(new Callback<EmployeeQuestionAnswerSave>() {
               @Override
               public void onResponse(Call<EmployeeQuestionAnswerSave> call,
                                      Response<EmployeeQuestionAnswerSave> response) {
                    try{
                         if(response.body() != null){
                              // For each response entry, a notification goes to that entry's
                              // student id with the app name and the entry's message. Then a toast
                              // shows the server message and the activity closes.
                              if(response.body().getStatus()){
                                   getProgress();
                                   String appName = getString(R.string.app_name);
                                   FirebaseInstanceIdService firebaseInstanceIdService = new FirebaseInstanceIdService(EmployeeAnswerToQuestionActivity.this);

                                   for(EmployeeQuestionAnswerSaveResponse res:response.body().getEmployeeQuestionAnswerSaveResponse()){
                                        firebaseInstanceIdService.getSingleNotificationData(res.getStudentId(),
                                                  appName,res.getMessage());
                                   }
                                   Toast.makeText(EmployeeAnswerToQuestionActivity.this,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                                   finish();
                              }else{
                                   // A false status hides the dialog and ends the session through
                                   // getSessionLogout.
                                   progressDialog.dismiss();
                                   sessionManager.getSessionLogout();
                              }
                         }else {
                              getProgress();
                              sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                         }
                    }catch(Exception e){
                         // This dismisses directly rather than toggling, because the exception may
                         // arise after getProgress has already hidden the dialog.
                         progressDialog.dismiss();
                         sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                    }
               }

               @Override
               public void onFailure(Call<EmployeeQuestionAnswerSave> call, Throwable t) {
                    // The toggle hides the dialog that setAnswer showed before sending the
                    // request.
                    getProgress();
                    sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
               }
          });
     }
     /**
      * Each call flips visibility, so exactly one call must follow each show.
      */
     private void getProgress(){
          if(progressDialog.isShowing()){
               progressDialog.dismiss();
          }else{
               progressDialog.show();
          }
     }

     @Override
     public boolean onOptionsItemSelected(MenuItem item) {
          int id = item.getItemId();
          if (id == android.R.id.home) {
               onBackPressed();
               return true;
          }
          return super.onOptionsItemSelected(item);
     }
}
