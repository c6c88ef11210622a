/*
 * Keeps the activity's navigation state in step with the WebView and decides where each request is
 * served from. shouldInterceptRequest takes one of three paths: it answers CORS preflight OPTIONS
 * requests locally, sends external http(s) URLs to the activity's trust-store fetcher, and maps
 * everything else onto packaged assets through the registry's path entries. doUpdateVisitedHistory
 * posts the WebView's can-go-forward value to the state holder. onPageFinished hands focus back to
 * the WebView only when the client was built with focusOnPageFinish.
 */
package app.ui.handlers;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.flow.ObservableValue;
import app.network.HeaderMap;
import app.network.TrustStoreFetcher;
import app.state.StateHolder;
import app.web.PathHandlerRegistry;
import app.web.assets.AssetsHandler;
import app.web.assets.PathHandlerEntry;

import com.vonlegohufvud.texttvsv.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.GZIPInputStream;

public final class AssetLoaderClient extends WebViewClient {
    public final MainActivity activity;
    /**
     * When false, onPageFinished returns at once, so this client never sets the activity's
     * pageLoaded flag.
     */
    public final boolean focusOnPageFinish;
    public final PathHandlerRegistry pathRegistry;

    public AssetLoaderClient(MainActivity activity, boolean focusOnPageFinish, PathHandlerRegistry pathRegistry) {
        this.activity = activity;
        this.focusOnPageFinish = focusOnPageFinish;
        this.pathRegistry = pathRegistry;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        MainActivity mainActivity = this.activity;
        StateHolder stateHolder = mainActivity.stateHolder;
        Boolean canGoForward = webView.canGoForward();
        // The update is posted to the main looper rather than applied inline, so it runs on a
        // later turn of the looper, after this callback and the navigation-flag check below.
        new Handler(Looper.getMainLooper()).post(new CheckedStateTask(stateHolder, canGoForward, canGoForward, 0));
        super.doUpdateVisitedHistory(webView, url, isReload);
        // A null flag counts as false, so handleNavigationFlag runs only when the flag is
        // explicitly true.
        Boolean bool = (Boolean) ((ObservableValue) mainActivity.stateHolder.navigationFlag).getValue();
        if (bool != null && bool.booleanValue()) {
            mainActivity.handleNavigationFlag();
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        if (!this.focusOnPageFinish) {
            return;
        }
        MainActivity mainActivity = this.activity;
        mainActivity.webView.requestFocus();
        mainActivity.pageLoaded = true;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        String uri = webResourceRequest.getUrl().toString();
        // The method is compared ignoring case, so "options" is answered locally too.
        boolean isOptions = webResourceRequest.getMethod().equalsIgnoreCase("OPTIONS");
        MainActivity mainActivity = this.activity;
        if (isOptions) {
            // getClass() only forces a null check on the fetcher; the date format it uses is
            // static.
            mainActivity.trustStoreFetcher.getClass();
            Date date = new Date();
            String format = TrustStoreFetcher.dateFormat.format(date);
            AbstractMap headers = new HeaderMap();
            headers.put("Connection", "close");
            headers.put("Content-Type", "text/plain");
            headers.put("Date", format + " GMT");
            headers.put("Access-Control-Allow-Origin", "*");
            headers.put("Access-Control-Allow-Methods", "GET,POST,DELETE,PUT,OPTIONS");
            headers.put("Access-Control-Max-Age", "600");
            headers.put("Access-Control-Allow-Credentials", "true");
            headers.put("Access-Control-Allow-Headers", "accept,authorization,Content-Type,x-follow-redirects,x-strict-ssl,x-use-custom-bks");
            headers.put("Access-Control-Expose-Headers", "ETag, x-location");
            headers.put("Via", "1.1 vegur");
            // The preflight is answered with status 200 and no body, without touching the network;
            // Max-Age 600 lets the WebView cache this answer for ten minutes.
            return new WebResourceResponse("text/plain", "UTF-8", 200, "OK", headers, null);
        }
        if (uri.startsWith("http") && !uri.startsWith("https://appassets.androidplatform.net/assets/www")) {
            return mainActivity.trustStoreFetcher.fetch(uri, webResourceRequest.getRequestHeaders());
        }
        Uri url = webResourceRequest.getUrl();
        ArrayList matchers = this.pathRegistry.matchers;
        int size = matchers.size();
        int index = 0;
        WebResourceResponse webResourceResponse;
        // The entries are scanned in order and the first match wins; if none match, null is
        // returned and the WebView loads the URL itself.
        while (true) {
            webResourceResponse = null;
            if (index >= size) {
                break;
            }
            Object item = matchers.get(index);
            index++;
            PathHandlerEntry pathHandlerEntry = (PathHandlerEntry) item;
            String prefix = pathHandlerEntry.path;
            AssetsHandler handler;
            // An entry matches only for the https scheme, an authority equal to the entry's, and a
            // path that starts with the entry's prefix; plain http never matches.
            if (url.getScheme().equals("http") || (!url.getScheme().equals("http") && !url.getScheme().equals("https"))
                    || !url.getAuthority().equals(pathHandlerEntry.authority) || !url.getPath().startsWith(prefix)) {
                handler = null;
            } else {
                handler = pathHandlerEntry.handler;
            }
            if (handler == null) {
                continue;
            }
            // replaceFirst treats the prefix as a regular expression; for example, prefix
            // "/assets" turns path "/assets/www/index.html" into "/www/index.html".
            String relativePath = url.getPath().replaceFirst(prefix, "");
            try {
                AssetReader reader = handler.reader;
                String assetPath;
                // Only a leading slash on a path longer than one character is dropped, so
                // "/www/index.html" opens as "www/index.html", while a lone "/" is kept.
                if (relativePath.length() > 1 && relativePath.charAt(0) == '/') {
                    assetPath = relativePath.substring(1);
                } else {
                    assetPath = relativePath;
                }
                InputStream stream = reader.context.getAssets().open(assetPath, AssetManager.ACCESS_STREAMING);
                // Assets ending in .svgz are gunzipped while they are read, so the WebView gets
                // the plain SVG bytes.
                InputStream body = assetPath.endsWith(".svgz") ? new GZIPInputStream(stream) : stream;
                String mimeType = MainActivityCallback.getMimeType(relativePath);
                webResourceResponse = new WebResourceResponse(mimeType, null, body);
            } catch (IOException e) {
                Log.e("WebViewAssetLoader", "Error opening asset path: " + relativePath, e);
                // A failed open still yields a non-null response with no type and no body, so the
                // WebView uses that empty response instead of loading the URL on its own.
                webResourceResponse = new WebResourceResponse(null, null, null);
            }
            // The loop stops after the first matching entry, whether or not the asset opened;
            // later entries are never tried.
            break;
        }
        // The check runs on the full URL string, so a URL with a query such as app.js?v=2 keeps
        // the type chosen above; fetcher and preflight responses have already returned and are
        // never changed here.
        if (webResourceResponse != null && uri.endsWith(".js")) {
            webResourceResponse.setMimeType("application/javascript");
        }
        return webResourceResponse;
    }
}
