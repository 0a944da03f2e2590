/*
 * Shows one of two screens, chosen by the TYPE intent extra: a two-column grid of live class
 * entries for a selected class-section, or an embedded web portal. In the SMART CLASS mode the
 * class-section pairs come from the local database. Admins start on the first pair, other
 * employees on the ids stored in the session, and the filter dialog lets the user pick another
 * pair. Each selection calls getServer, which fetches the entries and refills the shared arrayList
 * and adapter. In the other mode the webview loads a portal address, and MyWebViewClient sends
 * every navigation through JavaScriptInterface.openLink and prints receipt pages. The progress
 * dialog is driven by getProgress, which toggles it, so every request needs one call before it and
 * one on each completion path.
 */
package com.norletor.appworld.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.LiveclassRecyclerviewAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.ClassSectionResponse;
import com.norletor.appworld.model.LiveClassList;
import com.norletor.appworld.model.LiveClassResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;
import com.norletor.appworld.utility_class.JavaScriptInterface;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmpLiveClassActivity extends AppCompatActivity {

     /**
      * The class and section ids and names hold the current selection and are sent to getServer.
      * TOKEN and SESSIONID are read from the session once in onCreate. TYPE records the mode taken
      * from the intent. portalUrl is the web-mode address, and it is also passed to openLink on
      * every navigation.
      */
     private String className, sectionName, classId, sectionId, SESSIONID, TOKEN,TYPE, portalUrl;

     private WebView webview;

     private RelativeLayout top_layout,model_paper_listview_no_record_found;

     private TextView class_section;

     /**
      * Class-section pairs read from the local database. The filter dialog adds its rows in this
      * same order, so a tapped row position indexes this list directly.
      */
     private ArrayList<ClassSectionResponse> classList;

     private ImageView filter;

     private MyDatabase myDatabase;

     private SessionManager sessionManager;

     /**
      * Backing list handed to the adapter; each non-empty server result clears it and refills it
      * in place.
      */
     private ArrayList<LiveClassResponse> arrayList;

     private RecyclerView recyclerView;

     /**
      * Shared by getServer and getProgress. It is non-cancelable, so the user can't dismiss it
      * while a request is running.
      */
     private ProgressDialog progressDialog;


     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_emp_live_class);
          ActionBar actionBar = getSupportActionBar();
          if (actionBar != null) {
               actionBar.setDisplayHomeAsUpEnabled(true);
          }
          sessionManager = new SessionManager(EmpLiveClassActivity.this);
          // Without connectivity no views or listeners are set up, and the alert finishes the
          // activity once it is dismissed.
          if (sessionManager.checkConnectivity(EmpLiveClassActivity.this)) {
               myDatabase = new MyDatabase(EmpLiveClassActivity.this, null,
                         null, 0);
               filter = findViewById(R.id.filter);
               class_section = findViewById(R.id.class_section);
               filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         showDialog();
                    }
               });
               progressDialog = new ProgressDialog(EmpLiveClassActivity.this,R.style.MyAlertDialogStyle);
               progressDialog.setMessage("Loading...");
               progressDialog.setCancelable(false);
               arrayList = new ArrayList<>();
               model_paper_listview_no_record_found = findViewById(R.id.model_paper_listview_no_record_found);
               top_layout = findViewById(R.id.top_layout);
               webview = findViewById(R.id.webview);
               recyclerView = findViewById(R.id.rv_images);
               // Two columns per row for the live class entries.
               GridLayoutManager layoutManager = new GridLayoutManager(EmpLiveClassActivity.this, 2);
               recyclerView.setHasFixedSize(true);
               recyclerView.setLayoutManager(layoutManager);
               // Loaded before setData, the default admin selection and the filter dialog, which
               // all read it.
               classList = myDatabase.getClassSection();
               Intent intent = getIntent();
               // Any TYPE value other than SMART CLASS selects the web mode: the list area is
               // hidden and the webview is shown.
               if(intent != null){
                    if(intent.getStringExtra("TYPE").equals("SMART CLASS")){
                         TYPE = "SMART CLASS";
                         top_layout.setVisibility(View.VISIBLE);
                         webview.setVisibility(View.GONE);
                         actionBar.setTitle("SMART CLASS");
                    }else {
                         TYPE = "UPLOAD SMART CLASS";
                         top_layout.setVisibility(View.GONE);
                         webview.setVisibility(View.VISIBLE);
                         actionBar.setTitle("UPLOAD SMART CLASS");
                    }
               }
               // Nothing is loaded unless the session holds an employee type; in that case the
               // views stay set up but empty.
               if (sessionManager.getUserDetails().get("emp_type") != null) {
                    TOKEN = sessionManager.getUserDetails().get("token");
                    SESSIONID = sessionManager.getSessionid();
                    if(TYPE.equals("SMART CLASS")) {
                         // Admins default to the first class-section in the local list. When that
                         // list is empty nothing is selected, the header stays blank and no
                         // request is made.
                         if(Objects.requireNonNull(sessionManager.getUserDetails().get("emp_type")).
                                   equalsIgnoreCase("Admin")){
                              if(classList.size() != 0){
                                   className = classList.get(0).getClassName();
                                   sectionName = classList.get(0).getSectionName();
                                   classId = classList.get(0).getClassId();
                                   sectionId = classList.get(0).getSectionId();
                                   class_section.setText(className+"-"+sectionName);
                                   getServer();
                              }
                         }else {
                              // Non-admin employees use the class and section ids stored in the
                              // session. setData then looks up the matching names in the local
                              // list to fill the header label.
                              classId = Objects.requireNonNull(sessionManager.getUserDetails().
                                        get("class_id"));
                              sectionId = Objects.requireNonNull(sessionManager.getUserDetails().
                                        get("section_id"));
                              getServer();
                              setData();
                         }
                    }else {
                         // Web mode: the portal address carries the college code, session id and
                         // token as query parameters.
                         portalUrl = "https://app.school.example/Api-Webview.php?college_code="+sessionManager.getCollegeCode()+"&web_type=Live-Class&session_id="+sessionManager.getSessionid()+"&token="+sessionManager.getUserDetails().get("token");
                         webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                         // The custom client keeps all navigation under openLink and starts
                         // printing when a receipt page finishes loading.
                         webview.setWebViewClient(new MyWebViewClient());
                         webview.getSettings().setDatabaseEnabled(true);
                         webview.getSettings().setDomStorageEnabled(true);
                         webview.getSettings().setUseWideViewPort(true);
                         webview.setWebChromeClient(new WebChromeClient());
                         webview.getSettings().setLoadWithOverviewMode(true);
                         webview.getSettings().setJavaScriptEnabled(true);
                         webview.setPadding(0, 0, 0, 0);
                         // Exposes JavaScriptInterface to page scripts under the name Android.
                         webview.addJavascriptInterface(new JavaScriptInterface(EmpLiveClassActivity.this), "Android");
                         webview.getSettings().setPluginState(WebSettings.PluginState.ON);
                         webview.loadUrl(portalUrl);
                         // Downloads are not handed to the system. The URL is converted by
                         // getBase64StringFromBlobUrl and the result is loaded back into the same
                         // webview. Any exception is reported as a long toast with its message.
                         webview.setDownloadListener(new DownloadListener() {
                              public void onDownloadStart(String url, String userAgent,
                                                          String contentDisposition, String mimeType,
                                                          long contentLength) {
                                   try{
                                        String json = JavaScriptInterface.getBase64StringFromBlobUrl(url);
                                        webview.loadUrl(json);
                                   }catch(Exception e){
                                        Toast.makeText(EmpLiveClassActivity.this, "Error  --> "+e.getMessage(), Toast.LENGTH_LONG).show();
                                   }
                              }
                         });
                    }
               }
          }else{
               getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
          }
     }

     /**
      * Non-cancelable alert whose only button dismisses it and finishes the activity; used here
      * when there is no connection.
      */
     public void getAlertWithOkForActivity(String message){
          AlertDialog.Builder alertDialog = new AlertDialog.Builder(EmpLiveClassActivity.this,R.style.myAlertDialog);
          alertDialog.setTitle(R.string.app_name);
          alertDialog.setIcon(R.mipmap.school_logo);
          alertDialog.setMessage(message);
          alertDialog.setCancelable(false);
          alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
               }
          });
          AlertDialog alertDialog1 = alertDialog.create();
          alertDialog1.show();
     }

     /**
      * Sends the webview's current content to the system print service with default attributes.
      * Failures are only logged, and the user sees nothing.
      */
     private void createWebPrintJob(WebView webView) {
          try {
               PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
               PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
               String jobName = getString(R.string.app_name) + " Print Test";
               printManager.print(jobName, printAdapter,
                         new PrintAttributes.Builder().build());
          }catch(Exception e){
               Log.i("Error"," --> "+e.getMessage());
          }
     }

     class MyWebViewClient extends WebViewClient {
          @Override
          public void onPageFinished(WebView view, String url) {
               // The match is a substring check on the finished URL, so printing starts every time
               // any URL containing the receipt script name finishes loading.
               if(url.contains("Api-User-Print-Receipt.php")){
                    createWebPrintJob(view);
               }
          }
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
               // Returning true stops the webview from loading the URL itself. openLink receives
               // the view, the requested URL and portalUrl, and decides what happens.
               JavaScriptInterface.openLink(view, url, portalUrl);
               return true;
          }

          @Override
          public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
               // On a load error the page content is replaced by the error description text.
               view.loadData(description, "text/html", "utf-8");
          }
     }


     /**
      * Back first walks the webview history and finishes the activity once none remains. In list
      * mode the webview never loads anything, so back finishes straight away.
      */
     public boolean onKeyDown(int keyCode, KeyEvent event) {
          if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
               switch (keyCode) {

                    case KeyEvent.KEYCODE_BACK:
                         if (webview.canGoBack()) {
                              webview.goBack();
                         } else {
                              finish();
                         }
                         return true;
               }

          }
          return super.onKeyDown(keyCode, event);
     }

     /**
      * Linear search for the first entry whose class id and section id both equal the current ids;
      * that entry sets the names and the header label. With no match the names and the header stay
      * unchanged.
      */
     private void setData() {
          for(int i=0;i<classList.size();i++){
               if(classId.equals(classList.get(i).getClassId()) &&
                         sectionId.equals(classList.get(i).getSectionId())){
                    className = classList.get(i).getClassName();
                    sectionName = classList.get(i).getSectionName();
                    class_section.setText(className+"-"+sectionName);
                    break;
               }
          }
     }

     /**
      * Rows are built from classList in order, so the tapped position which indexes classList
      * directly; for example, tapping the second row selects classList.get(1) and reloads the
      * entries for it.
      */
     private void showDialog(){
          AlertDialog.Builder builderDialog = new AlertDialog.Builder(this,R.style.Theme_MaterialComponents_Light_Dialog_Alert);
          builderDialog.setTitle("Select class & section");

          final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(EmpLiveClassActivity.this,
                    android.R.layout.simple_list_item_single_choice);
          for(int i=0;i<classList.size();i++){
               String name = classList.get(i).getClassName()+"-"+classList.get(i).getSectionName();
               arrayAdapter.add(name);
          }

          builderDialog.setAdapter(arrayAdapter,
                    new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                              String strName = arrayAdapter.getItem(which);
                              class_section.setText(strName);
                              className = classList.get(which).getClassName();
                              sectionName = classList.get(which).getSectionName();
                              classId = classList.get(which).getClassId();
                              sectionId = classList.get(which).getSectionId();
                              getServer();
                         }
                    });

          builderDialog.setNegativeButton(
                    "cancel",
                    new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                         }
                    });
          builderDialog.create().show();
     }

     /**
      * The first getProgress call shows the dialog, and the request then runs asynchronously. Each
      * completion path toggles the dialog once more to hide it, except the exception path, which
      * dismisses it directly.
      */
     private void getServer(){
          getProgress();
          Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
          apiInterface.getEmpLiveClass(TOKEN, SESSIONID, classId,
                    sectionId, sessionManager.getCollegeCode()).enqueue(new Callback<LiveClassList>() {
               @Override
               public void onResponse(@NonNull Call<LiveClassList> call,
                                      @NonNull Response<LiveClassList> response) {
                    try{
                         if(response.body() != null){
                              // A false status is treated as an ended session and triggers
                              // getSessionLogout.
                              if(response.body().getStatus()){
                                   getProgress();
                                   // A non-empty result replaces the list contents and sets a
                                   // fresh adapter. An empty result shows the no-record panel
                                   // instead and leaves the old contents in arrayList.
                                   if(response.body().getLiveClassResponse().size() != 0){
                                        recyclerView.setVisibility(View.VISIBLE);
                                        model_paper_listview_no_record_found.setVisibility(View.GONE);
                                        arrayList.clear();
                                        arrayList.addAll(response.body().getLiveClassResponse());
                                        recyclerView.setAdapter(new LiveclassRecyclerviewAdapter(EmpLiveClassActivity.this, arrayList));
                                   }else {
                                        model_paper_listview_no_record_found.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                   }
                              }else{
                                   getProgress();
                                   sessionManager.getSessionLogout();
                              }
                         }else {
                              getProgress();
                              sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                         }
                    }catch(Exception e){
                         // This dismisses directly rather than toggling, because the exception may
                         // arise after getProgress has already hidden the dialog, and a toggle
                         // would then show it again.
                         progressDialog.dismiss();
                         sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                    }
               }

               @Override
               public void onFailure(@NonNull Call<LiveClassList> call, @NonNull Throwable t) {
                    getProgress();
                    sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");

               }
          });

     }


     /**
      * Each call flips visibility, so calls must alternate: one before a request and exactly one
      * when it completes. An extra call leaves the non-cancelable dialog on screen.
      */
     private void getProgress(){
          if(progressDialog.isShowing()){
               progressDialog.dismiss();
          }else{
               progressDialog.show();
          }
     }

     @Override
     public boolean onOptionsItemSelected(@NonNull MenuItem item) {
          int id = item.getItemId();
          if (id == android.R.id.home) {
               onBackPressed();
               return true;
          }
          return super.onOptionsItemSelected(item);
     }
}
