/*
 * Builds the single screen in onCreate and wires the web view, the JavaScript bridge and the state
 * fields together. Each subscribed StateHolder field feeds a MainActivityCallback, which updates
 * native views, and an EventForwarder, which sends the change to the page. Lifecycle calls and
 * blocked back presses become counter increments that the page hears as events. Back handling
 * walks a fixed order: find bar, the page's block, the app's own page history, the web view's
 * history, then finishing.
 */
package com.vonlegohufvud.texttvsv;

import M.u0_2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.network.ClientOptions;
import app.network.FloatBounds;
import app.network.TrustStoreFetcher;
import app.network.ViewUtils;
import app.state.StateHolder;
import app.ui.handlers.AssetLoaderClient;
import app.ui.handlers.AssetReader;
import app.ui.handlers.CheckedStateTask;
import app.ui.handlers.EventForwarder;
import app.ui.handlers.FindInPageRunnable;
import app.ui.handlers.FindResultListener;
import app.ui.handlers.FocusChangeListener;
import app.ui.handlers.MainActivityCallback;
import app.ui.handlers.NetworkStateCallback;
import app.ui.handlers.OnBackHandler;
import app.ui.handlers.PreferenceWatcher;
import app.ui.handlers.WebEventBridge;
import app.web.PathHandlerRegistry;
import app.web.assets.AssetsHandler;
import app.web.assets.PathHandlerEntry;

import com.vonlegohufvud.texttvsv.fragments.FindInPageFragment;

import j0.SwipeLayout;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * The app's one screen: a topbar, the web view in a swipe layout, and the find bar. The page's
 * state lives in stateHolder; the handlers of app.ui.handlers keep the screen and the page in step.
 */
public class MainActivity extends Activity {
    /**
     * Served from bundled assets by the path entry registered in onCreate; history steps append a
     * fragment such as #200 to it.
     */
    public static final String START_URL = "https://appassets.androidplatform.net/assets/www/index.html";
    /**
     * TV feature name; when present, focus tracking is added and back skips the app's own history
     * step.
     */
    public static final String LEANBACK = "android.software.leanback";

