/*
 * Drives MainActivity under Robolectric and checks that its native controls follow the page and
 * the system: page history and back, the top bar preference, the find bar, pull to refresh, window
 * insets and connectivity. Input goes through activity.bridge as the page would send it, or
 * through views, shadows and callbacks. Results are read from activity fields, the web view shadow
 * and assertEvent. Most bridge calls are followed by idle() before their effect is read. activity,
 * page, state and calls are inherited from AppTest and shared by every step of a test.
 */
package com.vonlegohufvud.texttvsv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowInsets;

import app.network.ViewUtils;
import app.ui.handlers.FindResultListener;

import com.vonlegohufvud.texttvsv.fragments.FindInPageFragment;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;

public class NativeUiTest extends AppTest {

    /**
     * Sends one page change through the bridge and then idles, so callers can read pageHistory,
     * historyIndex and the title straight after.
     */
    private void open(int page, int option) {
        activity.bridge.setCurrentPage(page, option);
        idle();
    }

    /**
     * Option 1 appends, back moves the index down and loads START_URL with the page as fragment,
     * and a new page after going back drops the entries ahead of the index.
     */
    @Test
    public void historyFollowsThePageAndBackStepsThroughIt() {
        open(100, 1);
        open(200, 1);
        open(300, 1);
        assertEquals(List.of(100, 200, 300), activity.pageHistory);
        assertEquals("300", activity.title.getText().toString());
        activity.backButton.performClick();
        assertEquals(1, activity.historyIndex);
        assertEquals(MainActivity.START_URL + "#200", shadowOf(page).getLastLoadedUrl());
        // Plays the web view reporting that load as a visit; navigationFlag must already be false
        // when this returns, and clearHistory is looked for only after idle().
        shadowOf(page).getWebViewClient().doUpdateVisitedHistory(page, MainActivity.START_URL + "#200", false);
        assertEquals(false, state.navigationFlag.B());
        idle();
        assertTrue(shadowOf(page).wasClearHistoryCalled());

        // With the index on 200, opening 200 and then 400 drops the forward entry 300, giving 100,
        // 200, 400.
        open(200, 1);
        open(400, 1);
        assertEquals(List.of(100, 200, 400), activity.pageHistory);
        // Afterwards 500 stands where 400 was and 600 is absent, so option 2 replaced the current
        // entry and option 3 added nothing.
        open(500, 2);
        open(600, 3);
        assertEquals(List.of(100, 200, 500), activity.pageHistory);
        assertEquals(2, activity.historyIndex);
        assertTrue(activity.backButton.isEnabled());
    }

