/*
 * Loads the student's live classes into a two-column grid each time the fragment starts.
 * initialization prepares a non-cancelable loading dialog, the grid and a no-record panel. onStart
 * calls getCategoryforUser, which shows the dialog and sends the student token, session id and
 * college code through Retrofit. Its callback either fills the grid through a
 * LiveclassRecyclerviewAdapter or shows the no-record panel. The dialog is driven by getProgress,
 * which toggles it, so each response path hides it with exactly one more toggle or a direct
 * dismiss.
 */
package com.norletor.appworld.activities.ui.live_class;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.EClassessAdapter;
import com.norletor.appworld.adapter.LiveclassRecyclerviewAdapter;
import com.norletor.appworld.model.LiveClassList;
import com.norletor.appworld.model.LiveClassResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveCLassFragment extends Fragment {

    private Context context;
    private RecyclerView recyclerView;
    private ArrayList<LiveClassResponse> arrayList;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private RelativeLayout model_paper_listview_no_record_found;
    private EClassessAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gallery_layout, container, false);

        initialization(view);

        return view;
    }

    private void initialization(View view) {
        sessionManager = new SessionManager(context);
        // Not cancelable, so back or an outside touch cannot close it while the request runs; only
        // the callback paths and onDestroyView dismiss it.
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        arrayList = new ArrayList<>();
        model_paper_listview_no_record_found = view.findViewById(R.id.model_paper_listview_no_record_found);
        recyclerView = view.findViewById(R.id.rv_images);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        // Fixed size tells RecyclerView that item changes do not alter the grid's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);

    }


    @Override
    public void onStart() {
        super.onStart();

        // Fetching here rather than in onCreateView refreshes the grid each time the fragment
        // becomes visible again.
        getCategoryforUser();
    }

    /**
     * The first call shows the dialog and the next call hides it, so calling it twice in one path
     * would show the dialog again.
     */
    private void getProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    private void getCategoryforUser() {
        getProgress();
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);

        String token = sessionManager.getStudentDetails()
                .get("student_token");
        String student_session_id = sessionManager.getStudentDetails().get("student_session_id");
        String college_code = sessionManager.getCollegeCode();

        Call<LiveClassList> call = api_interface.getStudentLiveClass(token, student_session_id, college_code);
        call.enqueue(new Callback<LiveClassList>() {
            @Override
            public void onResponse(Call<LiveClassList> call, Response<LiveClassList> response) {
                // A screen closed while the request ran has dismissed its dialog already.
                if (!isAdded()) {
                    return;
                }

                try {

                    if (response.body() != null) {

                        if (response.body().getStatus()) {

                            // Hidden here once for both outcomes of a true status, before the list
                            // size is checked.
                            getProgress();

                            if (response.body().getLiveClassResponse().size() != 0) {

                                // Cleared first so that entries from an earlier fetch cannot
                                // remain next to the new ones.
                                arrayList.clear();

                                arrayList.addAll(response.body().getLiveClassResponse());

                                // A fresh adapter over arrayList is set on each successful
                                // non-empty fetch.
                                LiveclassRecyclerviewAdapter liveclassRecyclerviewAdapter=new LiveclassRecyclerviewAdapter(context,arrayList);

                                recyclerView.setAdapter(liveclassRecyclerviewAdapter);

                              model_paper_listview_no_record_found.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                 // An empty list swaps the grid for the no-record panel.
                                 model_paper_listview_no_record_found.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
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
                    // Uses dismiss rather than getProgress because the exception may be thrown
                    // after the toggle above has already hidden the dialog. A second toggle would
                    // show it again.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<LiveClassList> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Empties the list on stop and tells the grid; the next onStart refills it.
        arrayList.clear();
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        progressDialog.dismiss();
    }
}
