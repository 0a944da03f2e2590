/*
 * Opens the address passed in the "url" extra full screen in a WebView and sends each finished
 * page straight to the system print dialog. onCreate checks connectivity, enables JavaScript,
 * registers MyJavaScriptInterface as HTMLOUT and loads the page; when offline it shows a blocking
 * alert that closes the activity. MyWebViewClient injects a script that passes the page's HTML to
 * processHTML, then prints, and routes links through JavaScriptInterface.openLink. The back key
 * always closes the activity.
 */
package com.norletor.appworld.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norletor.appworld.R;
import com.norletor.appworld.service.SessionManager;
import com.norletor.appworld.utility_class.JavaScriptInterface;

public class FeesViewPrintActivity extends AppCompatActivity {

    private WebView webview;
    private SessionManager sessionManager;
    private String url;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal and the fullscreen flags are set before setContentView, since
        // requestWindowFeature must come before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        sessionManager = new SessionManager(this);
        if (sessionManager.checkConnectivity(this)) {
            setContentView(R.layout.activity_fees_view_print);

            Intent intent = getIntent();
            if(intent!=null){
                url = intent.getStringExtra("url");
            }

            webview = findViewById(R.id.webview);
            webview.getSettings().setJavaScriptEnabled(true);
            // The script injected in onPageFinished reaches this object as window.HTMLOUT, and it
            // is registered before loadUrl so the first page already has it.
            webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
            webview.setWebViewClient(new MyWebViewClient());
            webview.loadUrl(url);
        } else {
            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
        }
    }

    class MyJavaScriptInterface {

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void processHTML(String html) {

        }

    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs inside the loaded page: it wraps the html element's inner HTML in head tags and
            // hands the string to processHTML.
            view.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'"
                    + "+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

            // Printing runs on every finished load, so each navigation that completes starts its
            // own print job.
            print(webview);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Links go to openLink together with the starting address; returning true keeps the
            // WebView from loading them itself.
            JavaScriptInterface.openLink(view, url, FeesViewPrintActivity.this.url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Replaces the page with the error description, rendered as HTML.
            view.loadData(description, "text/html", "utf-8");
        }
    };

    /**
     * Printing is skipped below KitKat, and any failure while creating the job is ignored.
     */
    private void print(WebView mWebView) {
        // Printing is only available from KitKat on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            try {
                // Get a PrintManager instance
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

                // Get a print adapter instance
                PrintDocumentAdapter printAdapter = null;
                printAdapter = mWebView.createPrintDocumentAdapter();

                // Create a print job with name and adapter instance
                String jobName = "My Document";
                printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
            } catch (Exception ex) {
            }
        }
    }

    public void getAlertWithOkForActivity(String message) {

        // Shown instead of the WebView when offline, before any layout is set; because it is
        // non-cancelable, Ok is the only way to close it, and that also closes the activity.
        AlertDialog.Builder al = new AlertDialog.Builder(FeesViewPrintActivity.this, R.style.myAlertDialog);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {

            // Back closes the activity immediately, without walking the WebView history.
            finish();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
