/*
 * Keeps a page function name and its web view until the app resumes, then calls that function on
 * the window with no arguments.
 */
package app.bridge;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * A page callback that waits for the app to come back, such as after the share sheet.
 */
public final class PendingCallback {
    public final WebView webView;
    public final String callback;

    public PendingCallback(WebView webView, String callback) {
        this.webView = webView;
        this.callback = callback;
    }

    /** Calls the page's function of that name. */
    public void invoke() {
        // quote turns the name into an escaped string literal, so "done" runs window["done"]();
        // the script's result is not read.
        webView.evaluateJavascript("window[" + JSONObject.quote(callback) + "]()", null);
    }
}
