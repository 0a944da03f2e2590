/*
 * Lets an employee write a notification, pick the class-sections and students it goes to, post it
 * to the server, and then push it to each recipient the server returns. initialization loads
 * class-sections from the local database and either builds the admin's multi-select list or
 * resolves the employee's own class-section; onClick then drives the flow. Choosing class-sections
 * calls getStudentData, which records the chosen ids in CLSID and SECID and fills the student
 * picker. Choosing students fills LSTID, and sending calls sendNotification, which reads all
 * three. The class-section step therefore has to run before students can be picked, and both
 * requests share getDialog's open-close toggle.
 */
package com.norletor.appworld.activities.ui.notification;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.abdeveloper.library.MultiSelectDialog;
import com.abdeveloper.library.MultiSelectModel;
import com.google.android.material.button.MaterialButton;
import com.norletor.appworld.R;
import com.norletor.appworld.activities.MainActivity;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.ClassSectionResponse;
import com.norletor.appworld.model.ClasswiseResponse;
import com.norletor.appworld.model.ClasswiseStudentList;
import com.norletor.appworld.model.HomeworkSaveClass;
import com.norletor.appworld.model.HomeworkSaveResponse;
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

public class SendNotificationFragmnet extends Fragment implements View.OnClickListener {
    private Context context;
    private CircleImageView school_image;
    private TextView emp_name;
    private EditText notification_title, notification_message;
    private MaterialButton send_notification;
    private SessionManager sessionManager;
    private ArrayList<ClassSectionResponse> getClassSection;
    private Button classsection, student;
    private MyDatabase myDatabase;
    /**
     * Comma-joined ids: CLSID and SECID hold the classes and sections of the last student fetch,
     * and LSTID holds the picked student ids. All three start empty and go into the send request.
     */
    private String CLSID = "", SECID = "", LSTID = "";
    /**
     * Label for a non-admin's own class-section, formatted "Class - Section" with spaces. It stays
     * null if no stored row matches the user's class and section ids.
     */
    private String class_section;
    private ArrayList<MultiSelectModel> studentList;
    private ArrayList<MultiSelectModel> classSectionList;
    private ArrayList<ClasswiseResponse> classwiseResponseArrayList;
    private String title, message;
    private ProgressDialog progressDialog;
    private ArrayList<String> sectionList = new ArrayList<>();
    private ArrayList<String> classList = new ArrayList<>();
    private ArrayList<String> listStudent = new ArrayList<>();
    /**
     * Ids ticked in the last submitted class-section and student dialogs, passed back so that each
     * reopened dialog preselects them.
     */
    private ArrayList<Integer> classSecList;
    private ArrayList<Integer> sList;
    private String classId;
    private String sectionID;
    private int studentButtonClick = 0;
    /**
     * Counts clicks on the class-section button, and admins can't send while it is zero. A click
     * counts even if the dialog is then cancelled.
     */
    private int sectionButtonClick = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for initialization, which builds the session manager, database and dialog from it.
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_notification_fragment_layout, container, false);
        initialization(view);
        return view;
    }

    private void initialization(View view) {
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Processing...");
        progressDialog.setCancelable(false);
        send_notification = view.findViewById(R.id.send_notification);
        notification_title = view.findViewById(R.id.notification_title);
        notification_message = view.findViewById(R.id.notification_message);
        emp_name = view.findViewById(R.id.emp_name);
        sessionManager = new SessionManager(context);
        classsection = view.findViewById(R.id.classsection);
        student = view.findViewById(R.id.student);
        myDatabase = new MyDatabase(context, null, null, 0);
        getClassSection = new ArrayList<>();
        classwiseResponseArrayList = new ArrayList<>();
        studentList = new ArrayList<>();
        classSectionList = new ArrayList<>();
        school_image = view.findViewById(R.id.school_image);
        // The header shows the signed-in employee's photo and name; Picasso shows ic_photo while
        // loading and on error.
        Picasso.get().load(PhotoPath.of(sessionManager.getUserDetails().get("emp_photo"))).placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo).into(school_image);
        emp_name.setText(sessionManager.getUserDetails().get("username"));

        // If the local table is empty, MainActivity.getClassSectionDetail is called and the table
        // is read again. When it is still empty, getClassSection stays empty and the pickers have
        // no items.
        if (myDatabase.getClassSection().size() == 0) {

            MainActivity.getClassSectionDetail(myDatabase, sessionManager);


            if (myDatabase.getClassSection().size() != 0) {
                getClassSection.addAll(myDatabase.getClassSection());

            }
        } else {

            getClassSection.addAll(myDatabase.getClassSection());


        }

        // Admins choose from every stored class-section; other employees are bound to the class
        // and section ids saved in their session.
        if (sessionManager.getUserDetails().get("emp_type").equals("Admin")) {
            for (int i = 0; i < getClassSection.size(); i++) {

                // The dialog item id is the row's index: the dialog ticks items by id, so each
                // class-section needs its own (the picked names are matched back below).
                classSectionList.add(new MultiSelectModel(i, getClassSection.get(i).getClassName() + "-" + getClassSection.get(i).getSectionName()));
            }

        } else {
            CLSID = sessionManager.getUserDetails().get("class_id");
            SECID = sessionManager.getUserDetails().get("section_id");
            for (int i = 0; i < getClassSection.size(); i++) {
                // When several rows match, the last one sets the label.
                if (CLSID.equals(getClassSection.get(i).getClassId()) && SECID.equals(getClassSection.get(i).getSectionId())) {
                    class_section = getClassSection.get(i).getClassName() + " - " + getClassSection.get(i).getSectionName();
                }

            }
        }

        send_notification.setOnClickListener(this);
        classsection.setOnClickListener(this);
        student.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.classsection:
                sectionButtonClick++;
                // A new class-section choice resets the student button's label, but the saved
                // student ids in sList and LSTID are kept.
                student.setText("Select Student");
                if (sessionManager.getUserDetails().get("emp_type").equals("Admin")) {
                    if (classSecList == null || classSecList.size() == 0) {
                        classSecList = new ArrayList<>();
                    }
                    new MultiSelectDialog()
                            .title("Select class - section") //setting title for dialog
                            .titleSize(24)
                            .positiveText("Done")
                            .negativeText("Cancel")
                            .setMinSelectionLimit(1)
                            .setMaxSelectionLimit(getClassSection.size())
                            .multiSelectList(classSectionList) // the multi select model list with ids and name
                            .preSelectIDsList(classSecList) // list of ids that are pre selected
                            .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                                @Override
                                public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                                    classsection.setText("Selected!");
                                    classSecList = selectedIds;
                                    // The submitted selection replaces the previous one.
                                    classList.clear();
                                    sectionList.clear();
                                    // Picked labels are mapped back to ids by rebuilding each
                                    // row's "Class-Section" label, which must match the format
                                    // used in initialization. classList and sectionList grow in
                                    // step, so position k in both describes one class-section.
                                    for (int i = 0; i < selectedNames.size(); i++) {

                                        for (int j = 0; j < getClassSection.size(); j++) {

                                            if (selectedNames.get(i).equals(getClassSection.get(j).getClassName() + "-" + getClassSection.get(j).getSectionName())) {

                                                classList.add(getClassSection.get(j).getClassId());
                                                sectionList.add(getClassSection.get(j).getSectionId());
                                            }
                                        }

                                    }
                                    // ArrayList.toString gives "[3, 4]", and stripping brackets,
                                    // quotes and whitespace leaves "3,4", the comma-separated form
                                    // sent to the server.
                                    String class_Ids = classList.toString().replace("[", "").replace("]", "").replace("\"", "").replaceAll("\\s+", "");

                                    String section_Ids = sectionList.toString().replace("[", "").replace("]", "").replace("\"", "").replaceAll("\\s+", "");

                                    getStudentData(class_Ids, section_Ids);


                                }

                                @Override
                                public void onCancel() {
                                    Log.d("MULTI_SELECT_MODEL", "Dialog cancelled");
                                }
                            })
                            .show(getChildFragmentManager(), "multiSelectDialog");

                } else {

                    // A non-admin's class-section is fixed, so the click only shows its label and
                    // fetches its students.
                    classsection.setText(class_section);
                    getStudentData(CLSID, SECID);

                }

                break;

            case R.id.student:
                studentButtonClick++;
                if (sList == null || sList.size() == 0) {
                    sList = new ArrayList<>();
                }
                new MultiSelectDialog()
                        .title("Select Student") //setting title for dialog
                        .titleSize(24)
                        .positiveText("Done")
                        .negativeText("Cancel")
                        .setMinSelectionLimit(1)
                        .setMaxSelectionLimit(classwiseResponseArrayList.size())
                        .multiSelectList(studentList) // the multi select model list with ids and name
                        .preSelectIDsList(sList) // list of ids that are pre selected
                        .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                            @Override
                            public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                                student.setText("Selected!");
                                // Saved so the next open preselects these ids; the submitted
                                // selection replaces the previous one.
                                sList = selectedIds;
                                listStudent.clear();
                                // Each ticked id is kept only if it equals the numeric id of a
                                // student in the current list. A student id that appears in
                                // several rows is added once per row.
                                for (int i = 0; i < selectedIds.size(); i++) {
                                    for (int j = 0; j < classwiseResponseArrayList.size(); j++) {

                                        if (selectedIds.get(i) == Integer.parseInt(classwiseResponseArrayList.get(j).getStudentId())) {
                                            String str = String.valueOf(selectedIds.get(i));
                                            listStudent.add(str);
                                        }
                                    }

                                }

                                // Joined the same way as the class ids, so ["12", "15"] becomes
                                // "12,15".
                                LSTID = listStudent.toString();
                                LSTID = LSTID.replace("[", "");
                                LSTID = LSTID.replace("]", "");
                                LSTID = LSTID.replace("\"", "");
                                LSTID = LSTID.replaceAll("\\s+", "");

                            }

                            @Override
                            public void onCancel() {
                                Log.d("MULTI_SELECT_MODEL", "Dialog cancelled");
                            }
                        })
                        .show(getChildFragmentManager(), "multiSelectDialog");


                break;
            case R.id.send_notification:

                title = notification_title.getText().toString();
                message = notification_message.getText().toString();
                // Both fields are required; setError marks the empty one and nothing is sent.
                if (title == null || title.isEmpty()) {
                    notification_title.setError("Please set the title!");
                    return;
                }
                if (message == null || message.isEmpty()) {
                    notification_message.setError("Please put the message!");
                    return;
                }

                // Admins send an empty student-id string along with the class and section ids.
                // Others send LSTID, which is still empty if no students were submitted.
                if (sessionManager.getUserDetails().get("emp_type").equals("Admin")) {
                    // The check only confirms that the button was clicked; CLSID and SECID change
                    // only when a selection is submitted and getStudentData runs.
                    if (sectionButtonClick == 0) {
                        studentButtonClick = 0;
                        sessionManager.getAlertWithOk("PLEASE SELECT CLASS SECTION");
                        return;
                    }
                    sendNotification(title, message, "");
                } else {
                    sendNotification(title, message, LSTID);

                }


                break;
        }

    }

    /**
     * Same open-close toggle as in the notice list: each request calls it once when it starts and
     * once in its callback, so the calls must stay paired.
     */
    private void getDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    /**
     * The chosen ids are stored before the request, so sendNotification targets these
     * class-sections even if this fetch fails.
     */
    private void getStudentData(String class_Ids, String class_section) {

        CLSID = class_Ids;
        SECID = class_section;

        getDialog();
        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        String college_code = sessionManager.getCollegeCode();
        apiInterface.getClasswiseStudentList(sessionManager.getUserDetails().get("token"), class_Ids, class_section, sessionManager.getSessionid(), college_code).enqueue(new Callback<ClasswiseStudentList>() {
            @Override
            public void onResponse(Call<ClasswiseStudentList> call, Response<ClasswiseStudentList> response) {
                try {
                    if (response.body() != null) {

                        if (response.body().getStatus()) {
                            getDialog();
                            // An empty list only shows the server's message, and the students from
                            // an earlier fetch stay in both lists.
                            if (response.body().getClasswiseResponse().size() == 0) {
                                sessionManager.getAlertWithOk(response.body().getMessage());
                            } else {
                                classwiseResponseArrayList.clear();
                                studentList.clear();
                                classwiseResponseArrayList.addAll(response.body().getClasswiseResponse());
                                for (int i = 0; i < classwiseResponseArrayList.size(); i++) {
                                    // Dialog item ids are the student ids parsed as integers,
                                    // which the student dialog's onSelected compares against. A
                                    // non-numeric id throws and ends in the catch block.
                                    studentList.add(new MultiSelectModel(Integer.parseInt(classwiseResponseArrayList.get(i).getStudentId()), classwiseResponseArrayList.get(i).getStudentName()));
                                }
                            }
                        } else {
                            getDialog();
                            // A false status ends the session instead of showing an error.
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getDialog();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    // The dialog is dismissed directly instead of toggled, so a dialog already
                    // closed in the success branch isn't shown again.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }

            }

            @Override
            public void onFailure(Call<ClasswiseStudentList> call, Throwable t) {
                getDialog();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");

            }
        });
    }

    /**
     * The request carries msg but not title; title is used only for the pushes sent after a
     * successful reply. The LSTID parameter hides the field of the same name.
     */
    private void sendNotification(String title, String msg, String LSTID) {
        getDialog();
        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        String college_code = sessionManager.getCollegeCode();
        apiInterface.getNotificationByUser(msg, sessionManager.getUserDetails().get("token"), sessionManager.getSessionid(), CLSID, SECID, LSTID, college_code).enqueue(new Callback<HomeworkSaveClass>() {
            @Override
            public void onResponse(Call<HomeworkSaveClass> call, Response<HomeworkSaveClass> response) {

                try {
                    if (response.body() != null) {

                        if (response.body().getStatus()) {
                            getDialog();
                            // Only the text fields are cleared, so the chosen class-sections and
                            // students stay selected for the next send.
                            notification_title.setText("");
                            notification_message.setText("");
                            FirebaseInstanceIdService serviceInstance = new FirebaseInstanceIdService(context);

                            // One push per entry in the reply, each with that entry's student id,
                            // the local title and the message the server returned for it.
                            for (HomeworkSaveResponse h : response.body().getHomeworkSaveResponse()) {
                                String studentId = h.getStudentId();
                                String notificationMessage = h.getMessage();
                                serviceInstance.getSingleNotificationData(studentId, title, notificationMessage);

                            }
                            Toast.makeText(context, "Notification send successfully...", Toast.LENGTH_SHORT).show();
                        } else {
                            getDialog();
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getDialog();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }


            }

            @Override
            public void onFailure(Call<HomeworkSaveClass> call, Throwable t) {
                // A transport failure closes the dialog and shows a generic alert, and the typed
                // text is kept.
                getDialog();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }


}
