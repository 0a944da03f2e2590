/*
 * Shows a student SMS web page inside a WebView and routes its navigation, errors, downloads and
 * receipt printing through the app. The start address is built once from the session's college
 * code, session id and token, and kept in urls so the client can return to it. MyWebViewClient
 * passes every link the page opens to a JavaScriptInterface helper, reloads the start page after a
 * failed load, and opens the system print dialog once a receipt page finishes loading. Downloads
 * are turned into a string by the same helper and loaded back into the WebView.
 */
package com.norletor.appworld.activities.ui.student_sms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.service.SessionManager;
import com.norletor.appworld.utility_class.JavaScriptInterface;

public class StudentSMSFragment extends Fragment {


    /**
     * Set in onAttach, which runs before onCreateView, so SessionManager, the script bridge, the
     * print service and toasts all have a context when initialization runs.
     */
    private Context context;
    private WebView webview;
    private SessionManager sessionManager;
    /**
     * urls is the start page that the client compares against and hands to the link helper;
     * updated_url is the address actually loaded and holds the same value.
     */
    private String urls,updated_url;

    public StudentSMSFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.student_sms_layout, container, false);

        initialization(root);

        return root;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initialization(View view) {

        sessionManager = new SessionManager(context);

        webview = view.findViewById(R.id.webview);
        // The query carries the college code, a fixed web_type of student-sms, the session id and
        // the token from the user details map; a null value from any getter is written into the
        // string as the text null.
        urls = "https://app.portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=student-sms" + "&session_id=" + sessionManager.getSessionid()+"&token="+sessionManager.getUserDetails().get("token");

        updated_url = urls;
        // The client is set before loadUrl so the first page's finish, link and error callbacks
        // already go through MyWebViewClient.
        webview.setWebViewClient(new MyWebViewClient());
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setPadding(0, 0, 0, 0);
        // Page scripts reach this bridge as the global object named Android.
        webview.addJavascriptInterface(new JavaScriptInterface(context), "Android");
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.loadUrl(updated_url);

        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try{
                    // The download address goes to the JavaScriptInterface helper, and the string
                    // it returns is loaded in the same WebView; any exception is shown in a long
                    // toast instead of escaping the callback.
                    String base64 = JavaScriptInterface.getBase64StringFromBlobUrl(url);
                    webview.loadUrl(base64);
                }catch (Exception e){
                    Toast.makeText(context,"Error  --> "+e.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Hands the WebView's current content to the system print service under a job name built from
     * the app name.
     */
    private void createWebPrintJob(WebView mWebView) {

        try{

            PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

            // Get a print adapter instance
            PrintDocumentAdapter printAdapter = mWebView.createPrintDocumentAdapter();

            // Create a print job with name and adapter instance
            String jobName = getString(R.string.app_name) + " Print Test";
            // Default PrintAttributes leave paper size and layout to the print dialog; any
            // exception from the service is only logged.
            printManager.print(jobName, printAdapter,new PrintAttributes.Builder().build());

        }catch (Exception e){
            Log.i("Error"," --> "+e.getMessage());
        }
    }

    /**
     * Inner class so its callbacks can reach urls and createWebPrintJob on the fragment.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {

            // A substring match still fires when the receipt page address carries a query string.
            if(url.contains("Api-User-Print-Receipt.php")){
                createWebPrintJob(view);
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true stops the WebView from loading the address itself, so every link
            // depends on openLink, which also receives the start page.
            JavaScriptInterface.openLink(view, url, urls);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A failed link returns to the start page; a failed start page is not loaded again.
            if (!urls.equals(failingUrl)) {
                // Without the equality check a start page that keeps failing would reload itself
                // endlessly.
                view.loadUrl(urls);
            }
        }
    }

}
