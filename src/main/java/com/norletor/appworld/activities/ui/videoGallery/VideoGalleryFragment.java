/*
 * Fetches the video categories for the session's college code and shows them in a two-column grid
 * through EClassessAdapter. onCreateView inflates the layout and calls initialization, which
 * builds a loading dialog, the list and the grid, then starts the request. getProgress toggles the
 * dialog, so the request shows it once and each response path hides it again. On a true status the
 * list is refilled and a new adapter is set. A false status logs the session out, and a null body
 * or a failed call shows an alert.
 */
package com.norletor.appworld.activities.ui.videoGallery;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.EClassessAdapter;
import com.norletor.appworld.model.VideoCategoryClass;
import com.norletor.appworld.model.VideoCategoryResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoGalleryFragment extends Fragment
{
    private Context context;
    private RecyclerView recyclerView;
    private EClassessAdapter adapter;
    /**
     * Single backing list for the grid; a successful response clears it and refills it in place.
     */
    private ArrayList<VideoCategoryResponse> arrayList;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.gallery_layout, container, false);
        initialization(view);
        return view;
    }

    private void initialization(View v)
    {
        sessionManager = new SessionManager(context);
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the user cannot close it while the request runs; only getProgress or
        // dismiss closes it.
        progressDialog.setCancelable(false);
        arrayList = new ArrayList<>();
        recyclerView = v.findViewById(R.id.rv_images);
        // Span count 2 gives two columns, so 5 categories fill three rows, with the last row
        // holding one item.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        getCategoryforUser();
    }

    // Toggles the loading dialog: hides it when shown, shows it otherwise
    private void getProgress()
    {
        if(progressDialog.isShowing())
            progressDialog.dismiss();
        else progressDialog.show();
    }

    private void getCategoryforUser()
    {
        // The dialog was just created and is not showing, so this toggle opens it.
        getProgress();
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        // The request is keyed by the college code held in SessionManager; the callback runs after
        // the request completes.
        Call<VideoCategoryClass> call = api_interface.getVideoCategory(sessionManager.getCollegeCode());
        call.enqueue(new Callback<VideoCategoryClass>()
        {
            @Override
            public void onResponse(Call<VideoCategoryClass> call, Response<VideoCategoryClass> response)
            {
                try
                {
                    if(response.body() != null)
                    {
                        // A false status is treated as an invalid session, and the user is logged
                        // out instead of seeing an empty grid.
                        if(response.body().getStatus())
                        {
                            // Closes the dialog before the list is updated, so a failure while
                            // filling lands in the catch with the dialog already hidden.
                            getProgress();
                            arrayList.clear();
                            arrayList.addAll(response.body().getVideoCategoryResponse());
                            // A new adapter is created on every success rather than notifying an
                            // existing one.
                            adapter = new EClassessAdapter(context, arrayList);
                            recyclerView.setAdapter(adapter);
                        }
                        else
                        {
                            getProgress();
                            sessionManager.getSessionLogout();
                        }
                    }
                    else
                    {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                }
                catch (Exception e)
                {
                    // Uses dismiss rather than the toggle, because the exception may come after
                    // getProgress has already hidden the dialog, and toggling again would reopen
                    // it.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<VideoCategoryClass> call, Throwable t)
            {
                // Retrofit calls this when the request cannot be completed or its response cannot
                // be processed; the toggle hides the dialog opened at the start.
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }
}
