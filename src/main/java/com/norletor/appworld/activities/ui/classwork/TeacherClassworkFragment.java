/*
 * Shows a teacher's or administrator's classwork list. It lets them swipe entries away to delete
 * them on the server, and a button opens TeacherHomeworkActivity to add new classwork.
 * Administrators, and teachers whose class-section mapping from the server is not empty, first see
 * a picker of class-section pairs (`admin_attendence`). Picking a row sets `class_id`/`section_id`
 * and shows the classwork list (`list_delete_data`). Classwork is fetched from the server into the
 * local `MyDatabase` table, and the list is always read back from that table. `onResume` and
 * pull-to-refresh empty the table and refetch, and the counters `count` and `viewCount` decide
 * whether a fetch result may change which panel is visible.
 */
package com.norletor.appworld.activities.ui.classwork;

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
import androidx.annotation.NonNull;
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
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherClassworkFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private SessionManager sessionManager;
    private RelativeLayout model_paper_listview_no_record_found;
    private RelativeLayout list_delete_data;
    private ListView listView;
    private ProgressDialog progressDialog;
    private HomeworkAddDeleteAdapter homeworkAddDeleteAdapter;
    /**
     * Rows currently bound to the classwork list; swipe-dismiss and row clicks index into it, so
     * it must stay the same list the adapter was built with.
     */
    private ArrayList<ClassData> arrayList;
    private String token;
    private MyDatabase myDatabase;
    /**
     * Class and section whose classwork is shown. They come from the session for teachers, or from
     * the picked picker row. They are passed unchanged to the server and database queries.
     */
    private String class_id;
    private String section_id;
    private LinearLayout admin_attendence;
    private ListView listview_homework;
    /**
     * Backing list of the picker; its order matches the picker positions used in the item click
     * handler.
     */
    private ArrayList<ClassSectionResponse> classList = new ArrayList<>();
    private HomeworkAdapter homeworkAdapter;
    private String classId = "";
    private String sectionid = "";
    private Context context;
    /**
     * Incremented each time the picker is shown and reset to 0 by the back handler. While it is
     * above 0 and nothing has been picked, fetch results leave the visible panel alone.
     */
    private int count = 0;
    /**
     * Number of rows picked from the picker. Above 0 it forces class-filtered reads and lets fetch
     * results update the panels.
     */
    private int viewCount = 0;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Set from fetch results to whether the picker has been shown; also seeds the back callback's
     * enabled state in onCreate.
     */
    private boolean check = false;
    private ArrayList<ClassSectionResponse> c_list;
    private FloatingActionButton floatingActionButton;
    /**
     * Per-class, per-section subject permissions for the current employee; read by the add button
     * to fill the subject lists.
     */
    private ExamTimeTable examTimeTable = new ExamTimeTable();
    /**
     * Compulsory and optional subject names sent to TeacherHomeworkActivity; both are refilled on
     * every add-button click.
     */
    private ArrayList<String> nSubject = new ArrayList<>();
    private ArrayList<String> oSubject = new ArrayList<>();
    /**
     * Created in onCreate, enabled after a picker pick, removed by its own handler once used.
     */
    private OnBackPressedCallback backPressedCallback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        sessionManager = new SessionManager(context);
        HashMap<String, String> user = sessionManager.getUserDetails();
        token = user.get("token");
        myDatabase = new MyDatabase(context, null, null, 0);
        // With no cached class sections the data is requested through MainActivity, and classList
        // keeps its current value.
        if (myDatabase.getClassSection().size() == 0) {
            MainActivity.getClassSectionDetail(myDatabase, sessionManager);
        } else {
            classList = myDatabase.getClassSection();
        }
        try {
            // On failure examTimeTable keeps its empty default and the error is only logged.
            examTimeTable = MainActivity.getSubjectPermission(sessionManager.getCollegeCode(), sessionManager.getSessionid(), user.get("emp_id"));
        } catch (Exception ex) {
            Log.i("Activity", "Exception occur" + ex.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teacher_homework_layout, container, false);
        initialization(view);
        return view;
    }

    private void initialization(View view) {
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Processing...");
        progressDialog.setCancelable(false);
        // classList restarts empty here, whatever onAttach loaded. Admins refill it from the
        // database below, and teachers refill it from the mapping response.
        classList = new ArrayList<>();
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        admin_attendence = view.findViewById(R.id.admin_attendence);
        list_delete_data = view.findViewById(R.id.list_delete_data);
        model_paper_listview_no_record_found = view.findViewById(R.id.model_paper_listview_no_record_found);
        listview_homework = view.findViewById(R.id.listview_homework);
        listView = view.findViewById(R.id.homework_listview_data);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Allow pull-to-refresh only when the list is scrolled to the very top
                if (listView.getChildAt(0) != null) {
                    // getTop() is 0 only when the first row's top edge sits at the list's top. A
                    // first row scrolled partly out of view has a negative top, so refresh stays
                    // off.
                    boolean enable = listView.getFirstVisiblePosition() == 0 && (listView.getChildAt(0)).getTop() == 0;
                    swipeRefresh.setEnabled(enable);
                }
            }
        });
        floatingActionButton = view.findViewById(R.id.add_homework);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects subjects from the first class whose name equals class_id and its first
                // section whose id equals section_id. Both loops stop at the first match. The
                // lists are emptied first so subjects of an earlier click are not repeated.
                nSubject.clear();
                oSubject.clear();
                // With no permission data both subject lists stay empty, and the activity is still
                // started.
                if (!examTimeTable.getDetailClasses().isEmpty()) {
                    for (DetailClass dc : examTimeTable.getDetailClasses()) {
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
                intent.putExtra("CLASSID",class_id);
                intent.putExtra("SECTIONID",section_id);
                intent.putExtra("CATEGORY","CLASSWORK");
                intent.putStringArrayListExtra("N_SUBJECT",nSubject);
                intent.putStringArrayListExtra("O_SUBJECT",oSubject);
                // The whole permission table goes along as an extra, so the receiving activity can
                // look up other classes itself.
                intent.putExtra("DATA", examTimeTable);
                context.startActivity(intent);
            }
        });
        HashMap<String, String> emp_detail = sessionManager.getUserDetails();
        // Any employee type other than "Teacher" takes the admin path: the picker is shown at once
        // from the cached class sections, with no network call.
        if (!emp_detail.get("emp_type").equals("Teacher")) {
            getAdminLayout();
            count++;
            if (myDatabase.getClassSection().size() != 0) {
                classList = myDatabase.getClassSection();
            }
            getAdapter();
        } else {
            // Teachers default to their own class and section from the session. These are used
            // directly if the mapping turns out empty.
            class_id = emp_detail.get("class_id");
            section_id = emp_detail.get("section_id");
            getClassMapping();
        }

        listview_homework.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes classList, which is the list given to the picker adapter in
                // getAdapter, so the picked row and the values read here correspond.
                class_id = classList.get(position).getClassId();
                section_id = classList.get(position).getSectionId();
                getHomeworkListByDefault();
                viewCount++;
                // Back now returns to the picker.
                backPressedCallback.setEnabled(true);
                // Cached rows for this class and section are shown without a network call; only an
                // empty cache triggers a fetch.
                if (myDatabase.getReadClasswork(class_id, section_id).size() != 0) {
                    getHomeworkList();
                } else {
                    getHomeWorkData(token, context, myDatabase, sessionManager.getSessionid(), class_id, section_id);
                }
            }
        });

    }

    /**
     * Requests server-side deletion of one classwork entry by id. Success is only logged, and a
     * false status logs the user out.
     */
    private void getDeleteData(String readyId) {
        HashMap<String, String> user = sessionManager.getUserDetails();
        String token = user.get("token");
        String session_id = sessionManager.getSessionid();
        String collegeCode = sessionManager.getCollegeCode();
        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        Call<HomeworkDeleteClass> call = apiInterface.getDeleteClasswork(token, readyId, session_id, collegeCode);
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
                } catch (Exception ex) {
                    Log.i("DELETE", "SERVER => " + ex.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<HomeworkDeleteClass> call, Throwable t) {
                Log.i("DELETE", "SERVER => " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Toggles the progress dialog rather than setting a state. Each request must therefore call it
     * exactly twice, once to show and once to hide, or the dialog stays in the wrong state.
     */
    private void getDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    private void getHomeworkList() {
        HashMap<String, String> emp_detail = sessionManager.getUserDetails();
        // Before any pick (viewCount 0) a teacher sees the teacher-wide query; after a pick, the
        // class-and-section query is used for everyone.
        if (emp_detail.get("emp_type").equals("Teacher") && viewCount == 0) {
            // Teachers who have picked no class list rows from getReadClassworkByTeacher(), which
            // takes no class or section arguments.
            arrayList = myDatabase.getReadClassworkByTeacher();
        } else {
            arrayList = myDatabase.getReadClasswork(class_id, section_id);
        }
        // A fresh adapter is built on every call, so repeated fetches replace the bound rows
        // instead of appending.
        homeworkAddDeleteAdapter = new HomeworkAddDeleteAdapter(context, arrayList);
        listView.setAdapter(homeworkAddDeleteAdapter);



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, FullscreenImageActivity.class);
                // The clicked entry's photo and heading are passed to the fullscreen viewer.
                intent.putExtra("IMAGE",arrayList.get(position).getHwPhoto());
                intent.putExtra("TITLE",arrayList.get(position).getHeading());
                context.startActivity(intent);
            }
        });
        // The touch listener is replaced on each call and bound to the current arrayList and
        // adapter.
        SwipeDismissListViewTouchListener touchListener =
                new SwipeDismissListViewTouchListener(
                        listView,
                        new SwipeDismissListViewTouchListener.DismissCallbacks() {
                            @Override
                            public boolean canDismiss(int position) {
                                // Every row may be swiped away.
                                return true;
                            }

                            @Override
                            public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                                // Positions arrive highest first, so removing one does not shift
                                // the ones still to come. For example, [5, 2] removes index 5 and
                                // then index 2, and both are still correct.
                                for (int position : reverseSortedPositions) {
                                    String ids = arrayList.get(position).getHwId();
                                    // The delete request is queued before the row is removed from
                                    // the list. The row leaves the list whatever the server
                                    // answers.
                                    getDeleteData(ids);
                                    arrayList.remove(position);
                                    homeworkAddDeleteAdapter.notifyDataSetChanged();
                                    // After the last row is removed, the no-record panel replaces
                                    // the list.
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
        listView.setOnTouchListener(touchListener);
    }

    /**
     * Fetches classwork for one class and section, stores every returned row in the local table,
     * and then rebuilds the list from that table. An empty result only updates the panels. The
     * progress dialog is shown on entry and hidden when the response arrives.
     */
    public void getHomeWorkData(String token, Context context, MyDatabase myDatabase, String session_id, String classId, String sectionId) {
        // First of the two getDialog toggles; it shows the dialog until the response arrives.
        getDialog();
        String collegeCode = sessionManager.getCollegeCode();
        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        Call<ApiHomeworkView> call = apiInterface.getClassworkView(token, session_id, classId, sectionId, collegeCode);
        call.enqueue(new Callback<ApiHomeworkView>() {
            @Override
            public void onResponse(Call<ApiHomeworkView> call, Response<ApiHomeworkView> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            getDialog();
                            if (response.body().getResponse().size() == 0) {
                                // Panels change only after a pick or when no picker is on screen.
                                // For example, an admin opening the fragment has count 1 and
                                // viewCount 0, so this first fetch leaves the picker visible.
                                if (viewCount > 0 || count == 0) {
                                    list_delete_data.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    model_paper_listview_no_record_found.setVisibility(View.VISIBLE);
                                }
                                // check becomes true only if the picker has been shown.
                                if (count == 0) {
                                    check = false;
                                } else {
                                    check = true;
                                }
                            } else {
                                if (viewCount > 0 || count == 0) {
                                    list_delete_data.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.VISIBLE);
                                    model_paper_listview_no_record_found.setVisibility(View.GONE);
                                }
                                // Rows are written to the table and then read back by
                                // getHomeworkList, so the list reflects the table and not the
                                // response object.
                                for (ClassData classData : response.body().getResponse()) {
                                    myDatabase.setClassworkIntoTable(classData);
                                }
                                getHomeworkList();
                            }
                        } else {
                            getDialog();
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getDialog();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception ex) {
                    // Dismissed directly, not toggled: the exception may come before or after the
                    // first getDialog here, and dismiss hides the dialog in either case.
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
        // The cached classwork is wiped on every resume, including the return from
        // TeacherHomeworkActivity, so the list is rebuilt from the server. Both branches below
        // make the same call.
        myDatabase.deleteClassworkTable();
        HashMap<String, String> emp_detail = sessionManager.getUserDetails();
        if (emp_detail.get("emp_type").equals("Teacher")) {
            getHomeWorkData(token, context, myDatabase, sessionManager.getSessionid(), class_id, section_id);
        } else {
            getHomeWorkData(token, context, myDatabase, sessionManager.getSessionid(), class_id, section_id);
        }
    }

    private void getAdminLayout() {
        admin_attendence.setVisibility(View.VISIBLE);
        list_delete_data.setVisibility(View.GONE);
    }

    private void getHomeworkListByDefault() {
        admin_attendence.setVisibility(View.GONE);
        list_delete_data.setVisibility(View.VISIBLE);
        model_paper_listview_no_record_found.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        HashMap<String, String> emp_detail = sessionManager.getUserDetails();
        if (emp_detail.get("emp_type").equals("Teacher")) {
            myDatabase.deleteClassworkTable();
            getHomeWorkData(token, context, myDatabase, sessionManager.getSessionid(), class_id, section_id);
        } else {
            myDatabase.deleteClassworkTable();
            getHomeWorkData(token, context, myDatabase, sessionManager.getSessionid(), class_id, section_id);
        }
        // Refreshing stops as soon as the request is queued, before any response; the progress
        // dialog covers the wait.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback's enabled state is copied from check as it stands when the fragment is
        // created; a pick from the picker enables it.
        backPressedCallback = new OnBackPressedCallback(check) {
            @Override
            public void handleOnBackPressed() {
                // count above 0 means the picker was shown. Back brings the picker back, resets
                // count so later fetches may change the panels, and removes this callback so the
                // next back press gets default handling.
                if (count > 0) {
                    count = 0;
                    getAdminLayout();
                    remove();
                    check = false;
                } else if (count == 0) {
                    remove();
                    check = false;
                } else {
                    check = true;
                }
            }
        };
        // Registered with the fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    /**
     * Loads the class-section pairs mapped to this employee. A non-empty mapping turns the teacher
     * view into the picker view; an empty one goes straight to the list for the session's class
     * and section.
     */
    private void getClassMapping() {
        String collegeCode = sessionManager.getCollegeCode();
        HashMap<String, String> emp_detail = sessionManager.getUserDetails();
        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        Call<ClassSectionDetailClass> call = apiInterface.getClassSectionMapping(collegeCode, emp_detail.get("emp_id"));
        call.enqueue(new Callback<ClassSectionDetailClass>() {
            @Override
            public void onResponse(Call<ClassSectionDetailClass> call, Response<ClassSectionDetailClass> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getClassSectionResponse().size() > 0) {
                            c_list = (ArrayList<ClassSectionResponse>) response.body().getClassSectionResponse();
                            // The mapping replaces classList before getAdapter binds it, which
                            // keeps picker positions aligned with this list.
                            classList = c_list;
                            getAdminLayout();
                            count++;
                            getAdapter();
                        } else {
                            // An empty mapping skips the picker. count stays 0, so the onResume
                            // fetch result may update the panels.
                            getHomeworkListByDefault();
                        }
                    } else {
                        // A missing body is treated as an expired session and logs the user out.
                        sessionManager.getSessionLogout();
                        Log.i("DELETE", "SERVER NOT FOUND");
                    }
                } catch (Exception ex) {
                    Log.i("DELETE", "SERVER => " + ex.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<ClassSectionDetailClass> call, Throwable t) {
                Log.i("DELETE", "SERVER => " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Binds the current classList to the picker; it must run again whenever classList is replaced.
     */
    private void getAdapter() {
        homeworkAdapter = new HomeworkAdapter(classList, context);
        listview_homework.setAdapter(homeworkAdapter);
    }
}
