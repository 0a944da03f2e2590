/*
 * Shows fee, expense, SMS and transport pages from a web portal inside a WebView, choosing the
 * page from the TYPE extra and the logged-in user's emp_type. onCreate checks connectivity, builds
 * the start address into urls (copied into updated_url), configures the WebView and loads it; when
 * offline it shows a blocking alert instead. MyWebViewClient sends receipt pages to
 * createWebPrintJob once they finish loading, routes every link through
 * JavaScriptInterface.openLink and falls back to urls on load errors. The up button and the back
 * key walk the WebView history, and the back key treats receipt and online-fee start pages
 * specially.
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
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norletor.appworld.R;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.service.SessionManager;
import com.norletor.appworld.utility_class.JavaScriptInterface;

import java.util.Map;

public class FeesActivity extends AppCompatActivity {

    private WebView webview;
    /**
     * urls is the start address loaded in onCreate and the fallback for load errors and link
     * handling; updated_url is set alongside it in every branch, and it is what onKeyDown
     * inspects.
     */
    private String type, urls, updated_url;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private Map<String, String> map;
    private MyDatabase myDatabase;
    private String _url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees);

        sessionManager = new SessionManager(this);
        if (sessionManager.checkConnectivity(this)) {

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            Intent intent = getIntent();
            if (intent != null) {
                type = intent.getStringExtra("TYPE");
                // _url is the caller-supplied address; it is used only in the branch for users
                // without an emp_type, for FR and for PAY when it is non-empty.
                _url = intent.getStringExtra("URL");

                // The title comes from the NAME extra; a missing extra gives an empty title rather
                // than the default activity label.
                actionBar.setTitle(intent.getStringExtra("NAME") != null ? intent.getStringExtra("NAME") : "");
            }

            webview = findViewById(R.id.webview);

            // A non-null emp_type must equal "Admin" for any page to match, while a null emp_type
            // selects the branch that relies on _url and the payment status.
            map = sessionManager.getUserDetails();
            String user_type = map.get("emp_type");

            // Without a TYPE extra no address is chosen here, and only the log line at the end of
            // this block records it.
            if (type != null && !type.isEmpty()) {

                if (user_type != null) {

                    // Each admin code maps to one web_type value on the same endpoint, with the
                    // college code, session id and the token from the user details appended. For
                    // example, TYPE "PF" gives web_type=paid-fees-report. Codes are matched
                    // case-sensitively, so "pf" falls through to the log line below.
                    if (user_type.equals("Admin") && type.equals("FR")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=fees-receipt&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("PF")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=paid-fees-report&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("UF")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=unpaid-fees-report&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("EC")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=Expense-Category&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("EE")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=Expense&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("ER")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=Expense-Report&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("SY")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=Summary&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("MC")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=miscellaneous-category&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("MR")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=miscellaneous-receipt&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("MRT")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=miscellaneous-report&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("STU")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=student-sms&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("STA")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=staff-sms&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("OTH")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=Other-SMS&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("FEE")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=Fees-SMS&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("TRS")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=Transport-SMS&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("SHO")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=Show-SMS&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("SEN")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=sms-queue&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("VI")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=vehicle-income-report&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("ST")) {
                        // Because equals is exact, "ST" does not also match "STU" or "STA", so the
                        // order of these checks does not change the result.
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=student-leave-transport&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("VR")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=vehicle-allotment-report&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("VD")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=vehicle-allotment-details&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else if (user_type.equals("Admin") && type.equals("VA")) {
                        urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=vehicle-allotment&session_id=" + sessionManager.getSessionid() + "&token=" + sessionManager.getUserDetails().get("token");
                        updated_url = urls;
                    } else {
                        // This is reached for any emp_type other than "Admin" and for any unlisted
                        // code, and it leaves urls as it was.
                        Log.i("WEB", "LOGIN IS NOT FOUND");
                    }

                } else {

                    // This branch runs only when emp_type is absent from the session map.
                    Log.i("FEES_ACTIVITY", "Session: " + sessionManager.getPaymentStatus());
                    Log.i("FEES_ACTIVITY", "_url: " + _url);

                    // Here FR loads the caller's URL unchanged, with no session data appended.
                    if (type.equals("FR")) {
                        urls = _url;
                        updated_url = urls;
                    } else if (sessionManager.getPaymentStatus() != null && sessionManager.getPaymentStatus().equalsIgnoreCase("Y") && type.equals("PAY")) {
                        // A null URL extra and an empty one both fall back to the online-fees
                        // page, which identifies the user by enrollment number as admission_no
                        // instead of a token.
                        if (_url == null) {
                            urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=online-fees&session_id=" + sessionManager.getSessionid() + "&admission_no=" + sessionManager.getEnrollmentNo();
                            updated_url = urls;
                        } else {
                            if (_url.isEmpty()) {
                                urls = "https://fees-portal.example/Api-Webview.php?college_code=" + sessionManager.getCollegeCode() + "&web_type=online-fees&session_id=" + sessionManager.getSessionid() + "&admission_no=" + sessionManager.getEnrollmentNo();
                                updated_url = urls;
                            } else {
                                // A non-empty URL extra overrides the built online-fees page.
                                urls = _url;
                                updated_url = urls;
                            }
                        }
                    }
                }

            } else {
                Log.i("TYPE", "TYPE IS NOT FOUND");
            }

            // All settings and the bridge are applied before loadUrl, so the first page already
            // runs with JavaScript, DOM storage and the Android object available.
            webview.setWebViewClient(new MyWebViewClient());
            webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webview.getSettings().setDatabaseEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            // Wide viewport together with overview mode scales wide portal pages down to fit the
            // screen.
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.setWebChromeClient(new WebChromeClient());
            webview.setPadding(0, 0, 0, 0);
            // Exposes a JavaScriptInterface instance to page scripts as window.Android.
            webview.addJavascriptInterface(new JavaScriptInterface(FeesActivity.this), "Android");
            webview.getSettings().setPluginState(WebSettings.PluginState.ON);

            webview.loadUrl(urls);

            // Downloads are not saved directly. The download URL is passed to
            // getBase64StringFromBlobUrl, and the returned string is loaded into the same WebView;
            // any exception is shown to the user as a long toast.
            webview.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {

                    try {
                        String dynamic_url = JavaScriptInterface.getBase64StringFromBlobUrl(url);
                        webview.loadUrl(dynamic_url);
                    } catch (Exception ex) {
                        Toast.makeText(FeesActivity.this, "Error  --> " + ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            // When offline the WebView is never configured, and the alert's Ok button closes the
            // activity.
            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {

            // The action-bar up arrow first steps back through the page history and closes the
            // activity only when no history is left; in both cases it returns true to consume the
            // event.
            case android.R.id.home:
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Handles page completion, link clicks and load errors for the main WebView, reading the
     * activity's urls field as onCreate set it.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {

            // Both the user receipt page and any URL carrying receipt_type=onlineReceipt open the
            // system print dialog as soon as they finish loading, so each reload of such a page
            // starts a new print job.
            if (url.contains("Api-User-Print-Receipt.php")) {
                createWebPrintJob(view);
            } else if (url.contains("receipt_type=onlineReceipt")) {
                createWebPrintJob(view);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every navigation goes to openLink together with the start address; returning true
            // stops the WebView from loading the link itself.
            JavaScriptInterface.openLink(view, url, urls);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A failing page other than the start address is replaced by the start address. The
            // equality check stops a failing start page from reloading itself endlessly.
            if (!failingUrl.equals(urls)) {
                view.loadUrl(urls);
            }
        }
    }

    /**
     * Prints the WebView's current page through the system PrintManager with default attributes,
     * naming the job with the app name plus " Print Test"; any exception is only logged.
     */
    private void createWebPrintJob(WebView webView) {

        try {
            PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

            String jobName = getString(R.string.app_name) + " Print Test";
            printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        } catch (Exception e) {
            Log.i("Error", " --> " + e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the key-down of BACK is handled, so the matching key-up does not act again.
        // Returning true keeps the default back handling from also closing the activity.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webview.canGoBack()) {
                // The choice is based on the start address, not the current page. A
                // fees-receipt.php start reloads itself instead of stepping back, an online-fees
                // start closes the activity, and any other start steps back one page. For example,
                // a PAY page built in onCreate contains web_type=online-fees, so back finishes the
                // activity even when there is history.
                if (updated_url.contains("fees-receipt.php")) {
                    webview.loadUrl(updated_url);
                } else if (updated_url.contains("web_type=online-fees")) {
                    finish();
                } else {
                    webview.goBack();
                }
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The alert is non-cancelable, so neither back nor an outside touch can dismiss it; Ok
     * dismisses it and finishes the activity.
     */
    public void getAlertWithOkForActivity(String message) {

        AlertDialog.Builder al = new AlertDialog.Builder(FeesActivity.this, R.style.myAlertDialog);
        al.setTitle(R.string.app_name);
        al.setIcon(R.mipmap.school_logo);
        al.setMessage(message);
        al.setCancelable(false);
        al.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                finish();
            }
        });
        AlertDialog dialog = al.create();
        dialog.show();
    }
}
