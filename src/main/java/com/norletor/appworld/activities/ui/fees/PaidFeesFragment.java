/*
 * Shows the paid-fees report as a web page inside a WebView for admin users. The report url is
 * built once in initialization from the user token and session id. Both the first load and
 * pull-to-refresh load that same url. Page scripts can reach a JavaScriptInterface bridge named
 * "Android", and downloads started in the page are passed to that class instead of a download
 * manager.
 */
package com.norletor.appworld.activities.ui.fees;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norletor.appworld.R;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.service.SessionManager;
import com.norletor.appworld.utility_class.JavaScriptInterface;

import java.util.Map;

public class PaidFeesFragment extends Fragment{

    private Context context;
    private WebView webview;
    private MyDatabase myDatabase;
    private SessionManager sessionManager;
    private Map<String, String> map;
    /**
     * Set only for an Admin login. For any other role, or with no login, it stays null and that
     * null is what loadUrl and refresh receive.
     */
    private String urls;
    private SwipeRefreshLayout swipeView;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paid_fees_admin_layout,container,false);

        initialization(view);
        return view;
    }

    private void initialization(View view) {
        webview =view.findViewById(R.id.webview);
        sessionManager = new SessionManager(context);
        map = sessionManager.getUserDetails();
        // For example, "Teacher" fails the first check, "Admin" builds the url, and any other
        // emp_type leaves urls unset.
        if (map.get("emp_type") !=null){
            String emp_type = map.get("emp_type");
            if (!emp_type.equals("Teacher")){
                if (emp_type.equals("Admin")){
                    // The token and current session id are passed as query parameters, so the page
                    // is loaded for this user and session.
                    urls = " https://demo.schoolportal.example/schooladmn/Fees/paid-fees-report.php?token="+sessionManager.getUserDetails().get("token")
                            +"&session_id="+sessionManager.getSessionid();
                }
            }
        }else {
            Log.i("WEB","LOGIN IS NOT FOUND");
        }

        swipeView = view.findViewById(R.id.swipe);
        webview = view.findViewById(R.id.webview);
        webview.setWebChromeClient(new WebChromeClient());
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        // JavaScript must be on for both the "Android" bridge and the script returned on download
        // to run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new JavaScriptInterface(getContext()), "Android");
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.loadUrl(urls);
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    String jsString = JavaScriptInterface.getBase64StringFromBlobUrl(url);
                    webview.loadUrl(jsString);
                }catch (Exception e){
                    Toast.makeText(context, "Error  --> " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the url built at start-up; it does not rebuild it from the
                // session.
                webview.loadUrl(urls);
            }
        });
    }
}
