/*
 * Lists syllabus files for the signed-in user or student and downloads a file when its row is
 * tapped. On creation it requests write storage permission, chooses the USER or STUDENT role by
 * whether the user details hold an emp_type, and sends one Retrofit request for that role's list.
 * The response either fills the ListView through ModelPaperAdapter, shows the no-record layout,
 * logs the session out, or raises an alert. A blocking progress dialog is toggled by getProgress,
 * so each path must toggle it exactly once after the request starts. getFiles is protected so a
 * subclass can pick another endpoint and reuse everything else.
 */
package com.norletor.appworld.activities.ui.syllabus;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.ModelPaperAdapter;
import com.norletor.appworld.model.ModelPaperClass;
import com.norletor.appworld.model.ModelPaperClassResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyllabusFragment extends Fragment {
    private ListView model_paper_listview;
    private Context context;
    /**
     * Row positions in the ListView index straight into this list, because the adapter is built
     * from the same list object.
     */
    private ArrayList<ModelPaperClassResponse> arrayList;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private RelativeLayout model_paper_listview_no_record_found;
    private ModelPaperAdapter modelPaperAdapter;
    /**
     * The role chosen in initialization, passed on to the adapter.
     */
    private String type="";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_tools, container, false);

        initialization(root);


        return root;
    }

    private void initialization(View view) {

        // The result is ignored and loading continues either way; downloadURL checks the
        // permission again before it writes.
        haveStoragePermission();

        sessionManager = new SessionManager(context);
        arrayList = new ArrayList<>();
        // Not cancelable because getProgress toggles on the showing state: a dialog the user
        // dismissed would be shown again by the next toggle and then stay open.
        progressDialog = new ProgressDialog(context,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        model_paper_listview = view.findViewById(R.id.model_paper_listview);

        model_paper_listview_no_record_found = view.findViewById(R.id.model_paper_listview_no_record_found);

        // An emp_type entry marks a staff user, whose token sits under token; students use
        // student_token from the student details instead.
        if(sessionManager.getUserDetails().get("emp_type")!=null){
            type = "USER";
            getModelPaper("USER", sessionManager.getUserDetails().get("token"),sessionManager.getSessionid() );
        }else {
            type="STUDENT";
            getModelPaper("STUDENT",sessionManager.getStudentDetails().get("student_token"),sessionManager.getSessionid() );
        }

        model_paper_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Rows with a null or empty file name do nothing when tapped.
                if(arrayList.get(i).getFileName() !=null && !arrayList.get(i).getFileName().isEmpty()){

                    // The file name field holds the full download address and is parsed directly
                    // into a Uri.
                    downloadURL(context, Uri.parse(arrayList.get(i).getFileName()));
                }
            }
        });
    }

    /**
     * Show-or-hide toggle: getModelPaper's call shows the dialog and the single call in whichever
     * callback branch runs hides it again.
     */
    private void getProgress(){
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    private void getModelPaper(String type, String token, String sessionid ) {
        getProgress();
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);


        String college = sessionManager.getCollegeCode();

        // The role string decides which endpoint getFiles returns.
        Call<ModelPaperClass> call = getFiles(api_interface, type, token, sessionid, college);


        // enqueue runs the request off the main thread; Retrofit on Android delivers these
        // callbacks on the main thread, so views can be touched here.
        call.enqueue(new Callback<ModelPaperClass>() {
            @Override
            public void onResponse(Call<ModelPaperClass> call, Response<ModelPaperClass> response) {
                try {

                    if (response.body() != null) {

                        // A false status is treated as an expired session and logs out.
                        if (response.body().getStatus()) {
                            getProgress();


                            // A null list in the body makes addAll throw, which the catch below
                            // turns into the SERVER WENT WRONG alert.
                            arrayList.addAll(response.body().getModelPaperClassResponse());
                            // An empty result swaps the list for the no-record layout.
                            if (arrayList.size() == 0) {

                                model_paper_listview_no_record_found.setVisibility(View.VISIBLE);
                                model_paper_listview.setVisibility(View.GONE);
                            } else {

                                modelPaperAdapter = new ModelPaperAdapter(context, arrayList,type);
                                model_paper_listview.setAdapter(modelPaperAdapter);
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
                    // dismiss rather than getProgress, because the exception can come after the
                    // dialog is already hidden, and a toggle would then reopen it with no way to
                    // close it.
                    progressDialog.dismiss();

                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<ModelPaperClass> call, Throwable t) {
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }

        });

    }

    /**
     * The files this screen lists: the syllabus. ModelPaperFragment lists the model papers.
     */
    protected Call<ModelPaperClass> getFiles(Api_Interface api_interface, String type, String token, String sessionid, String college) {
        // Only the exact string USER selects the user endpoint; any other value falls to the
        // student one.
        if(type.equals("USER")){
            return api_interface.getUserSyllabus(token, sessionid, college);
        }else {
            return api_interface.getStudentSyllabus(token, sessionid, college);
        }
    }

    /**
     * Static and given its own Context, so it uses no fragment fields.
     */
    public static void downloadURL(Context context, Uri uri) {

        // Below Android 10 the public Downloads folder needs the storage permission, else enqueue throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context,"Storage permission is needed to download",Toast.LENGTH_SHORT).show();
            return;
        }
        // DownloadManager.Request accepts only http and https addresses and throws for other
        // schemes.
        DownloadManager.Request request = new DownloadManager.Request(uri );
        // Saved as Downloads/<app name>/<the file's own name>, so files keep their names and types.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, context.getString(R.string.app_name) + "/" + uri.getLastPathSegment());
        request.allowScanningByMediaScanner();
        // The notification stays visible after the download completes, so the user can open the
        // file from it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);

        Toast.makeText(context,"Downloading....",Toast.LENGTH_SHORT).show();
    }

    public boolean haveStoragePermission() {
        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Log.e("Permission error", "You have permission");
            return true;
        } else {
            Log.e("Permission error", "You have asked for permission");
            // Request code 1; the answer arrives in onRequestPermissionsResult. requireNonNull
            // throws if the fragment has no activity, which cannot happen during onCreateView.
            ActivityCompat.requestPermissions(Objects.requireNonNull(getActivity()), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because a single permission is requested; a denial is
        // silently ignored.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("Permission accepted", "Your permission is accepted");
        }
    }

}
