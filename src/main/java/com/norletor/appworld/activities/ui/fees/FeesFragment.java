/*
 * Picks what the fees screen shows from the logged-in role. An admin sees the admin panel, other
 * staff see neither panel, and a user with no emp_type sees the student panel and has their fee
 * details fetched into a list. The three buttons open FeesActivity with NAME "FEES" and a TYPE
 * code. List rows call back through getPrint, which appends a token and the session id to a
 * receipt url and opens FeesViewPrintActivity. One ProgressDialog is toggled by getProgress around
 * the request, so each show must be followed by exactly one more toggle.
 */
package com.norletor.appworld.activities.ui.fees;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.FeesActivity;
import com.norletor.appworld.activities.FeesViewPrintActivity;
import com.norletor.appworld.adapter.FeesAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.FeesDetail;
import com.norletor.appworld.model.FeesDetailResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeesFragment extends Fragment implements FeesAdapter.FeesPrintInterface,
        View.OnClickListener {

    private Context context;
    /**
     * Gathers fee rows from the server. The callback appends with addAll, so rows are added to
     * whatever the list already holds.
     */
    private ArrayList<FeesDetailResponse> arrayList;
    private Button paid_fees,fees_receipt,unpaid_fees;
    private MyDatabase myDatabase;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private ListView listview_fees;
    private WebView webView;
    private String web_url;
    private LinearLayout linearLayout;
    private RelativeLayout relativeLayout, model_paper_listview_no_record_found;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fees_fragment_layout,container,false);
        initialization(view);
        return view;
    }

    private void initialization(View view) {

        sessionManager = new SessionManager(context);
        myDatabase = new MyDatabase(context,null,null,0);
        progressDialog = new ProgressDialog(context,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the user cannot close it while the request runs; it closes only
        // through getProgress or dismiss.
        progressDialog.setCancelable(false);

        arrayList = new ArrayList<>();

        listview_fees = view.findViewById(R.id.listview_fees);
        linearLayout = view.findViewById(R.id.layout_student);
        relativeLayout = view.findViewById(R.id.admin_layout);
        model_paper_listview_no_record_found = view.findViewById(R.id.model_paper_listview_no_record_found);

        fees_receipt = view.findViewById(R.id.fees_receipt);
        paid_fees = view.findViewById(R.id.paid_fees);
        unpaid_fees = view.findViewById(R.id.unpaid_fees);

        fees_receipt.setOnClickListener(this);
        paid_fees.setOnClickListener(this);
        unpaid_fees.setOnClickListener(this);

        // A missing emp_type marks a student login. For example, "Admin" shows the admin panel,
        // "Teacher" hides both panels and fetches nothing, and null shows the student panel and
        // loads fees.
        if (sessionManager.getUserDetails().get("emp_type") != null) {
            if (sessionManager.getUserDetails().get("emp_type").equals("Admin")) {
                linearLayout.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
            }else {
                linearLayout.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);
            }
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
            // Only the student branch contacts the server, using the student token and the current
            // session id.
            getDataServer(sessionManager.getStudentDetails().get("student_token"),sessionManager.getSessionid());
        }
    }

    /**
     * The first getProgress call shows the dialog. Each branch of the callback then calls it once
     * more to hide it, while the exception branch uses dismiss directly.
     */
    private void getDataServer(String token, String session){

        getProgress();

            Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
            Call<FeesDetail> call = apiInterface.getFeesDetail(token,session,sessionManager.getCollegeCode());
            call.enqueue(new Callback<FeesDetail>() {
                @Override
                public void onResponse(Call<FeesDetail> call, Response<FeesDetail> response) {
                    try {
                        if (response.body() != null) {
                            if (response.body().getStatus()) {
                                // This is the second toggle, which hides the dialog shown at the
                                // start of getDataServer.
                                getProgress();
                                // An empty result shows the no-record view and hides the student
                                // panel instead of showing an empty list.
                                if (response.body().getFeesDetailResponse().size() == 0) {
                                    model_paper_listview_no_record_found.setVisibility(View.VISIBLE);
                                    linearLayout.setVisibility(View.GONE);
                                }
                                else {
                                    arrayList.addAll(response.body().getFeesDetailResponse());
                                    // A new adapter is built over the whole accumulated list each
                                    // time data arrives.
                                    setAdapterData(listview_fees,arrayList );
                                }

                            } else {
                                getProgress();
                                sessionManager.getSessionLogout();
                            }
                        } else {
                            getProgress();
                            sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");

                        }
                    }catch (Exception e) {
                        // Calls dismiss rather than getProgress because the exception may come
                        // after the toggle has already run; dismiss leaves the dialog hidden
                        // either way.
                        progressDialog.dismiss();
                        sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                    }
                }
                @Override
                public void onFailure(Call<FeesDetail> call, Throwable t) {
                    getProgress();
                    sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
                }
            });

    }

    // Shows the loading dialog if hidden, hides it if showing.
    private void getProgress() {
        // Callers rely on strict alternation: toggling while the dialog is already hidden would
        // show it again.
        if (progressDialog.isShowing()) {

            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    private void setAdapterData(ListView listView, ArrayList<FeesDetailResponse> data) {
        FeesAdapter feesAdapter = new FeesAdapter(context,data,this);
        listView.setAdapter(feesAdapter);
    }



    /**
     * Called by FeesAdapter through FeesPrintInterface when a row asks to print.
     */
    @Override
    public void getPrint(String url) {
        getPrintValue(url);
    }

    /**
     * Staff logins, meaning emp_type is present, use the user token, and students use
     * student_token. For example, "...?id=5" becomes "...?id=5&token=T&session_id=S". The incoming
     * url must already contain a query string, because parameters are appended with "&".
     */
    private void getPrintValue(String web_url) {
        String web_url_paid = null;
        if (sessionManager.getUserDetails().get("emp_type")!=null) {
            web_url_paid = web_url + "&token=" + sessionManager.getUserDetails().get("token")+"&session_id="+sessionManager.getSessionid();
        } else {
            web_url_paid = web_url + "&token=" + sessionManager.getStudentDetails().get("student_token")+"&session_id="+sessionManager.getSessionid();
        }
        Intent intent = new Intent(context,FeesViewPrintActivity.class);
        intent.putExtra("url",web_url_paid);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Starts empty, so a click from any other view id sends an empty TYPE.
        String type = "";
        switch (v.getId()){
            case R.id.fees_receipt: {
                type="FR";
                break;
            }
            case R.id.paid_fees: {
                type="PF";
                break;
            }
            case R.id.unpaid_fees: {
                type="UF";
                break;
            }
        }

        // All three buttons open the same activity; only TYPE differs.
        Intent intent = new Intent(context, FeesActivity.class);
        intent.putExtra("TYPE",type);
        intent.putExtra("NAME","FEES");
        context.startActivity(intent);
    }
}
