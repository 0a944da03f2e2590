/*
 * Shows homework for a class and section and lets the user add homework or swipe it away to delete
 * it. Non-teachers, and teachers with class mappings from the server, first get a class/section
 * picker. A pick sets class_id and section_id and loads that class's homework from the local
 * table, or from the server when the table has none. Server rows are written into the local
 * homework table, and getHomeworkList rebuilds the list from it. The counters count and viewCount
 * decide which layout is visible, what back does and which rows are read; onResume and onRefresh
 * clear the table and fetch again.
 */
package com.norletor.appworld.activities.ui.teacher_homework;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norletor.appworld.R;
import com.norletor.appworld.activities.FullscreenImageActivity;
import com.norletor.appworld.activities.MainActivity;
import com.norletor.appworld.activities.TeacherHomeworkActivity;
import com.norletor.appworld.adapter.HomeworkAdapter;
import com.norletor.appworld.adapter.HomeworkAddDeleteAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.ApiHomeworkView;
import com.norletor.appworld.model.ClassData;
import com.norletor.appworld.model.ClassSectionDetailClass;
import com.norletor.appworld.model.ClassSectionResponse;
import com.norletor.appworld.model.DetailClass;
import com.norletor.appworld.model.ExamTimeTable;
import com.norletor.appworld.model.HomeworkDeleteClass;
import com.norletor.appworld.model.Section;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;
import com.norletor.appworld.utility_class.SwipeDismissListViewTouchListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class  TeacherHomeworkFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private LinearLayout admin_attendence;
    private RelativeLayout model_paper_listview_no_record_found, list_delete_data;
    private ListView listview_homework, listView;
    private FloatingActionButton floatingActionButton;
    private Context context;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private MyDatabase myDatabase;
    private HomeworkAdapter homeworkAdapter;
    private HomeworkAddDeleteAdapter homeworkAddDeleteAdapter;
    private ArrayList<ClassData> arrayList;
    /**
     * class_id and section_id hold the current selection, from the session for teachers or from
     * the picker; they stay null until one of those sets them.
     */
    private String token, classId = "", sectionid = "", section_id, class_id;
    /**
     * count is raised each time the picker is shown and reset by the back handler; viewCount
     * counts picks, and once it is nonzero getHomeworkList filters by class instead of reading
     * every teacher row.
     */
    private int count = 0, viewCount = 0;
    private ArrayList<ClassSectionResponse> classList, c_list;
    /**
     * Becomes true when the server returns no rows while the picker has been shown, and false
     * otherwise or after a back press.
     */
    private boolean check = false;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Starts as an empty instance so the add button still has an object to read if the permission
     * lookup below throws.
     */
    private ExamTimeTable examTimeTable = new ExamTimeTable();
    /**
     * Both lists are cleared and refilled on every click of the add button, then passed to the
     * next screen.
     */
    private ArrayList<String> nSubject = new ArrayList<>(), oSubject = new ArrayList<>();
    private OnBackPressedCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the dialog, session manager, database and intents built in initialization,
        // which runs from onCreateView after this call.
        this.context = context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.teacher_homework_layout, container, false);
        initialization(view);
        return view;
    }

    private void initialization(View view) {
        // Not cancelable, so it closes only through getDialog or the dismiss in the fetch's
        // exception path.
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Processing...");
        progressDialog.setCancelable(false);
        classList = new ArrayList<>();
        sessionManager = new SessionManager(context);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        admin_attendence = view.findViewById(R.id.admin_attendence);
        list_delete_data = view.findViewById(R.id.list_delete_data);
        model_paper_listview_no_record_found = view.findViewById(R.id.model_paper_listview_no_record_found);
        listview_homework = view.findViewById(R.id.listview_homework);
        listView = view.findViewById(R.id.homework_listview_data);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh only when the list is scrolled to the very top
                if (listView.getChildAt(0) != null) {
                    // For example, if the first row is visible but its top is at -20 pixels,
                    // refresh stays disabled until the list is scrolled fully back.
                    swipeRefresh.setEnabled(listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        floatingActionButton = view.findViewById(R.id.add_homework);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nSubject.clear();
                oSubject.clear();
                if (!examTimeTable.getDetailClasses().isEmpty()) {
                    // Only the first class with a matching name is searched for the section
                    for (DetailClass dc : examTimeTable.getDetailClasses()) {
                        // The chosen class_id is compared with the class name, not an id field, so
                        // subjects are found only when those two values match.
                        if (dc.getName().equals(class_id)) {
                            for (Section section : dc.getList()) {
                                if (section.getId().equals(section_id)) {
                                    nSubject.addAll(section.get_subject());
                                    oSubject.addAll(section.getOptionalSubject());
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
                Intent intent = new Intent(context, TeacherHomeworkActivity.class);
                intent.putExtra("CLASSID", class_id);
                intent.putExtra("SECTIONID", section_id);
                intent.putExtra("CATEGORY", "HOMEWORK");
                intent.putStringArrayListExtra("N_SUBJECT", nSubject);
                intent.putStringArrayListExtra("O_SUBJECT", oSubject);
                // The whole permission object goes to the next screen along with the subject lists
                // taken from it.
                intent.putExtra("DATA", examTimeTable);
                context.startActivity(intent);
            }
        });

        token = sessionManager.getUserDetails().get("token");
        myDatabase = new MyDatabase(context, null, null, 0);

        // If the lookup throws, the error is only logged and examTimeTable keeps its empty
        // default.
        try {
            examTimeTable = MainActivity.getSubjectPermission(sessionManager.getCollegeCode(), sessionManager.getSessionid(), sessionManager.getUserDetails().get("emp_id"));
        }
        catch (Exception e) {
            Log.i("Activity", "Exception occur" + e.getMessage());
        }

        // The picker data comes from the local class/section table when it has rows; otherwise
        // MainActivity is asked to fill it, and classList stays empty for now.
        if (myDatabase.getClassSection().size() == 0)
            MainActivity.getClassSectionDetail(myDatabase, sessionManager);
        else
            classList = myDatabase.getClassSection();


        // Any non-teacher sees the picker at once, and count becomes nonzero so that the back
        // handler and the fetch callbacks treat the picker as shown.
        if (!sessionManager.getUserDetails().get("emp_type").equals("Teacher")) {
            getAdminLayout();
            count++;

            // The table is read again because the fetch above may have filled it.
            if (myDatabase.getClassSection().size() != 0) {
                classList = myDatabase.getClassSection();
            }

            getAdapter();
        }
        else {
            // A teacher starts with the class and section stored in the session; getClassMapping
            // may replace this with the picker.
            class_id = sessionManager.getUserDetails().get("class_id");
            section_id = sessionManager.getUserDetails().get("section_id");
            getClassMapping();
        }


        listview_homework.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes classList, which is the same list handed to HomeworkAdapter in
                // getAdapter, so the row and the ids match.
                class_id = classList.get(position).getClassId();
                section_id = classList.get(position).getSectionId();
                getHomeworkListByDefault();
                viewCount++;
                // Back now returns to the picker.
                callback.setEnabled(true);

                // Rows already cached for this class and section are shown without a request; a
                // server fetch happens only when none exist.
                if (myDatabase.getReadHomework(class_id, section_id).size() != 0) {
                    getHomeworkList();
                } else {
                    getHomeWorkData(token, context, myDatabase, sessionManager.getSessionid(), class_id, section_id);
                }
            }
        });
    }

    /**
     * Sends the delete and logs the result; the row has already been removed from the shown list,
     * so nothing is restored if the request fails. A response with a false status logs the user
     * out.
     */
    private void getDeleteData(String homework_id) {
        String token = sessionManager.getUserDetails().get("token");
        String session_id = sessionManager.getSessionid();
        String college_code = sessionManager.getCollegeCode();
        Api_Interface getResponse = ApiClient.getClient().create(Api_Interface.class);
        Call<HomeworkDeleteClass> call = getResponse.getDeleteHomework(token, homework_id, session_id, college_code);
        call.enqueue(new Callback<HomeworkDeleteClass>() {
            @Override
            public void onResponse(Call<HomeworkDeleteClass> call, Response<HomeworkDeleteClass> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            Log.i("DELETED", "SUCCESSFULLY....");
                        } else {
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        Log.i("DELETE", "SERVER NOT FOUND");
                    }
                } catch (Exception e) {
                    Log.i("DELETE", "SERVER => " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<HomeworkDeleteClass> call, Throwable t) {
                Log.i("DELETE", "SERVER => " + t.getLocalizedMessage());
            }
        });
    }

    private void getDialog() {
        // Toggles the dialog, so calls must come in pairs: getHomeWorkData shows it once before
        // the request and hides it once in each response path.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        else
            progressDialog.show();
    }

    private void getHomeworkList() {

        // Teachers who have picked no class see every homework row in the table; other users see
        // only rows for the chosen class and section.
        if (sessionManager.getUserDetails().get("emp_type").equals("Teacher") && viewCount == 0) {
            // Before any pick, a teacher's list is filled by getReadHomeworkByTeacher, with no
            // class or section filter.
            arrayList = myDatabase.getReadHomeworkByTeacher();
        } else {
            arrayList = myDatabase.getReadHomework(class_id, section_id);
        }
        homeworkAddDeleteAdapter = new HomeworkAddDeleteAdapter(context, arrayList);
        listView.setAdapter(homeworkAddDeleteAdapter);
        // A tap opens the homework's photo full screen, titled with its heading.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, FullscreenImageActivity.class);
                intent.putExtra("IMAGE", arrayList.get(position).getHwPhoto());
                intent.putExtra("TITLE", arrayList.get(position).getHeading());
                context.startActivity(intent);
            }
        });
        // Swiping an item away deletes that homework on the server.
        SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(listView,
                new SwipeDismissListViewTouchListener.DismissCallbacks() {
                    @Override
                    public boolean canDismiss(int position) {
                        // Every row can be swiped away; no row is protected.
                        return true;
                    }

                    @Override
                    public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                        // Positions come highest first, so removing one does not shift the others;
                        // for [5, 2], removing index 5 leaves index 2 pointing at the same row.
                        for (int position : reverseSortedPositions) {
                            // The id is read before the row is removed, because after remove()
                            // this position holds a different row or none.
                            getDeleteData(arrayList.get(position).getHwId());
                            arrayList.remove(position);
                            homeworkAddDeleteAdapter.notifyDataSetChanged();

                            // When the last row is deleted, the empty-state view replaces the
                            // list, but its container stays visible.
                            if (arrayList.size() == 0) {
                                list_delete_data.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                                model_paper_listview_no_record_found.setVisibility(View.VISIBLE);
                            } else {
                                list_delete_data.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.VISIBLE);
                                model_paper_listview_no_record_found.setVisibility(View.GONE);
                            }
                        }
                    }
                });
        // The swipe listener is installed as the touch listener, so it sees each touch before the
        // list's own handling.
        listView.setOnTouchListener(touchListener);

    }

    /**
     * Fetches homework for one class and section, stores every returned row in the given database
     * and rebuilds the list; the dialog covers the request.
     */
    public void getHomeWorkData(String token, Context context, MyDatabase database, String session_id, String class_id, String section_id) {
        getDialog();
        Api_Interface getResponse = ApiClient.getClient().create(Api_Interface.class);
        String college_code = sessionManager.getCollegeCode();
        // The college code comes from the session manager, not from the parameters.
        Call<ApiHomeworkView> call = getResponse.getHomeworkView(token, session_id, class_id, section_id, college_code);

        call.enqueue(new Callback<ApiHomeworkView>() {
            @Override
            public void onResponse(Call<ApiHomeworkView> call, Response<ApiHomeworkView> response) {
                try {

                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            getDialog();
                            if (response.body().getResponse().size() == 0) {

                                // The list area is changed only after a pick or when the picker is
                                // not up, so an empty result does not hide a visible picker.
                                if (viewCount > 0 || count == 0) {
                                    list_delete_data.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    model_paper_listview_no_record_found.setVisibility(View.VISIBLE);
                                }

                                // check records whether the empty result came while the picker was
                                // up (count nonzero).
                                if (count == 0)
                                    check = false;
                                else
                                    check = true;
                            } else {

                                if (viewCount > 0 || count == 0) {
                                    list_delete_data.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.VISIBLE);
                                    model_paper_listview_no_record_found.setVisibility(View.GONE);
                                }

                                // Rows are inserted first and then read back through
                                // getHomeworkList, so what is shown follows that method's filter,
                                // not just this response.
                                for (ClassData data : response.body().getResponse()) {
                                    database.setDataIntoTable(data);
                                }
                                getHomeworkList();
                            }
                        } else {
                            // A false status is treated as an expired session and logs the user
                            // out.
                            getDialog();
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getDialog();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    // dismiss is called here instead of getDialog, so the dialog closes even if
                    // the error came before it was toggled.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<ApiHomeworkView> call, Throwable t) {
                getDialog();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, first display included, so the table is emptied and
        // the list is always fetched again from the server.
        myDatabase.deleteHomeworkTable();

        if (sessionManager.getUserDetails().get("emp_type").equals("Teacher")) {
            getHomeWorkData(token, context, myDatabase, sessionManager.getSessionid(), class_id, section_id);
        } else {
            getHomeWorkData(token, context, myDatabase, sessionManager.getSessionid(), class_id, section_id);
        }
    }

    private void getAdminLayout() {
        // Shows the picker and hides the homework list area.
        admin_attendence.setVisibility(View.VISIBLE);
        list_delete_data.setVisibility(View.GONE);
    }

    private void getHomeworkListByDefault() {
        // Hides the picker and shows the list area with the empty-state view hidden, before any
        // rows arrive.
        admin_attendence.setVisibility(View.GONE);
        list_delete_data.setVisibility(View.VISIBLE);
        model_paper_listview_no_record_found.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        if (sessionManager.getUserDetails().get("emp_type").equals("Teacher")) {
            // Clears cached rows so the refetch replaces them rather than adding to them.
            myDatabase.deleteHomeworkTable();
            getHomeWorkData(token, context, myDatabase, sessionManager.getSessionid(), class_id, section_id);
        } else {
            myDatabase.deleteHomeworkTable();
            getHomeWorkData(token, context, myDatabase, sessionManager.getSessionid(), class_id, section_id);
        }
        // The spinner stops at once; progress is shown by the dialog that getHomeWorkData opens.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback's enabled state is read from check once, here. Later assignments to check
        // do not change it; a pick from the picker enables it.
        callback = new OnBackPressedCallback(check) {
            @Override
            public void handleOnBackPressed() {
                // When the picker was shown (count above zero), back hides the list, brings the
                // picker back and resets count; remove() then unregisters the callback, so a later
                // back press falls through to the activity.
                if (count > 0) {
                    count = 0;
                    getAdminLayout();
                    remove();
                    check = false;
                } else if (count == 0) {
                    remove();
                    check = false;
                } else
                    check = true;
            }
        };
        // Registering with the fragment as lifecycle owner ties the callback to this fragment's
        // lifecycle, so it stops handling presses once the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void getAdapter() {
        // Binds classList to the picker; if classList is replaced later, getAdapter must be called
        // again to show the new list.
        homeworkAdapter = new HomeworkAdapter(classList, context);
        listview_homework.setAdapter(homeworkAdapter);
    }

    /**
     * Asks the server which classes and sections this employee is mapped to; any mapping brings up
     * the picker, and none leaves the teacher on their session class.
     */
    private void getClassMapping() {
        String college_code = sessionManager.getCollegeCode();
        String employee_id = sessionManager.getUserDetails().get("emp_id");
        Api_Interface getResponse = ApiClient.getClient().create(Api_Interface.class);
        Call<ClassSectionDetailClass> call = getResponse.getClassSectionMapping(college_code, employee_id);
        call.enqueue(new Callback<ClassSectionDetailClass>() {
            @Override
            public void onResponse(Call<ClassSectionDetailClass> call, Response<ClassSectionDetailClass> response) {
                try {
                    if (response.body() != null) {
                        if (!response.body().getClassSectionResponse().isEmpty()) {
                            // The cast requires the response list to be an ArrayList; any other
                            // list type throws, and the catch below only logs it.
                            c_list = (ArrayList<ClassSectionResponse>) response.body().getClassSectionResponse();
                            classList = c_list;
                            getAdminLayout();
                            // Raising count marks the picker as shown, the same as for
                            // non-teachers, so back and empty results behave the same way.
                            count++;
                            getAdapter();
                        } else {
                            getHomeworkListByDefault();
                        }
                    } else {
                        // A missing body logs the user out, not only a false status as in the
                        // other calls.
                        sessionManager.getSessionLogout();
                        Log.i("DELETE", "SERVER NOT FOUND");
                    }
                } catch (Exception e) {
                    Log.i("DELETE", "SERVER => " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<ClassSectionDetailClass> call, Throwable t) {
                Log.i("DELETE", "SERVER => " + t.getLocalizedMessage());
            }
        });
    }

}
