/*
 * Shows the college's live videos in a two-column grid and reloads them every time the fragment
 * resumes. onCreateView builds the progress dialog, the list and the grid. onResume calls getData,
 * which toggles the dialog on and enqueues the request. On success the callback toggles the dialog
 * off, replaces the list contents and sets a new VideoGalleryRecyclerviewAdapter. A false status
 * calls getSessionLogout, and errors show an alert. onStop empties the list, so the next onResume
 * starts from a clean fetch.
 */
package com.norletor.appworld.activities.ui.e_classes;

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
import com.norletor.appworld.adapter.VideoGalleryRecyclerviewAdapter;
import com.norletor.appworld.model.VideoGalleryClass;
import com.norletor.appworld.model.VideoGalleryResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EClassessFragment extends Fragment {

    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private Context context;
    private RecyclerView recyclerView;
    private EClassessAdapter adapter;
    private ArrayList<VideoGalleryResponse> arrayList;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_layout, container, false);
        initialization(view);

        return view;
    }

    private void initialization(View view) {
        sessionManager = new SessionManager(context);
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        arrayList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.rv_images);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        // Tells the RecyclerView that adapter content changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreateView makes each return to the screen reload the
        // videos.
        getData();
    }

    /**
     * Toggles the dialog: it shows it when hidden and hides it when showing. getData relies on one
     * call to show it and one in the callback to hide it.
     */
    private void getProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        else progressDialog.show();
    }

    private void getData() {
        getProgress();
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        // The request sends only the college code.
        Call<VideoGalleryClass> call = api_interface.getLiveVideo(sessionManager.getCollegeCode());

        call.enqueue(new Callback<VideoGalleryClass>() {
            @Override
            public void onResponse(Call<VideoGalleryClass> call, Response<VideoGalleryClass> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            getProgress();
                            // Clearing first stops repeated resumes from stacking duplicate
                            // entries.
                            arrayList.clear();
                            arrayList.addAll(response.body().getVideoGalleryResponse());
                            // A new adapter is attached on every successful response.
                            recyclerView.setAdapter(new VideoGalleryRecyclerviewAdapter(context, arrayList));
                        } else {
                            getProgress();
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    // This dismisses directly because the failure may come after the toggle
                    // already hid the dialog.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<VideoGalleryClass> call, Throwable t) {
                // On transport failure the toggle hides the dialog opened at the start of getData.
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Empties the backing list when the fragment stops; onResume fills it again.
        arrayList.clear();
    }
}
