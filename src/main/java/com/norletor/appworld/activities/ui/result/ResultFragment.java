/*
 * Shows fee totals (today, this month, overall and transport) for one date and class filter,
 * fetched through Retrofit from getFeesData. initialization loads class-section rows from
 * MyDatabase. For Admin users it builds a multi-select option list; for others it builds a fixed
 * label from the session's class and section. It then runs a first getData. Tapping the
 * class-section button or picking a date rewrites the shared CLSID or _date field and calls
 * getData again, so a later reload keeps whichever filter was set last. getProgress flips one
 * shared ProgressDialog when a request starts and again when its callback arrives.
 */
package com.norletor.appworld.activities.ui.result;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.abdeveloper.library.MultiSelectDialog;
import com.abdeveloper.library.MultiSelectModel;
import com.norletor.appworld.R;
import com.norletor.appworld.activities.MainActivity;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.ClassSectionResponse;
import com.norletor.appworld.model.ClasswiseResponse;
import com.norletor.appworld.model.TotalResultResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultFragment extends Fragment implements View.OnClickListener {
    private SessionManager sessionManager;

    private ImageView calendar;
    private Button classsection, student;
    private String message, sectionID, classId, class_section,title;

    private TextView total, this_month, today, transport, emp_name;
    private MultiSelectDialog multiSelectDialog;
    private Context context;
    private ArrayList<MultiSelectModel> classSectionList, studentList;
    /**
     * classSecList holds the option ids from the last submit; it is passed back as the dialog's
     * pre-selection, so reopening the dialog keeps those ticks.
     */
    private ArrayList<Integer> sList, classSecList;
    /**
     * _date stays empty until a date is picked. CLSID and SECID hold comma-joined class and
     * section ids for admins (empty until a submit), or the session's own ids for other users.
     */
    private String _date = "", CLSID = "", SECID = "", LSTID = "";
    private CardView one, two, three, four;
    private ProgressDialog progressDialog;
    private ArrayList<String> sectionList = new ArrayList<>(), classList = new ArrayList<>(),
            listStudent = new ArrayList<>();
    private int studentButtonClick = 0, sectionButtonClick = 0;
    /**
     * Class-section rows read from MyDatabase; option ids and labels are built from positions and
     * names in this list, so it must not be reordered after the options exist.
     */
    private ArrayList<ClassSectionResponse> getClassSection;
    private MyDatabase myDatabase;
    private ArrayList<ClasswiseResponse> classwiseResponseArrayList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context =context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_layout, container, false);
        initialization(view);
        return view;
    }

    /**
     * This method will initialize all the variable
     */
    private void initialization(View view) {
         one = view.findViewById(R.id.one);
        two = view.findViewById(R.id.two);
        three = view.findViewById(R.id.three);
        four = view.findViewById(R.id.four);
        calendar = view.findViewById(R.id.calendar);

        total = view.findViewById(R.id.total);
        this_month = view.findViewById(R.id.this_month);
        today = view.findViewById(R.id.today);
        transport = view.findViewById(R.id.transport);
        sessionManager = new SessionManager(context);
        classsection = view.findViewById(R.id.classsection);
        student = view.findViewById(R.id.student);
        myDatabase = new MyDatabase(context, null, null, 0);
        getClassSection = new ArrayList<>();
        classwiseResponseArrayList = new ArrayList<>();
        studentList = new ArrayList<>();
        classSectionList = new ArrayList<>();


        // One non-cancelable dialog is shared by every request; getProgress shows or hides it.
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        // When the local table is empty, getClassSectionDetail is asked to fill it and the table
        // is read again. Rows are copied only if that read finds some; otherwise the list stays
        // empty and an admin gets no options.
        if (myDatabase.getClassSection().size() == 0) {
            MainActivity.getClassSectionDetail(myDatabase, sessionManager);
            if (myDatabase.getClassSection().size() != 0) {
                getClassSection.addAll(myDatabase.getClassSection());
            }
        } else {
            getClassSection.addAll(myDatabase.getClassSection());
        }
// Admins get one option per class-section row. The option id is the row's position, so each
// section of a class is ticked on its own.
if (sessionManager.getUserDetails().get(
                "emp_type").equals("Admin")) {
            for (int i = 0; i < getClassSection.size(); i++) {
                classSectionList.add(
                        new MultiSelectModel(i,
                                getClassSection.get(i).getClassName() + "-" + getClassSection.get(
                                        i).getSectionName()));
            }
        } else {
    // Non-admins are fixed to the class and section stored in the session. The loop keeps the
    // label of the last row whose ids both match, and leaves class_section null when none do.
    CLSID = sessionManager.getUserDetails().get("class_id");
    SECID = sessionManager.getUserDetails().get("section_id");
            for (int n = 0; n < getClassSection.size(); n++) {
        if (CLSID.equals(getClassSection.get(n).getClassId()) &&
                SECID.equals(getClassSection.get(n).getSectionId())) {
            class_section = getClassSection.get(n).getClassName() + " - " + getClassSection.get(n)
                    .getSectionName();
        }
            }
}




        classsection.setOnClickListener(this);
        student.setOnClickListener(this);
        calendar.setOnClickListener(this);
        // The first load runs with no date; CLSID is empty for admins and holds the session's
        // class for others.
        getData(_date, CLSID);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.classsection:
                sectionButtonClick++;
                // Any class change resets the student button label.
                student.setText("Select Student");
                if (sessionManager.getUserDetails().get(
                        "emp_type").equals("Admin")) {

                    // Created on first use so preSelectIDsList always gets a list; an earlier
                    // non-empty selection is kept as it is.
                    if (classSecList == null || classSecList.size() == 0) {
                        classSecList = new ArrayList<>();
                    }
                    multiSelectDialog = new MultiSelectDialog()
                            .title("Select class - section") //setting title for dialog
                            .titleSize(24)
                            .positiveText("Done")
                            .negativeText("Cancel")
                            .setMinSelectionLimit(1)
                            .setMaxSelectionLimit(getClassSection.size())
                            .multiSelectList(classSectionList) // the multi select model list with ids and name
                            .preSelectIDsList(classSecList) // List of ids that you need to be selected
                            .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                                @Override
                                public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                                    classsection.setText("Selected!");
                                    classSecList = selectedIds;
                                    classList.clear();
                                    sectionList.clear();
                                    // Each selected label is compared with every row, so a label
                                    // shared by several rows adds each of their ids.
                                    for (int i = 0; i < selectedNames.size(); i++) {

                                        for (int j = 0; j < getClassSection.size(); j++) {
                                            // Option ids are row positions. Matching on the
                                            // label recovers the class and section ids.
                                            if (selectedNames.get(i).equals(getClassSection.get(j).getClassName()+"-"+getClassSection.get(j).getSectionName())) {
                                                classList.add(getClassSection.get(j).getClassId());
                                                sectionList.add(getClassSection.get(j).getSectionId());
                                            }
                                        }
                                    }

                                    // ArrayList.toString gives "[5, 7]"; stripping brackets,
                                    // quotes and whitespace leaves "5,7", the comma-separated form
                                    // sent as the class filter.
                                    String classID = classList.toString().replace("[", "").replace("]", "").replace("\"", "").replaceAll("\\s+", "");
                                    CLSID = classID;
                                    String sectionID = sectionList.toString().replace("[", "").replace("]", "").replace("\"", "").replaceAll("\\s+", "");
                                    SECID = sectionID;
                                    // Only the class ids go into the request; SECID is kept but
                                    // not sent.
                                    getData(_date,CLSID);

                                }

                                @Override
                                public void onCancel() {
                                    Log.d("MULTI_SELECT_MODEL", "Dialog cancelled");
                                }
                            });

                    multiSelectDialog.show(getChildFragmentManager(), "multiSelectDialog");
                } else {
                    // Non-admins have nothing to choose: the tap restores the label that the
                    // success handler cleared and reloads their own class.
                    classsection.setText(class_section);
                    getData(_date, CLSID);

                }
                break;

            case R.id.calendar:
                getDatetime();
                break;


        }
    }
    private void getDatetime() {

        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                            int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at 0, so 1 is added. Month and day are padded to
                        // two digits, so a monthOfYear of 2 and a dayOfMonth of 5 give year +
                        // "-03-05".
                        String month = String.valueOf(monthOfYear + 1).length() > 1 ?
                                String.valueOf(monthOfYear + 1) : "0" + String.valueOf(monthOfYear + 1);
                        String mDay = String.valueOf(dayOfMonth).length() > 1 ? String.valueOf(dayOfMonth) : "0" + String.valueOf(dayOfMonth);
                        _date = year + "-" + month + "-" + mDay;
                        // The new date is kept in _date and sent with the current class filter.
                        getData(_date, CLSID);
                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }


    /**
     * Sends the token, session id, date, college code and class ids to getFeesData. The request
     * runs asynchronously, and Retrofit delivers its callbacks on the main thread, where they
     * update the four totals.
     */
    private void getData(String date, String clsID) {
        // Shows the dialog; the matching hide happens in onResponse or onFailure, so the toggle
        // stays balanced only while requests do not overlap.
        getProgress();
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);

        String sessionid = sessionManager.getSessionid();

        Call<TotalResultResponse> call1 = api_interface.getFeesData(
                sessionManager.getUserDetails().get("token"),
                sessionid, date, sessionManager.getCollegeCode(), clsID);
        call1.enqueue(new Callback<TotalResultResponse>() {
            @Override
            public void onResponse(Call<TotalResultResponse> call, Response<TotalResultResponse> response) {
                getProgress();
                try {
                    // Only the first entry is used, and only when the body exists, status is true
                    // and the list is non-empty. Anything thrown while reading it falls to the
                    // catch and shows a toast.
                    if (response.body() != null && response.body().getStatus() && response.body().getResponse().size() != 0) {
                        com.norletor.appworld.model.Response r = response.body().getResponse().get(0);

                        // Each amount goes through getData(Object), so a missing value shows as
                        // blank.
                        today.setText(getData(r.getToday()));
                        total.setText(getData(r.getTotal()));
                        this_month.setText(getData(r.getThisMonth()));
                        transport.setText(getData(r.getTransportAmount()));

                        // After every successful load the label resets; CLSID keeps the class
                        // filter for a later date pick or a non-admin tap.
                        classsection.setText("Select Class");

                    } else {
                        Toast.makeText(context, " Response's not getting", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, " Data error ", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<TotalResultResponse> call, Throwable t) {
                getProgress();
                Toast.makeText(context, "Server side error", Toast.LENGTH_SHORT).show();

            }
        });


    }
    /**
     * Flips the dialog rather than setting a state, so each call that starts a request must be
     * paired with exactly one call from its callback.
     */
    private void getProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    /**
     * Returns the decimal text of an Integer, so 1500 becomes "1500"; null and every other type,
     * including other number types, give an empty string.
     */
    private String getData(Object object){
        String rs="";
        if (object == null) {
            rs = "";
        } else if (object instanceof Integer) {
            rs = String.valueOf(object);
        }
        return rs;
    }


}
