/*
 * Tests of MainActivity's behaviour, covering its startup defaults, how history, bridge calls,
 * pausing and resuming reach both its own views and the page as events, and where focus goes after
 * the page loads on a phone compared with a TV. Each test starts from the activity AppTest builds
 * and idles the main looper before checking results.
 */
package com.vonlegohufvud.texttvsv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import app.bridge.PendingCallback;
import app.network.ViewUtils;
import app.ui.handlers.NetworkStateCallback;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    /** README's start command runs this and reads what it prints. */
    @Test
    public void starts() {
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        SharedPreferences preferences = ViewUtils.getPreferences(activity);
        // Prints the loaded URL and the stored preferences for whoever runs the start command.
        System.out.println("MainActivity loaded " + url + " with preferences " + preferences.getAll());
        assertEquals(MainActivity.START_URL, url);
        // The defaults are already written at startup, so the fallbacks passed here are never the
        // values returned.
        assertTrue(preferences.getBoolean("displayTopbar", false));
        assertEquals("default", preferences.getString("aspectRatio", null));
        assertTrue(shadowOf(activity.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()
                .stream().anyMatch(c -> c instanceof NetworkStateCallback));
        assertTrue(activity.findInPageFragment.isHidden());
        // The activity counts as loading until the page reports its current page.
        assertTrue(activity.isLoading);
    }

    @Test
    public void stateReachesThePageAsItsEvent() {
        WebView webView = activity.webView;
        shadowOf(webView).pushEntryToHistory("a");
        shadowOf(webView).pushEntryToHistory("b");
        // Going back from b leaves one forward entry, and doUpdateVisitedHistory is what makes the
        // client read it.
        webView.goBack();
        shadowOf(webView).getWebViewClient().doUpdateVisitedHistory(webView, "a", false);
        idle();
        assertEquals(true, state.canGoForward.B());
        assertFalse(activity.swipeRefreshLayout.i);
        assertEvent("can_go_forward_changed", "true");
    }

    @Test
    public void bridgeCallsReachTheirState() {
        activity.bridge.setRefreshEnabled(false);
        idle();
        assertFalse(activity.swipeRefreshLayout.isEnabled());
        assertEvent("refresher_enabled_changed", "false");

        activity.bridge.setBlockBackButton(2);
        idle();
        assertEvent("block_back_button_changed", "2");

        activity.bridge.setCurrentPage(377, 1);
        // isLoading is still true from startup, since the update is only posted and runs at idle.
        assertTrue(activity.isLoading);
        idle();
        assertFalse(activity.isLoading);
        assertEquals(377, state.currentPage.B());
        assertEquals("377", activity.title.getText().toString());

        activity.bridge.setFindInPageVisible(true);
        idle();
        assertFalse(activity.findInPageFragment.isHidden());
        assertEvent("show_find_in_page_changed", "true");
    }

    @Test
    public void pauseAndResumeAreCountedAndRunThePendingCallbackOnce() {
        WebView page = new WebView(activity);
        // A separate web view keeps the callback's script apart from the events sent to page.
        activity.bridge.pendingCallback = new PendingCallback(page, "onShared");
        activity.onPause();
        assertEvent("paused", "1");
        activity.onResume();
        // The detail numbers 1 and 2 show one count running across pause and resume.
        assertEvent("resumed", "2");
        assertEquals("window[\"onShared\"]()", shadowOf(page).getLastEvaluatedJavascript());
        // The callback is cleared after it runs, so a later resume does not call it again.
        assertNull(activity.bridge.pendingCallback);
    }

    @Test
    public void focusStaysOnTheWebViewOnlyOnATv() {
        recordWebView();
        // Finishing the page load focuses the web view once.
        shadowOf(page).getWebViewClient().onPageFinished(page, MainActivity.START_URL);
        assertTrue(activity.pageLoaded);
        assertEquals(List.of("focus"), calls);
        // On a phone the find bar's search field keeps the focus that the opened bar gives it.
        state.findInPageVisible.c(true);
        assertTrue(activity.findInPageFragment.searchField.hasFocus());
        assertEquals(1, Collections.frequency(calls, "focus"));

        // LEANBACK marks the device as a TV, and a newly started activity needs a newly recorded
        // view. The calls list keeps its earlier entries, so a count of two means exactly one new
        // focus call.
        shadowOf(activity.getPackageManager()).setSystemFeature(MainActivity.LEANBACK, true);
        startActivity();
        recordWebView();
        // Focus leaves the topbar's find control, which the window focused first.
        activity.findViewById(R.id.find).clearFocus();
        assertEquals(2, Collections.frequency(calls, "focus"));
    }
}
