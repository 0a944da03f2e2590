/*
 * Edits one student record. The student passed in the launching intent under "STUDENT" seeds a few
 * text fields, and the spinners are filled from the local database. A server profile request then
 * overwrites the text fields and picks each spinner entry whose text matches the profile. Every
 * spinner listener copies the chosen entry's id into a field, and submit sends those ids with the
 * current text as one multipart update. A photo goes from camera or gallery through
 * onActivityResult into the crop launcher, whose success sets uriData, mPhotoFile and isUpdate so
 * that submit attaches it; the static C_ID hands the profile's city id to the asynchronous city
 * request, which selects that city and resets it to "0".
 */
package com.norletor.appworld.activities;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.norletor.appworld.R;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.ClassSectionResponse;
import com.norletor.appworld.model.HouseClassResponse;
import com.norletor.appworld.model.SchoolLoginClass;
import com.norletor.appworld.model.StateListClass;
import com.norletor.appworld.model.StateListResponse;
import com.norletor.appworld.model.StudentDetailClassResponse;
import com.norletor.appworld.model.StudentDetailProfileByUser;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;
import com.norletor.appworld.utility_class.FileCompressor;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateStudentActivity extends AppCompatActivity {

    /**
     * Shows the profile photo loaded from the server or, after a crop, the cropped file; tapping
     * it opens the photo chooser. Inside updateUser a local MultipartBody.Part of the same name
     * hides this field.
     */
    private CircleImageView image;
    /**
     * Read from the launching intent. getStudentProfileByUser and updateUser read its student id
     * without a null check, so the activity must be started with a "STUDENT" extra.
     */
    private StudentDetailClassResponse studentDetailClassResponse;
    /**
     * Their text is read only when submit is clicked, so whatever the profile fill or the user
     * last left in them is what gets sent.
     */
    private EditText name, rollno, contact, gender,add_ress, fathername, mothername, guardian, father_occupation, enrollment, aadhaar;
    private TextView registration_date, dob;
    private EditText email;
    private Spinner fees_type_selection, class_name, house, religion_name, category_name, blood_group, state, city;
    private Button submit;
    private SessionManager sessionManager;
    private MyDatabase myDatabase;
    private ProgressDialog progressDialog;
    /**
     * classSectionResponseArrayList holds the database rows and stays null when the table was
     * empty at start. classSectionList is what the spinner shows: the "ALL"/"CLASS" placeholder at
     * index 0 followed by those rows, and listener positions index into it.
     */
    private ArrayList<ClassSectionResponse> classSectionResponseArrayList, classSectionList;
    /**
     * Same split for houses: the database rows, and the adapter list with an "ALL HOUSE"
     * placeholder at index 0.
     */
    private ArrayList<HouseClassResponse> houseClassResponseArrayList, houseList;
    /**
     * Lists behind the religion, category, blood group, fees, state and city spinners. Listeners
     * index into them with the spinner position, so each must remain the same object its adapter
     * was given.
     */
    public ArrayList<StateListResponse> getReligionList, getCategoryList, getBloodList, getFeesList, getStateList, getCityList;

    /**
     * The spinner-driven ids stay null until their spinner reports a position other than 0.
     * updateUser sends "" for any that is still null, so an untouched spinner whose profile value
     * found no match sends an empty id.
     */
    private String classID, sectionID,religion_id, houseID, category_id, bloodGroup_id, feesList_id, id, enrollmentID, stateList_id, city_id;
    /**
     * Decides whether submit sends the image part. It is set once the crop of a camera or gallery
     * photo succeeds.
     */
    private boolean isUpdate = false;
    /**
     * Holds the FileProvider content URI of the camera's target file between
     * dispatchTakePictureIntent and onActivityResult, because that result is cropped from this
     * URI. A successful crop replaces it with the cropped file's path.
     */
    private Uri uriData = null;
    /**
     * updateUser builds its file part from this on every submit. onCreate sets it to an empty temp
     * file, the camera path sets it to its target file, and the crop callback sets it to the
     * cropped file; the part reaches the server only when isUpdate is true.
     */
    File mPhotoFile;
    FileCompressor mCompressor;

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; the settings
     * screen uses 101, which no case matches.
     */
    static final int REQUEST_TAKE_PHOTO = 1;
    static final int REQUEST_GALLERY_PHOTO = 2;
    /**
     * City id waiting to be selected once the city list arrives; "0" means none. Being static, it
     * is shared by every instance of this activity and outlives the one that set it.
     */
    static  String C_ID = "0";
    /**
     * Insertion position while getCityList rebuilds the list. After a rebuild it equals the number
     * of cities: three cities land at 1, 2 and 3 behind the placeholder at 0.
     */
    private int cityIndex = 0;
    private boolean flag = false;
    /**
     * Kept as a field so the city callback can notify this same adapter after refilling
     * getCityList in place.
     */
    private ArrayAdapter<StateListResponse> cityListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_student);
        sessionManager = new SessionManager(this);
        myDatabase = new MyDatabase(this, null, null, 0);
        mCompressor = new FileCompressor(this);
        image = findViewById(R.id.image);
        // Gives mPhotoFile a real, empty file before any photo is chosen, because updateUser
        // builds a file part from it on every submit; if creation throws, mPhotoFile stays null.
        try {
            mPhotoFile = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Update");
        }
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is cast straight to StudentDetailClassResponse; a missing extra leaves the
            // field null.
            studentDetailClassResponse = (StudentDetailClassResponse) intent.getSerializableExtra("STUDENT");
        }
        // Only when connected are the views found, the listeners attached and the spinners filled.
        // Otherwise the alert's Ok finishes the activity.
        if (sessionManager.checkConnectivity(this)) {
            // Not cancelable, so the user cannot hide it by tapping outside. Only getProgress and
            // the two catch blocks dismiss it.
            progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);

            name = findViewById(R.id.name);
            rollno = findViewById(R.id.roll_no);
            add_ress = findViewById(R.id.add_ress);
            registration_date = findViewById(R.id.registration);
            email = findViewById(R.id.email);
            contact = findViewById(R.id.contact_number);
            gender = findViewById(R.id.gender);
            fathername = findViewById(R.id.father);
            mothername = findViewById(R.id.mother);
            guardian = findViewById(R.id.guardian);
            father_occupation = findViewById(R.id.father_occupation);
            fees_type_selection = findViewById(R.id.fees_type_selection);
            class_name = findViewById(R.id.class_section);
            house = findViewById(R.id.select_house);
            religion_name = findViewById(R.id.religion);
            enrollment = findViewById(R.id.enrollment);
            category_name = findViewById(R.id.religion_category);
            blood_group = findViewById(R.id.blood_group);
            dob = findViewById(R.id.dob);
            state = findViewById(R.id.state_name);
            city = findViewById(R.id.city_name);
            aadhaar = findViewById(R.id.aadhaar);
            submit = findViewById(R.id.submit);

            // Spinner choices do not travel through these arguments; they reach the request
            // through the id fields set by the listeners.
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String s_name = name.getText().toString();
                    String s_aadhar = aadhaar.getText().toString();
                    String s_enrollment = enrollment.getText().toString();
                    String s_roll_no = rollno.getText().toString();
                    String s_add_res = add_ress.getText().toString();
                    String s_email = email.getText().toString();
                    String s_contact_number = contact.getText().toString();
                    String s_gender = gender.getText().toString();
                    String s_father_name = fathername.getText().toString();
                    String s_mother_name = mothername.getText().toString();
                    String s_guardian = guardian.getText().toString();
                    String s_father_name_occupation = father_occupation.getText().toString();
                    String s_registration_date = registration_date.getText().toString();
                    String s_dob = dob.getText().toString();

                    updateUser(s_name, s_roll_no, s_enrollment, s_father_name, s_mother_name, s_father_name_occupation,
                            s_guardian, s_aadhar, s_dob, s_registration_date, s_add_res, s_contact_number, s_email, s_gender);

                }
            });
            // Quick fill from the intent object, so a few fields show before the profile arrives.
            // The catch keeps a missing or incomplete object from stopping the form setup, and the
            // profile response overwrites these fields later.
            try {
                name.setText(studentDetailClassResponse.getName() != null ? studentDetailClassResponse.getName() : "");
                rollno.setText(studentDetailClassResponse.getRollNo() != null ? studentDetailClassResponse.getRollNo() : "");
                contact.setText(studentDetailClassResponse.getMobile() != null ? studentDetailClassResponse.getMobile() : "");
                fathername.setText(studentDetailClassResponse.getFatherName() != null ? studentDetailClassResponse.getFatherName() : "");
                enrollment.setText(studentDetailClassResponse.getEnrollmentNo() != null ? studentDetailClassResponse.getEnrollmentNo() : "");
            } catch (Exception e) {
                Log.i("UPDATE", " ERROR --> " + e.getMessage());
            }


            // These lists must exist before the adapters below are built on them.
            houseList = new ArrayList<>();
            classSectionList = new ArrayList<>();
            getReligionList = new ArrayList<>();
            getCategoryList = new ArrayList<>();
            getBloodList = new ArrayList<>();
            getFeesList = new ArrayList<>();
            getStateList = new ArrayList<>();
            getCityList = new ArrayList<>();

            registration_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker opens on today's date, not on the date already shown in the
                    // field.
                    Calendar mCalendar = Calendar.getInstance();
                    int mYear = mCalendar.get(Calendar.YEAR);
                    int mMonth = mCalendar.get(Calendar.MONTH);
                    int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog mDatePicker = new DatePickerDialog(UpdateStudentActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                            // onDateSet receives a zero-based month, hence the + 1. Day 5, month
                            // index 2 and year Y become "5-3-Y", with no zero padding.
                            registration_date.setText(selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear);

                        }
                    }, mYear, mMonth, mDay);
                    mDatePicker.show();
                }
            });

            // Same picker and "d-M-yyyy" format as the registration date.
            dob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar mCalendar = Calendar.getInstance();
                    int mYear = mCalendar.get(Calendar.YEAR);
                    int mMonth = mCalendar.get(Calendar.MONTH);
                    int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog mDatePicker = new DatePickerDialog(UpdateStudentActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                            dob.setText(selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear);

                        }
                    }, mYear, mMonth, mDay);
                    mDatePicker.show();
                }
            });

            // When the table is empty, this only asks MainActivity to fetch sections and leaves
            // classSectionResponseArrayList null, so this screen shows just the placeholder. The
            // null check below covers that case.
            if (myDatabase.getClassSection().isEmpty()) {
                MainActivity.getClassSectionDetail(myDatabase, sessionManager);
            } else {
                classSectionResponseArrayList = myDatabase.getClassSection();
            }

            // Placeholder with empty ids at index 0. The listener ignores position 0, so this
            // entry never sets classID or sectionID.
            ClassSectionResponse classSectionResponse = new ClassSectionResponse();
            classSectionResponse.setClassId("");
            classSectionResponse.setSectionId("");
            classSectionResponse.setClassName("ALL");
            classSectionResponse.setSectionName("CLASS");
            classSectionList.add(0, classSectionResponse);
            if (classSectionResponseArrayList != null) {
                for (int i = 0; i < classSectionResponseArrayList.size(); i++) {
                    // Inserting at i + 1 appends, which keeps database order behind the
                    // placeholder.
                    classSectionList.add(i + 1, classSectionResponseArrayList.get(i));
                }
            }

            ArrayAdapter<ClassSectionResponse> classAdapter = new ArrayAdapter<ClassSectionResponse>(this, android.R.layout.simple_spinner_dropdown_item, classSectionList);
            classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            class_name.setAdapter(classAdapter);

            class_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is skipped rather than cleared, so returning to the placeholder
                    // keeps the ids of the earlier choice. The same holds for every spinner below.
                    if (i != 0) {
                        classID = classSectionList.get(i).getClassId();
                        sectionID = classSectionList.get(i).getSectionId();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Unlike the class list, there is no null check or remote fallback here, so this
            // database call must return a list.
            houseClassResponseArrayList = myDatabase.getHouseDataDetail();
            HouseClassResponse houseClassResponse = new HouseClassResponse();
            houseClassResponse.setHouseName("ALL HOUSE");
            houseClassResponse.setHouseId("");
            houseList.add(0, houseClassResponse);
            for (int i = 0; i < houseClassResponseArrayList.size(); i++) {
                houseList.add(i + 1, houseClassResponseArrayList.get(i));
            }

            ArrayAdapter<HouseClassResponse> houseAdapter = new ArrayAdapter<HouseClassResponse>(this, android.R.layout.simple_spinner_dropdown_item, houseList);
            houseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            house.setAdapter(houseAdapter);

            house.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i != 0) {
                        houseID = houseList.get(i).getHouseId();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // No placeholder is inserted, so position 0 is the first database row, and choosing it
            // leaves religion_id unchanged because of the i != 0 test below. The category, fees
            // and blood group lists are built the same way.
            getReligionList.addAll(myDatabase.getReligionList());

            ArrayAdapter<StateListResponse> religionListAdapter = new ArrayAdapter<StateListResponse>(this, android.R.layout.simple_spinner_dropdown_item, getReligionList);
            religionListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            religion_name.setAdapter(religionListAdapter);

            religion_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i != 0) {
                        religion_id = getReligionList.get(i).getId();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            getCategoryList.addAll(myDatabase.getCategoryList());
            ArrayAdapter<StateListResponse> categoryListAdapter = new ArrayAdapter<StateListResponse>(this, android.R.layout.simple_spinner_dropdown_item, getCategoryList);
            categoryListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            category_name.setAdapter(categoryListAdapter);

            category_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i != 0) {
                        category_id = getCategoryList.get(i).getId();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // setGetStateList attaches an adapter over getStateList. As with religion, no
            // placeholder is added, so the first state can never set stateList_id or load cities
            // through this listener.
            getStateList.addAll(myDatabase.getStateList());
            setGetStateList();
            state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Fires for the user's choice and also after the profile fill selects a state,
                    // so that fill can start a city request here in addition to its own
                    // getCityList call.
                    if (i != 0) {
                        stateList_id = getStateList.get(i).getId();
                        getCityList(stateList_id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Until a state's cities arrive, the city spinner holds only this "Select City" entry
            // with id "0". getCityList rebuilds the same entry at index 0 each time.
            StateListResponse stateListResponse = new StateListResponse();
            stateListResponse.setId("0");
            stateListResponse.setName("Select City");
            getCityList.add(cityIndex, stateListResponse);
            cityListAdapter = new ArrayAdapter<StateListResponse>(this, android.R.layout.simple_spinner_dropdown_item, getCityList);
            cityListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            city.setAdapter(cityListAdapter);

            city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i != 0) {
                        city_id = getCityList.get(i).getId();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Fees entries come from the database as is; the profile fill later matches them by
            // substring rather than by equality.
            getFeesList.addAll(myDatabase.getFeesList());
            ArrayAdapter<StateListResponse> feesListAdapter = new ArrayAdapter<StateListResponse>(this, android.R.layout.simple_spinner_dropdown_item, getFeesList);
            feesListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            fees_type_selection.setAdapter(feesListAdapter);

            fees_type_selection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i != 0) {
                        feesList_id = getFeesList.get(i).getId();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            getBloodList.addAll(myDatabase.getBloodList());
            ArrayAdapter<StateListResponse> getBloodListAdapter = new ArrayAdapter<StateListResponse>(this, android.R.layout.simple_spinner_dropdown_item, getBloodList);
            getBloodListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            blood_group.setAdapter(getBloodListAdapter);

            blood_group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i != 0) {
                        bloodGroup_id = getBloodList.get(i).getId();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } else {
            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
            // views and progress dialog are only set up when connected
            return;
        }
        // Runs only after every adapter is set, because the response selects spinner entries by
        // comparing their text.
        getStudentProfileByUser();
    }


    /**
     * Non-cancelable alert whose Ok also finishes the activity. It is used when there is no
     * connection and when filling the form from the profile fails.
     */
    public void getAlertWithOkForActivity(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.myAlertDialog);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.mipmap.school_logo);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Toggles rather than sets: each call flips the dialog, so callers call it once to show it
     * before a request and exactly once more in each response branch. It needs progressDialog,
     * which exists only when onCreate found a connection.
     */
    private void getProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    /**
     * The adapter is not kept, so later changes to getStateList would not show without building a
     * new one.
     */
    private void setGetStateList() {
        ArrayAdapter<StateListResponse> stateListAdapter = new ArrayAdapter<StateListResponse>(this, android.R.layout.simple_spinner_dropdown_item, getStateList);
        stateListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state.setAdapter(stateListAdapter);
    }

    /**
     * Fetches the cities of stateID for the session's college code and refills getCityList behind
     * the "Select City" entry; when the profile left a city id in C_ID, it selects that city. Both
     * the state listener and the profile fill start it. On Android, Retrofit delivers these
     * callbacks on the main thread, so touching the spinner here is allowed.
     */
    private void getCityList(String stateID) {
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        Call<StateListClass> stateListClassCall = api_interface.getCityList(stateID, sessionManager.getCollegeCode());
        stateListClassCall.enqueue(new Callback<StateListClass>() {
            @Override
            public void onResponse(Call<StateListClass> call, Response<StateListClass> response) {
                try {
                    if (response.body() != null) {

                        // Cleared and refilled rather than replaced, because the adapter and the
                        // city listener both hold this list object.
                        getCityList.clear();
                        cityIndex = 0;
                        StateListResponse stateListResponse = new StateListResponse();
                        stateListResponse.setId("0");
                        stateListResponse.setName("Select City");
                        getCityList.add(cityIndex, stateListResponse);
                        List<StateListResponse> list = response.body().getStateListResponse();
                        // With a body of three cities, cityIndex goes 1, 2, 3 and the list ends
                        // with four entries.
                        for (StateListResponse listResponse : list) {
                            cityIndex += 1;
                            getCityList.add(cityIndex, listResponse);
                        }
                        cityListAdapter.notifyDataSetChanged();
                        // C_ID is reset after the first response that gets here, whether or not a
                        // matching id was found, so a later state change by the user does not jump
                        // back to the profile's city. If two requests are in flight, only the
                        // first to answer uses it.
                        if (!C_ID.equalsIgnoreCase("0")) {
                            for (int i = 0; i < city.getCount(); i++) {
                                StateListResponse listResponse = (StateListResponse) city.getAdapter().getItem(i);
                                // Matching is by id, ignoring case, against the adapter contents
                                // that were just refreshed.
                                if (C_ID.equalsIgnoreCase(listResponse.getId())) {
                                    city.setSelection(i);
                                    break;
                                }
                            }
                            C_ID = "0";
                        }

                    } else {
                        // A missing body is only logged; the city list keeps its previous entries.
                        Log.i("CITY LIST", "SERVER NOT FOUND");
                    }
                } catch (Exception e) {
                    Log.i("CITY LIST", "ERROR => " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<StateListClass> call, Throwable t) {
                Log.i("CITY LIST", "ERROR => " + t.getLocalizedMessage());
            }
        });

    }

    /**
     * Sends the whole form as one multipart request: each value becomes a text/plain part, a null
     * becomes "", and the photo part is passed only when isUpdate is true. A true status shows the
     * server's message, a false one logs the session out, and every outcome hides the progress
     * dialog shown at the start.
     */
    private void updateUser(String s_name, String s_roll_no, String s_enrollment, String s_father_name, String s_mother_name, String s_father_name_occupation,
                            String s_guardian, String s_aadhar, String s_dob, String s_registration_date, String s_add_res, String s_contact_number, String s_email, String s_gender) {

        // Shows the progress dialog; each response branch below toggles it exactly once to hide
        // it.
        getProgress();

        // The token comes from the session's user map under "token"; a missing token is sent as
        // "".
        final String TOKEN = sessionManager.getUserDetails().get("token");
        final String USER_ID = studentDetailClassResponse.getStudentId();
        String COLLEGE_CODE = sessionManager.getCollegeCode();

        // isUpdate is set only when the crop succeeds, and uriData then holds a plain file path,
        // so getPath gives that path.
        if (uriData != null&&isUpdate) {
            try {
                mPhotoFile = new File(uriData.getPath());
            } catch (Exception e) {
                Log.i("ERROR", e.getLocalizedMessage() + " ");
            }
        }

        // Built on every call, even when the part is not sent, so mPhotoFile must not be null
        // here. onCreate's temp file provides one unless its creation failed.
        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), mPhotoFile);
        // The server receives the image under the form field name "file", with the local file's
        // name as the filename.
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", mPhotoFile.getName(), reqFile);

        // A null value becomes "", so every text part is always present. For example, a house that
        // was never chosen and not matched from the profile leaves houseID null and sends an empty
        // house part.
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), TOKEN != null ? TOKEN : "");
        RequestBody userID = RequestBody.create(MediaType.parse("text/plain"), USER_ID != null ? USER_ID : "");
        RequestBody enrollmentNo = RequestBody.create(MediaType.parse("text/plain"), s_enrollment != null ? s_enrollment : "");
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), s_name != null ? s_name : "");
        RequestBody genderNow = RequestBody.create(MediaType.parse("text/plain"), s_gender != null ? s_gender : "");
        RequestBody motherName = RequestBody.create(MediaType.parse("text/plain"), s_mother_name != null ? s_mother_name : "");
        RequestBody fatherName = RequestBody.create(MediaType.parse("text/plain"), s_father_name != null ? s_father_name : "");
        RequestBody guardianName = RequestBody.create(MediaType.parse("text/plain"), s_guardian != null ? s_guardian : "");
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), s_contact_number != null ? s_contact_number : "");
        RequestBody emailAddress = RequestBody.create(MediaType.parse("text/plain"), s_email != null ? s_email : "");
        RequestBody bloodId = RequestBody.create(MediaType.parse("text/plain"), bloodGroup_id != null ? bloodGroup_id : "");
        RequestBody relgionId = RequestBody.create(MediaType.parse("text/plain"), religion_id != null ? religion_id : "");
        RequestBody catId = RequestBody.create(MediaType.parse("text/plain"), category_id != null ? category_id : "");
        RequestBody stateId = RequestBody.create(MediaType.parse("text/plain"), stateList_id != null ? stateList_id : "");
        RequestBody cityId = RequestBody.create(MediaType.parse("text/plain"), city_id != null ? city_id : "");
        RequestBody dobN = RequestBody.create(MediaType.parse("text/plain"), s_dob != null ? s_dob : "");
        RequestBody addressNew = RequestBody.create(MediaType.parse("text/plain"), s_add_res != null ? s_add_res : "");
        RequestBody fatherOcc = RequestBody.create(MediaType.parse("text/plain"), s_father_name_occupation != null ? s_father_name_occupation : "");
        // classN and sectionID1 come from the class spinner's listener, so they reflect only the
        // last non-placeholder class entry selected.
        RequestBody classN = RequestBody.create(MediaType.parse("text/plain"), classID != null ? classID : "");
        RequestBody sectionID1 = RequestBody.create(MediaType.parse("text/plain"), sectionID != null ? sectionID : "");
        RequestBody hID = RequestBody.create(MediaType.parse("text/plain"), houseID != null ? houseID : "");
        RequestBody registrationDate = RequestBody.create(MediaType.parse("text/plain"), s_registration_date != null ? s_registration_date : "");
        RequestBody rollNo = RequestBody.create(MediaType.parse("text/plain"), s_roll_no != null ? s_roll_no : "");
        RequestBody feesTypeN = RequestBody.create(MediaType.parse("text/plain"), feesList_id != null ? feesList_id : "");
        RequestBody aadharN = RequestBody.create(MediaType.parse("text/plain"), s_aadhar != null ? s_aadhar : "");
        RequestBody collegeCode = RequestBody.create(MediaType.parse("text/plain"), COLLEGE_CODE != null ? COLLEGE_CODE : "");

        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        Call<SchoolLoginClass> schoolLoginClassCall;
        // isUpdate is not reset after sending, so further submits from this screen attach the same
        // cropped image again.
        if(isUpdate) {
            schoolLoginClassCall = api_interface.getUpdateDoneByEmployee(image, token, userID, enrollmentNo,
                    name, genderNow, motherName, fatherName, guardianName, mobile, emailAddress, bloodId, relgionId,

                    catId, stateId, cityId, dobN, addressNew, fatherOcc, classN,
                    sectionID1, hID, registrationDate, rollNo, feesTypeN, aadharN, collegeCode);
        }
        else  {
            schoolLoginClassCall = api_interface.getUpdateDoneByEmployee(null, token, userID, enrollmentNo,
                    name, genderNow, motherName, fatherName, guardianName, mobile, emailAddress, bloodId, relgionId,
                    catId, stateId, cityId, dobN, addressNew, fatherOcc, classN,
                    sectionID1, hID, registrationDate, rollNo, feesTypeN, aadharN, collegeCode);
        }
        schoolLoginClassCall.enqueue(new Callback<SchoolLoginClass>() {
            @Override
            public void onResponse(Call<SchoolLoginClass> call, Response<SchoolLoginClass> response) {
                try {
                    if (response.body() != null) {
                        // A false status is handled by logging the session out, not by showing the
                        // server's message.
                        if (response.body().getStatus()) {
                            getProgress();
                            sessionManager.getAlertWithOk(response.body().getMessage());
                        } else {
                            getProgress();
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    // Dismissed directly instead of toggled, because the exception may come after
                    // getProgress has already hidden the dialog, and a toggle would show it again.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<SchoolLoginClass> call, Throwable t) {
                // A network failure or unreadable response only hides the dialog and shows a
                // generic error; the form keeps its values for another try.
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }


    /**
     * Offers camera, gallery or cancel. From Android 13 (TIRAMISU) on, the chosen source starts at
     * once; on older versions requestStoragePermission asks first and then starts the same source.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    {
                        getCamera();
                    }
                   else
                    {
                        requestStoragePermission(true);
                    }

                } else if (items[item].equals("Choose from Library")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    {
                        getGallery();
                    }
                    else
                    {
                        requestStoragePermission(false);
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }


    private void getCamera() {
        dispatchTakePictureIntent();
    }

    private void getGallery() {
        dispatchGalleryIntent();
    }

    /**
     * Asks for storage read, storage write and camera through Dexter, and starts the camera or
     * gallery only when all three are granted. A partial grant does nothing unless some permission
     * is permanently denied, which opens the settings dialog. isCamera picks the source.
     */
    private void requestStoragePermission(boolean isCamera) {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            if (isCamera) {
                                dispatchTakePictureIntent();
                            } else {
                                dispatchGalleryIntent();
                            }

                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing an explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // A Dexter error only shows a toast; no source is started.
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Launches the camera app to capture an image
     */
    private void dispatchTakePictureIntent() {
        // Does nothing when no app can handle the capture intent. The photo goes to a fresh temp
        // file shared through FileProvider under the "com.norletor.appworld.provider" authority,
        // which must match a provider declared in the manifest.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // uriData is kept because, with EXTRA_OUTPUT, the camera writes to that URI, and
                // onActivityResult crops from it rather than from the returned intent.
                uriData = FileProvider.getUriForFile(this,
                        "com.norletor.appworld.provider",
                        photoFile);
                mPhotoFile = photoFile;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriData);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    /**
     * Opens the system image picker over MediaStore's external images; the chosen URI comes back
     * in onActivityResult as the intent's data.
     */
    private void dispatchGalleryIntent() {


        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivityForResult(pickPhoto, REQUEST_GALLERY_PHOTO);
    }

   @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Camera results are cropped from the saved uriData and gallery results from the returned
        // data URI. Canceled results, and request 101 from the settings screen, fall through
        // without action.
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    startCropImageActivity(uriData);
                }
                break;
            case REQUEST_GALLERY_PHOTO:
                if (resultCode == RESULT_OK && returnedIntent != null) {
                    startCropImageActivity(returnedIntent.getData());
                }
                break;
        }
    }

    /**
     * Shown when any permission is permanently denied. GOTO SETTINGS opens this app's details
     * page; CANCEL just closes the dialog.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's package name makes the settings intent open this app's
        // own details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Creating file uri to store image/video
     */

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // Names start with "JPEG_", then the 14-digit local time, then "_". createTempFile adds a
        // unique part before ".jpg", so two calls within the same second still get distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir can return null when shared storage is unavailable; createTempFile
        // then falls back to the system temp directory. The file is created empty.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * Requests the full profile with the token, session id, student id and college code, then
     * copies it into the form. Text views get the value, or "" when it is null or empty. Spinners
     * are set by comparing each entry's text with the profile's name, and the changed selection
     * then reaches the listeners that fill the id fields submit sends.
     */
    private void getStudentProfileByUser() {
        String USER_ID = studentDetailClassResponse.getStudentId();
        String COLLEGE_CODE = sessionManager.getCollegeCode();
        String TOKEN = sessionManager.getUserDetails().get("token");
        String SESSION_ID = sessionManager.getSessionid();
        // Shows progress; every branch of the response hides it once.
        getProgress();

        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        Call<StudentDetailProfileByUser> studentDetailProfileByUserCall = api_interface.getStudentProfileByUser(TOKEN, SESSION_ID, USER_ID, COLLEGE_CODE);

        studentDetailProfileByUserCall.enqueue(new Callback<StudentDetailProfileByUser>() {
            @Override
            public void onResponse(Call<StudentDetailProfileByUser> call, Response<StudentDetailProfileByUser> response) {

                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            try {
                                // Hides the progress dialog first, so it is gone even if a later
                                // fill step throws.
                                getProgress();
                                // Null and empty both become "", so a blank server value clears
                                // what the intent prefill put there.
                                name.setText(response.body().getStudentDetailProfileByUserResponse().getName() != null && !response.body().getStudentDetailProfileByUserResponse().getName().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getName() : "");
                                rollno.setText(response.body().getStudentDetailProfileByUserResponse().getRollNo() != null && !response.body().getStudentDetailProfileByUserResponse().getRollNo().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getRollNo() : "");
                                registration_date.setText(response.body().getStudentDetailProfileByUserResponse().getRegistrationDate() != null && !response.body().getStudentDetailProfileByUserResponse().getRegistrationDate().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getRegistrationDate() : "");
                                email.setText(response.body().getStudentDetailProfileByUserResponse().getEmail() != null && !response.body().getStudentDetailProfileByUserResponse().getEmail().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getEmail() : "");
                                contact.setText(response.body().getStudentDetailProfileByUserResponse().getMobile() != null && !response.body().getStudentDetailProfileByUserResponse().getMobile().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getMobile() : "");
                                gender.setText(response.body().getStudentDetailProfileByUserResponse().getGender() != null && !response.body().getStudentDetailProfileByUserResponse().getGender().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getGender() : "");
                                fathername.setText(response.body().getStudentDetailProfileByUserResponse().getFatherName() != null && !response.body().getStudentDetailProfileByUserResponse().getFatherName().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getFatherName() : "");
                                mothername.setText(response.body().getStudentDetailProfileByUserResponse().getMotherName() != null && !response.body().getStudentDetailProfileByUserResponse().getMotherName().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getMotherName() : "");
                                father_occupation.setText(response.body().getStudentDetailProfileByUserResponse().getfOccupation() != null && !response.body().getStudentDetailProfileByUserResponse().getfOccupation().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getfOccupation() : "");

                                //FEES TYPE FILL
                                String s_fees_type = response.body().getStudentDetailProfileByUserResponse().getFeesType() != null && !response.body().getStudentDetailProfileByUserResponse().getFeesType().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getFeesType() : "";
                                // Unlike the other spinners, this uses contains, so the first
                                // entry whose text contains the value wins. An empty value matches
                                // position 0, since every string contains "".
                                for (int i = 0; i < fees_type_selection.getCount(); i++) {
                                    String s = fees_type_selection.getItemAtPosition(i).toString();
                                    if (s.contains(s_fees_type)) {
                                        fees_type_selection.setSelection(i);
                                        break;
                                    }
                                }

                                // There is no null or empty check here; TextView shows an empty
                                // field for a null value.
                                guardian.setText(response.body().getStudentDetailProfileByUserResponse().getGuardianName());
                                // Loads asynchronously from the address PhotoPath builds from the
                                // profile's photo value; the form fill continues without waiting.
                                Picasso.get().load(PhotoPath.of(response.body().getStudentDetailProfileByUserResponse().getPhoto())).into(image);

                                //CLASS FILL
                                String s_class = response.body().getStudentDetailProfileByUserResponse().getClassName() != null && !response.body().getStudentDetailProfileByUserResponse().getClassName().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getClassName() + "-" + response.body().getStudentDetailProfileByUserResponse().getSectionName() : "";
                                // Class and section are joined with "-", split again and rejoined
                                // with " - " to compare with each entry's text, ignoring case:
                                // class "5" and section "B" give "5-B", then "5 - B". A null
                                // section gives "5 - null". An empty class name gives "", whose
                                // split has length 1, so nothing is selected.
                                String[] s = s_class.split("-");
                                if (s.length > 1) {
                                    String sName = s[0] + " - " + s[1];
                                    for (int i = 0; i < class_name.getCount(); i++) {
                                        String s2 = class_name.getItemAtPosition(i).toString();
                                        if (s2.equalsIgnoreCase(sName)) {
                                            class_name.setSelection(i);
                                            break;
                                        }
                                    }
                                }

                                //HOUSE FILL
                                String s_house = response.body().getStudentDetailProfileByUserResponse().getHouse() != null && !response.body().getStudentDetailProfileByUserResponse().getHouse().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getHouse() : "";
                                // Exact match, ignoring case. With no house in the profile, the
                                // empty string matches only an entry whose text is empty, so the
                                // selection otherwise stays as it was.
                                for (int i = 0; i < house.getCount(); i++) {
                                    String s2 = house.getItemAtPosition(i).toString();
                                    if (s2.equalsIgnoreCase(s_house)) {
                                        house.setSelection(i);
                                        break;
                                    }
                                }

                                //RELIGION FILL
                                String s_rel = response.body().getStudentDetailProfileByUserResponse().getReligionName() != null && !response.body().getStudentDetailProfileByUserResponse().getReligionName().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getReligionName() : "";
                                // These lists have no placeholder, so a match at position 0 moves
                                // the spinner but, by the listener's i != 0 test, leaves
                                // religion_id unset; category and blood group behave the same.
                                for (int i = 0; i < religion_name.getCount(); i++) {
                                    String s2 = religion_name.getItemAtPosition(i).toString();
                                    if (s2.equalsIgnoreCase(s_rel)) {
                                        religion_name.setSelection(i);
                                        break;
                                    }
                                }

                                //CATEGORY FILL
                                String s_cat = response.body().getStudentDetailProfileByUserResponse().getCatName() != null && !response.body().getStudentDetailProfileByUserResponse().getCatName().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getCatName() : "";
                                for (int i = 0; i < category_name.getCount(); i++) {
                                    String s2 = category_name.getItemAtPosition(i).toString();
                                    if (s2.equalsIgnoreCase(s_cat)) {
                                        category_name.setSelection(i);
                                        break;
                                    }
                                }

                                //BLOOD GROUP FILL
                                String s_blood = response.body().getStudentDetailProfileByUserResponse().getBloodGroup() != null && !response.body().getStudentDetailProfileByUserResponse().getBloodGroup().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getBloodGroup() : "";
                                for (int i = 0; i < blood_group.getCount(); i++) {
                                    String s2 = blood_group.getItemAtPosition(i).toString();
                                    if (s2.equalsIgnoreCase(s_blood)) {
                                        blood_group.setSelection(i);
                                        break;
                                    }
                                }

                                dob.setText(response.body().getStudentDetailProfileByUserResponse().getDob() != null && !response.body().getStudentDetailProfileByUserResponse().getDob().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getDob() : "");

                                //STATE FILL
                                String s_state = response.body().getStudentDetailProfileByUserResponse().getState() != null && !response.body().getStudentDetailProfileByUserResponse().getState().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getState() : "";
                                // Selecting the state can trigger the state listener, which starts
                                // a city request of its own.
                                for (int i = 0; i < state.getCount(); i++) {
                                    String s2 = state.getItemAtPosition(i).toString();
                                    if (s2.equalsIgnoreCase(s_state)) {
                                        state.setSelection(i);
                                        break;
                                    }
                                }
                                // A missing state id becomes "0" and is still sent to the city
                                // request. A missing city id becomes "0", which getCityList treats
                                // as nothing to select. C_ID must be set before getCityList is
                                // called, because the response reads it.
                                String STATE_ID = response.body().getStudentDetailProfileByUserResponse().getStateId() != null && !response.body().getStudentDetailProfileByUserResponse().getStateId().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getStateId() : "0";
                                C_ID = response.body().getStudentDetailProfileByUserResponse().getCityId() != null && !response.body().getStudentDetailProfileByUserResponse().getCityId().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getCityId() : "0";

                                //CITY FILL
                                getCityList(STATE_ID);

                                // These two are filled after the city request starts; an exception
                                // in any earlier step skips them and lands in the catch below.
                                aadhaar.setText(response.body().getStudentDetailProfileByUserResponse().getAadharNo() != null && !response.body().getStudentDetailProfileByUserResponse().getAadharNo().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getAadharNo() : "");
                                add_ress.setText(response.body().getStudentDetailProfileByUserResponse().getAddress() != null && !response.body().getStudentDetailProfileByUserResponse().getAddress().isEmpty() ? response.body().getStudentDetailProfileByUserResponse().getAddress() : "");

                            } catch (Exception e) {
                                // A failure while filling fields leaves the form part filled, so
                                // it is closed before a save can send the blanks.
                                getAlertWithOkForActivity("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                                Log.i("Err", e.getMessage());
                            }

                        } else {
                            // A false status logs the session out, as in updateUser.
                            getProgress();
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    // Dismissed directly for the same reason as in updateUser: the dialog may
                    // already have been hidden by the inner fill.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<StudentDetailProfileByUser> call, Throwable t) {
                // A network failure hides the dialog and leaves the form with only the intent
                // prefill and the database spinners.
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    /**
     * Starts the cropper on the given image through the cropImage launcher; the result arrives in
     * that launcher's callback, not in onActivityResult.
     */
    private void startCropImageActivity(Uri imageuri) {
        CropImageOptions cropImageOptions = new CropImageOptions();
        cropImageOptions.imageSourceIncludeGallery = false;
        cropImageOptions.imageSourceIncludeCamera = true;
        CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(imageuri,cropImageOptions);
        cropImage.launch(cropImageContractOptions);
    }

    ActivityResultLauncher<Intent> getImage=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if(result.getResultCode()==Activity.RESULT_OK)
                {
                    Intent data=result.getData();
                    if(data!=null&&data.getData()!=null)
                    {
                        flag=true;
                        startCropImageActivity(data.getData());
                    }
                }
            });

    /**
     * Registered in a field initializer, so registration happens while the activity is
     * constructed, before it starts, as the Activity Result API requires. On success it stores the
     * cropped file's path as uriData and mPhotoFile, sets isUpdate and previews the file, showing
     * the admin drawable if the file cannot be loaded. A canceled or failed crop changes nothing.
     */
    ActivityResultLauncher<CropImageContractOptions> cropImage=registerForActivityResult(new CropImageContract(),
            result -> {
                if(result.isSuccessful())
                {
                    uriData=Uri.parse(result.getUriFilePath(getApplicationContext(),true));
                    mPhotoFile=new File(uriData.getPath());
                    isUpdate=true;
                    Picasso.get().load(mPhotoFile).error(R.drawable.admin).into(image);
                }
            });
}