    /**
     * Back is tried in order: close an open find bar, hand back to a page that blocks it, then on
     * a TV use the web view's history, then finish.
     */
    @Test
    public void backClosesTheFindBarThenAsksThePageThenTheWebView() {
        state.findInPageVisible.c(true);
        activity.onBackPressed();
        idle();
        assertTrue(activity.findInPageFragment.isHidden());
        assertEquals(false, state.findInPageVisible.B());

        // While the page blocks back, a press reaches it as a back_pressed event with "1".
        activity.bridge.setBlockBackButton(1);
        idle();
        activity.onBackPressed();
        assertEvent("back_pressed", "1");
        activity.bridge.setBlockBackButton(0);
        open(100, 1);
        open(200, 1);
        // A TV keeps no page history, so back goes to the web view.
        shadowOf(activity.getPackageManager()).setSystemFeature(MainActivity.LEANBACK, true);
        open(300, 1);
        assertEquals(List.of(100, 200), activity.pageHistory);
        // The web view can go back, so back calls goBack once and historyIndex stays at 1, on page
        // 200.
        shadowOf(page).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals(1, activity.historyIndex);
        shadowOf(page).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * No idle() follows either commit, so the top bar must already have changed when commit()
     * returns.
     */
    @Test
    public void topbarFollowsItsPreference() {
        SharedPreferences preferences = ViewUtils.getPreferences(activity);
        preferences.edit().putBoolean("displayTopbar", false).commit();
        assertEquals(View.GONE, activity.topbar.getVisibility());
        preferences.edit().putBoolean("displayTopbar", true).commit();
        assertEquals(View.VISIBLE, activity.topbar.getVisibility());
    }

    @Test
    public void findBarSearchesStepsCountsAndCloses() {
        recordWebView();
        FindInPageFragment bar = activity.findInPageFragment;
        activity.findViewById(R.id.find).performClick();
        idle();
        assertFalse(bar.isHidden());
        assertEquals(View.GONE, activity.topbar.getVisibility());
        assertEvent("show_find_in_page_changed", "true");
        bar.searchField.setText("news");
        bar.nextButton.performClick();
        bar.nextButton.performClick();
        bar.previousButton.performClick();
        // The empty find comes before "find news", and previous is sent as next false; focus
        // entries are filtered out of the comparison.
        assertEquals(List.of("find ", "find news", "next true", "next true", "next false"),
                calls.stream().filter(c -> !c.equals("focus")).collect(Collectors.toList()));

        FindResultListener results = new FindResultListener(activity);
        // The active match counts from 0, so match 1 of 3 shows 2/3, while zero matches show 0/0
        // rather than 1/0.
        results.onFindResultReceived(1, 3, true);
        assertEquals("2/3", bar.matchCountView.getText().toString());
        assertTrue(bar.nextButton.isEnabled());
        results.onFindResultReceived(0, 0, true);
        assertEquals("0/0", bar.matchCountView.getText().toString());
        assertFalse(bar.previousButton.isEnabled());

        bar.findBarLayout.findViewById(R.id.close).performClick();
        idle();
        assertTrue(bar.isHidden());
        assertEquals("", bar.searchField.getText().toString());
        assertEquals(View.VISIBLE, activity.topbar.getVisibility());
        assertEvent("show_find_in_page_changed", "false");
        // A result that arrives after the bar has closed leaves the count empty.
        results.onFindResultReceived(0, 0, true);
        assertEquals("", bar.matchCountView.getText().toString());
    }

    /**
     * A down at y 10 and an up at y 300, a 290-pixel drag with no move events in between.
     */
    private void pull() {
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_UP, 300}}) {
            activity.swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 50, step[1], 0));
        }
    }

    @Test
    public void pullRefreshesOnceThePageHasLoaded() {
        pull();
        assertFalse(activity.swipeRefreshLayout.i);
        open(100, 1);
        pull();
        assertTrue(activity.swipeRefreshLayout.i);
        assertEvent("refreshing_changed", "true");
        activity.bridge.setRefreshing(false);
        idle();
        assertFalse(activity.swipeRefreshLayout.i);
        activity.bridge.setRefreshEnabled(false);
        idle();
        pull();
        assertFalse(activity.swipeRefreshLayout.i);
    }

    /**
     * Sends a 24 status bar, the given navigation bars and a 16 right cutout to the main view,
     * then compares the four sides of the JSON last sent to the page.
     */
    private void applyInsets(Insets navigationBars, int left, int top, int right, int bottom) throws Exception {
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), navigationBars)
                .setDisplayCutout(new DisplayCutout(Insets.of(0, 0, 16, 0), null, null, null, null)).build();
        activity.findViewById(R.id.main).dispatchApplyWindowInsets(insets);
        idle();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // "{detail: " is 9 characters long, and the script's last three characters are cut off
        // before parsing.
        JSONObject sent = new JSONObject(script.substring(script.indexOf("{detail: ") + 9, script.length() - 3));
        assertEquals(List.of(left, top, right, bottom),
                List.of(sent.getInt("left"), sent.getInt("top"), sent.getInt("right"), sent.getInt("bottom")));
    }

    @Test
    public void insetsPadTheScreenAndReachThePageSideBySide() throws Exception {
        MarginLayoutParams margins = (MarginLayoutParams) activity.findViewById(R.id.main).getLayoutParams();
        // The 48 bottom bar becomes the bottom margin and the 24 status bar the top bar's padding,
        // yet the page still gets top 24 and the cutout's right 16.
        applyInsets(Insets.of(0, 0, 0, 48), 0, 24, 16, 0);
        assertEquals(48, margins.bottomMargin);
        assertEquals(24, activity.topbar.getPaddingTop());

        // With navigation_mode 2 the 48 goes to the page as its bottom and the margin drops to 0.
        Settings.Secure.putInt(activity.getContentResolver(), "navigation_mode", 2);
        applyInsets(Insets.of(0, 0, 0, 48), 0, 24, 16, 48);
        assertEquals(0, margins.bottomMargin);

        // In landscape the left 30 and the cutout's 16 become side margins, so the page gets no
        // side insets.
        activity.getResources().getConfiguration().orientation = Configuration.ORIENTATION_LANDSCAPE;
        applyInsets(Insets.of(30, 0, 0, 0), 0, 24, 0, 0);
        assertEquals(List.of(30, 16), List.of(margins.leftMargin, margins.rightMargin));
    }

    @Test
    public void networkChangesReachThePage() {
        // Uses the first callback registered on the ConnectivityManager shadow and passes null
        // networks, as only the events are checked.
        ConnectivityManager.NetworkCallback callback = shadowOf(activity.getSystemService(ConnectivityManager.class))
                .getNetworkCallbacks().iterator().next();
        callback.onLost(null);
        idle();
        assertEvent("is_online_changes", "false");
        callback.onAvailable(null);
        idle();
        assertEvent("is_online_changes", "true");
    }
}
