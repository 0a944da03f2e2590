/*
 * Fetches an HTML enquiry page from the server for the session's college code and shows it in a
 * WebView, fetching again on every resume. onAttach stores the context that initialization later
 * uses for the session manager and the modal loading dialog, so both exist before onResume calls
 * getShow. getShow shows the dialog and sends the request. Each callback branch then hides the
 * dialog and either loads the HTML, logs the session out on a false status, or shows an alert.
 */
package com.norletor.appworld.activities.ui.enquiry;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.model.EnquiryClass;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnquiryFragment extends Fragment {

    private WebView webview;
    private Context context;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.enquiry_layout, container, false);
        initialization(view);
        return view;
    }

    private void initialization(View view){
        webview=view.findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        // JavaScript is enabled so that scripts inside the returned HTML can run, and zoom support
        // is turned on for the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        sessionManager=new SessionManager(context);
        progressDialog = new ProgressDialog(context,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the user cannot close it; only the callbacks in getShow close it.
        progressDialog.setCancelable(false);
    }

    // Toggles the loading dialog: shows it when hidden, dismisses it when showing
    private void getProgress(){
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        } else
            progressDialog.show();
    }

    /**
     * Assumes the dialog is hidden on entry. The first toggle shows it, and each callback branch
     * toggles once more to hide it.
     */
    private void getShow(){
        getProgress();
        ApiClient.getClient().create(Api_Interface.class).getEnquiry(sessionManager.getCollegeCode())
                .enqueue(new Callback<EnquiryClass>() {
                    @Override
                    public void onResponse(Call<EnquiryClass> call, Response<EnquiryClass> response) {
                        try {
                            if (response.body() != null) {
                                if (response.body().getStatus()) {
                                    getProgress();
                                    // The response string is loaded directly as page content,
                                    // declared as UTF-8 HTML.
                                    webview.loadDataWithBaseURL(null, response.body().getResponse(), "text/html; charset=UTF-8", "utf-8", null);

                                } else {
                                    getProgress();
                                    // A false status is treated as an ended session, not as an
                                    // empty page.
                                    sessionManager.getSessionLogout();
                                }
                            } else {
                                getProgress();
                                sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                            }
                        } catch (Exception e) {
                            // Uses dismiss rather than the toggle because the exception may come
                            // after a toggle has already hidden the dialog. Toggling then would
                            // show it again, with no callback left to close it.
                            progressDialog.dismiss();
                            sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                        }
                    }

                    @Override
                    public void onFailure(Call<EnquiryClass> call, Throwable t) {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen refetches and reloads the page.
        getShow();
    }
}
