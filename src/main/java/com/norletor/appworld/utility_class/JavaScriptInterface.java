package com.norletor.appworld.utility_class;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the reports a web page offers as blob downloads. The page is given a script (from
 * getBase64StringFromBlobUrl) that reads the blob and hands its base64 data back through the
 * "Android" interface, and the file is written to the app's downloads folder.
 */
public class JavaScriptInterface {
    private final Context context;

    public JavaScriptInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void getBase64FromBlobData(String base64Data) throws IOException {
        String data = base64Data.substring(base64Data.indexOf(',') + 1);
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "report_" + System.currentTimeMillis() + ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(data, Base64.DEFAULT));
        }
        Toast.makeText(context, "Saved " + file.getName(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Follows a link of a portal page: a page of the portal's own host (the host of portalUrl) is
     * loaded in the view, and any other site is handed to the browser.
     */
    public static void openLink(WebView view, String url, String portalUrl) {
        Uri link = Uri.parse(url);
        if (link.getHost() != null && link.getHost().equals(Uri.parse(portalUrl).getHost())) {
            view.loadUrl(url);
        } else {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, link));
        }
    }

    public static String getBase64StringFromBlobUrl(String blobUrl) {
        if (blobUrl.startsWith("blob")) {
            return "javascript: var xhr = new XMLHttpRequest();"
                    + "xhr.open('GET', '" + blobUrl + "', true);"
                    + "xhr.responseType = 'blob';"
                    + "xhr.onload = function(e) {"
                    + "  if (this.status == 200) {"
                    + "    var reader = new FileReader();"
                    + "    reader.readAsDataURL(this.response);"
                    + "    reader.onloadend = function() { Android.getBase64FromBlobData(reader.result); };"
                    + "  }"
                    + "};"
                    + "xhr.send();";
        }
        return "javascript: console.log('Not a blob URL');";
    }
}
