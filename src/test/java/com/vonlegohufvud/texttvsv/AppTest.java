/*
 * A base for the activity tests. Before each test it builds and starts MainActivity through
 * Robolectric and keeps its state holder and web view in fields. Subclasses run posted work with
 * idle and then check the last event script the page received.
 */
package com.vonlegohufvud.texttvsv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.webkit.WebView;

import app.state.StateHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A started MainActivity, and what its page was last sent. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainActivity activity;
    protected StateHolder state;
    /** The web view that the page runs in and gets its events from. */
    protected WebView page;
    /** The find and focus calls that reach the web view, once recordWebView has run. */
    protected final List<String> calls = new ArrayList<>();

    @Before
    public void startActivity() {
        // setup drives the activity through create, start and resume, so its state and web view
        // exist before any test runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        state = activity.stateHolder;
        page = activity.webView;
    }

    /** Robolectric's web view ignores find and focus calls; this one records them. */
    protected void recordWebView() {
        // Only activity.webView is replaced and page still holds the original view, so assertEvent
        // keeps reading the original. The call must come before the code under test uses the view,
        // and a newly started activity needs it again.
        activity.webView = new WebView(activity) {
            @Override
            public void findAllAsync(String find) {
                calls.add("find " + find);
            }

            @Override
            public void findNext(boolean forward) {
                calls.add("next " + forward);
            }

            @Override
            public boolean requestFocus(int direction, Rect previouslyFocused) {
                calls.add("focus");
                return true;
            }
        };
    }

    protected static void idle() {
        // Runs every task already due on the paused main looper, which is where state changes post
        // their page events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void assertEvent(String name, String detail) {
        // The detail is inserted as raw JavaScript, so a string detail must bring its own quotes.
        assertEquals("window.dispatchEvent(new CustomEvent(\"" + name + "\", {detail: " + detail + "}))",
                shadowOf(page).getLastEvaluatedJavascript());
    }
}
