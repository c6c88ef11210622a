/*
 * Exposed to the page as window.Android by MainActivity. Each @JavascriptInterface method moves
 * its work onto the main looper through one Handler, where it updates StateHolder fields or starts
 * the share flow. emit goes the other way and dispatches window events into the page.
 * pendingCallback carries a share's page callback until MainActivity clears it on resume.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.bridge.PendingCallback;
import app.network.AppUtils;
import app.network.ValueHolder;
import app.state.StateHolder;

import com.vonlegohufvud.texttvsv.MainActivity;

import java.util.Map;

import org.json.JSONObject;

/**
 * The page's link to the app: emit sends it events, and its calls (on the JavaBridge thread) are
 * posted to the main looper, where they write the state.
 */
public final class WebEventBridge {
    public final MainActivity activity;
    public final WebView channel;
    /**
     * Written only on the main thread, in share; a second share before the app resumes replaces
     * the first callback.
     */
    public PendingCallback pendingCallback;
    /**
     * JavascriptInterface methods run off the main thread, so all state writes and view work are
     * posted through this handler to keep them on it.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public WebEventBridge(MainActivity activity) {
        this.activity = activity;
        // Read once here, so the bridge must be built after the activity has found its web view.
        this.channel = activity.webView;
    }

    /** Dispatches a CustomEvent of that name on the page's window, with the value as its detail. */
    public void emit(WebView channel, String name, Object value) {
        // Maps become JSON object text and anything else goes through String.valueOf, so emit(w,
        // "back_pressed", 2) runs window.dispatchEvent(new CustomEvent("back_pressed", {detail:
        // 2})); it uses the web view passed in, not the field, and must be called on the main
        // thread.
        String detail = value instanceof Map ? new JSONObject((Map) value).toString() : String.valueOf(value);
        channel.evaluateJavascript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(name)
                + ", {detail: " + detail + "}))", null);
    }

    @JavascriptInterface
    public void setRefreshEnabled(boolean enabled) {
        main.post(new CheckedStateTask(activity.stateHolder, enabled, enabled, 1));
    }

    @JavascriptInterface
    public void setFindInPageVisible(boolean visible) {
        main.post(new CheckedStateTask(activity.stateHolder, visible, visible, 3));
    }

    /** The page shows page; option 1 opens it, 2 replaces the current entry, 3 leaves history. */
    @JavascriptInterface
    public void setCurrentPage(int page, int option) {
        // Boxed once, so pageChange and the update task get the same Integer object.
        Integer boxed = page;
        main.post(() -> {
            // Marks the first page as reported before any pageChange subscriber runs.
            activity.isLoading = false;
            ValueHolder change = new ValueHolder();
            change.index = option;
            change.value = boxed;
            // A new ValueHolder goes to c on every call rather than through setChanged;
            // setCurrentPage(100, 2) gives index 2 and value 100.
            activity.stateHolder.pageChange.c(change);
            new ValueUpdateTask(activity.stateHolder, boxed, boxed, 0).run();
        });
    }

    @JavascriptInterface
    public void setRefreshing(boolean refreshing) {
        // setChanged skips a value equal to the current one, so a repeated report never reaches c.
        main.post(() -> StateHolder.setChanged(activity.stateHolder.refreshing, refreshing));
    }

    /** While count > 0 a back press goes to the page (back_pressed) instead of the app. */
    @JavascriptInterface
    public void setBlockBackButton(int count) {
        // count is boxed to Integer and setChanged compares with equals, so reporting the same
        // count twice passes it to c only once.
        main.post(() -> StateHolder.setChanged(activity.stateHolder.blockBackButton, count));
    }

    /** Shares the page as an image; the page's function callback runs when the app is back. */
    @JavascriptInterface
    public void share(String callback) {
        main.post(() -> {
            // Reads the activity's web view on the main thread; on a null URI neither the chooser
            // nor a callback is set up.
            Uri uri = AppUtils.saveViewAsImage(activity, activity.webView);
            if (uri != null) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                        .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(send, null));
                // Stored only after the chooser starts, so a failed save leaves any earlier
                // callback in place.
                pendingCallback = new PendingCallback(activity.webView, callback);
            }
        });
    }
}