    public final StateHolder stateHolder = new StateHolder();
    /**
     * Page numbers indexed by historyIndex; onBackPressed moves historyIndex down and reloads the
     * number at the new index.
     */
    public final ArrayList<Integer> pageHistory = new ArrayList<>();
    public int historyIndex;
    /** True until the page reports its first page. */
    public boolean isLoading = true;
    public boolean pageLoaded;
    public WebView webView;
    public SwipeLayout swipeRefreshLayout;
    public FindInPageFragment findInPageFragment;
    public TrustStoreFetcher trustStoreFetcher;
    public WebEventBridge bridge;
    public PreferenceWatcher preferenceWatcher;
    public OnBackHandler backHandler;
    public View topbar;
    public TextView title;
    public View backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webview);
        swipeRefreshLayout = findViewById(R.id.swipe);
        topbar = findViewById(R.id.topbar);
        title = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        findInPageFragment = (FindInPageFragment) getFragmentManager().findFragmentById(R.id.find_bar);
        // commitNow applies the hide synchronously, so the find bar is hidden before the first
        // frame.
        getFragmentManager().beginTransaction().hide(findInPageFragment).commitNow();
        SharedPreferences preferences = ViewUtils.getPreferences(this);
        // Defaults depend on locale, SIM country and the TV feature, as PreferencesShareTest
        // checks; they must be in place before updateTopbar reads displayTopbar.
        ViewUtils.loadDefaultPreferences(preferences, this);

        trustStoreFetcher = new TrustStoreFetcher();
        trustStoreFetcher.baseClient = new OkHttpClient();
        trustStoreFetcher.clients = new HashMap();
        trustStoreFetcher.defaultOptions = new ClientOptions();
        trustStoreFetcher.defaultOptions.followRedirects = true;
        trustStoreFetcher.defaultOptions.strictSsl = true;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        PathHandlerRegistry registry = new PathHandlerRegistry();
        // A single prefix entry: only https requests to this authority under /assets/ match, and
        // START_URL is one of them.
        registry.matchers.add(new PathHandlerEntry("appassets.androidplatform.net", "/assets/",
                new AssetsHandler(new AssetReader(this))));
        webView.setWebViewClient(new AssetLoaderClient(this, true, registry));
        webView.setFindListener(new FindResultListener(this));
        bridge = new WebEventBridge(this);
        // The page reaches the bridge as window.Android; only its @JavascriptInterface methods can
        // be called from script.
        webView.addJavascriptInterface(bridge, "Android");
        if (getPackageManager().hasSystemFeature(LEANBACK)) {
            webView.getViewTreeObserver().addOnGlobalFocusChangeListener(new FocusChangeListener(this));
        }
        getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(new NetworkStateCallback(this));
        preferenceWatcher = new PreferenceWatcher(this);
        preferences.registerOnSharedPreferenceChangeListener(preferenceWatcher);
        backHandler = new OnBackHandler(this);

        StateHolder s = stateHolder;
        m1.f_2[] callbackStates = {s.pageChange, s.refreshing, s.refreshEnabled, s.insets,
                s.findInPageVisible, s.currentPage, s.findText, s.findNextForward, s.hideFindRequest};
        MainActivityCallback[] callbacks = new MainActivityCallback[callbackStates.length];
        for (int kind = 0; kind < callbackStates.length; kind++) {
            callbacks[kind] = new MainActivityCallback(this, kind);
            callbackStates[kind].subscribe(callbacks[kind]);
        }
        m1.f_2[] eventStates = {s.paused, s.backPressed, s.resumed, s.refreshing, s.refreshEnabled,
                s.canGoForward, s.blockBackButton, s.findInPageVisible, s.isOnline, s.insets, s.resumed};
        for (int kind = 0; kind < eventStates.length; kind++) {
            eventStates[kind].subscribe(new EventForwarder(bridge, kind));
        }
        findViewById(R.id.main).setOnApplyWindowInsetsListener((view, insets) -> {
            // Insets go through the kind 3 callback, the one subscribed to insets, and CONSUMED
            // stops them from reaching child views.
            callbacks[3].e(view, new u0_2(insets));
            return WindowInsets.CONSUMED;
        });
        // The kind 1 callback, subscribed to refreshing, also serves as the layout's
        // childScrollUp.
        swipeRefreshLayout.childScrollUp = callbacks[1];
        // A pull passes true straight to c, not through setChanged.
        swipeRefreshLayout.onRefresh = () -> s.refreshing.c(true);
        backButton.setOnClickListener(v -> onBackPressed());
        // Same task and arguments as the bridge's setFindInPageVisible(true), but run at once on
        // the main thread instead of posted.
        findViewById(R.id.find).setOnClickListener(v -> new CheckedStateTask(s, true, true, 3).run());

        updateTopbar(preferences);
        updateToolbar();
        // Loaded last, so the bridge and all subscriptions are in place before the page can call
        // in.
        webView.loadUrl(START_URL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause adds one to paused; the kind 0 forwarder gets the new count, as the kind 2
        // and 10 forwarders do for resumed.
        increment(stateHolder.paused);
    }

    @Override
    protected void onResume() {
        super.onResume();
        increment(stateHolder.resumed);
        // The resumed subscribers have run the pending callback; it runs once.
        bridge.pendingCallback = null;
    }

    /** Back, in this order: the find bar, the page's block, the page history, the web view. */
    @Override
    public void onBackPressed() {
        // With the handler disabled, the platform default runs and none of the steps below apply.
        if (!backHandler.enabled) {
            super.onBackPressed();
        } else if (Boolean.TRUE.equals(stateHolder.findInPageVisible.B())) {
            hideFindInPage();
        } else if ((Integer) stateHolder.blockBackButton.B() > 0) {
            increment(stateHolder.backPressed);
        } else if (!getPackageManager().hasSystemFeature(LEANBACK) && historyIndex > 0) {
            historyIndex--;
            stateHolder.navigationFlag.c(true);
            webView.loadUrl(START_URL + "#" + pageHistory.get(historyIndex));
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper on every call, so a field set on one wrapper, such as the count
        // IndexedRunnable adds to, does not carry over to the next call.
        return new FragmentManager(getFragmentManager());
    }

    /** The topbar shows when the preference asks for it and the find bar is hidden. */
    public void updateTopbar(SharedPreferences preferences) {
        boolean show = preferences.getBoolean("displayTopbar", true)
                && !Boolean.TRUE.equals(stateHolder.findInPageVisible.B());
        topbar.setVisibility(show ? View.VISIBLE : View.GONE);
        // insets holds dp and the density turns it into pixels, truncated by the cast: 25 dp at
        // density 2.625 is 65.625, so padding 65; padding is set even when the topbar is gone.
        float top = ((FloatBounds) stateHolder.insets.B()).top * getResources().getDisplayMetrics().density;
        topbar.setPadding(0, (int) top, 0, 0);
    }

    public void updateToolbar() {
        Object page = stateHolder.currentPage.B();
        // currentPage starts null, which shows as an empty title.
        title.setText(page == null ? "" : page.toString());
        // Same condition as the history step in onBackPressed.
        backButton.setEnabled(historyIndex > 0);
    }

    public void hideFindInPage() {
        // Kind 0 runs synchronously on the caller's thread.
        new FindInPageRunnable(this, 0).run();
    }

    /** After a history step has loaded: clear the flag and the web view's own history. */
    public void handleNavigationFlag() {
        stateHolder.navigationFlag.c(false);
        // Posted, not run, so kind 1 runs on a later main-loop pass, after the current callback
        // returns.
        new Handler(Looper.getMainLooper()).post(new FindInPageRunnable(this, 1));
    }

    private static void increment(m1.f_2 counter) {
        // Throws ClassCastException unless the state holds an Integer; at Integer.MAX_VALUE the
        // sum wraps to a negative value.
        counter.c((Integer) counter.B() + 1);
    }
}
