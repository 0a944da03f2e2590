/*
 * Shows the gallery categories for the user's college in a two-column grid. The view is built once
 * in onCreateView. Each onResume empties the list and requests the categories again, keyed by the
 * college code from SessionManager. A modal loading dialog stays up while the request runs. The
 * Retrofit callback then fills the list and gives it to a new ImageGalleryAdapter, or logs the
 * session out, or shows an alert.
 */
package com.norletor.appworld.activities.ui.gallery;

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
import com.norletor.appworld.adapter.ImageGalleryAdapter;
import com.norletor.appworld.model.GalleryCategoryClass;
import com.norletor.appworld.model.GalleryCategoryClassResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryFragment extends Fragment {

    private Context context;
    private RecyclerView recyclerView;
    private ImageGalleryAdapter adapter;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private ArrayList<GalleryCategoryClassResponse> arrayList;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so initialization and the callback can build SessionManager, the dialog and the
        // adapter, all of which run after attach.
        this.context=context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_layout, container, false);
        initialization(view);
        return view;
    }

    private void initialization(View view) {
        sessionManager=new SessionManager(context);
        // Not cancelable, so the user cannot close it while the request runs; only getProgress or
        // the catch below hides it.
        progressDialog=new ProgressDialog(context,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        arrayList=new ArrayList<>();
        recyclerView=view.findViewById(R.id.rv_images);
        GridLayoutManager layoutManager=new GridLayoutManager(context,2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same list object lives across resumes, so emptying it first keeps a reload from
        // appending a second copy of every category.
        arrayList.clear();
        getCategoryforUser();
    }

    /**
     * Toggles instead of setting a state. The first call of a request shows the dialog, and each
     * callback path makes one more call that hides it, so an extra or missing call leaves it in
     * the wrong state.
     */
    private void getProgress() {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }else{
            progressDialog.show();
        }
    }

    private void getCategoryforUser() {
        getProgress();
        Api_Interface api_interface= ApiClient.getClient().create(Api_Interface.class);
        api_interface.getGalleryCategory(sessionManager.getCollegeCode()).
                enqueue(new Callback<GalleryCategoryClass>() {
            @Override
            public void onResponse(Call<GalleryCategoryClass> call, Response<GalleryCategoryClass> response) {
                try {
                    if (response.body()!=null){
                        // A false status is treated as an ended session, so the user is logged out
                        // instead of being shown the list.
                        if(response.body().getStatus()){
                            getProgress();
                            arrayList.addAll(response.body().getGalleryCategoryClass());
                            // A new adapter is made on every load, over the same list object.
                            adapter=new ImageGalleryAdapter(context,arrayList);
                            recyclerView.setAdapter(adapter);
                        }else {
                            getProgress();
                            sessionManager.getSessionLogout();
                        }
                    }else {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                }catch (Exception e){
                    // Uses dismiss rather than the toggle, because the exception may come after
                    // getProgress already hid the dialog, and toggling again would show it with
                    // nothing left to hide it.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<GalleryCategoryClass> call, Throwable t) {
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }
}
