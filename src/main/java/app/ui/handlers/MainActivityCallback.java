/*
 * A single callback object for MainActivity, handed to several listener interfaces, whose
 * behaviour is chosen by kind. a() reports whether the activity is loading. e() turns inset
 * measurements into layout margins, find-bar padding and density-independent bounds, and posts
 * those bounds to the main thread as a ValueUpdateTask for StateHolder.insets. accept() dispatches
 * on kind to update page history, the refresh controls, the find bar and WebView search.
 * getMimeType is a standalone helper that maps a file name to a MIME type, with text/plain as the
 * fallback.
 */
package app.ui.handlers;

import M.p_2;
import M.u0_2;
import app.network.FloatBounds;
import app.network.ValueHolder;
import app.network.ViewUtils;
import app.state.StateHolder;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import com.vonlegohufvud.texttvsv.MainActivity;

import java.net.URLConnection;
import java.util.Locale;
import java.util.Objects;

public final class MainActivityCallback
        implements f1.a_2, J.d, p_2, j0.k_2, j0.j_2 {

    /**
     * Selects the accept() branch: 0 page history, 1 refreshing state, 2 refresh enabled, 3 top
     * bar, 4 show or hide the find bar, 5 toolbar, 6 find text, 7 find next, and anything else
     * hides the find bar. a() and e() ignore it.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean a() {
        return this.activity.isLoading;
    }

    @Override
    public u0_2 e(View view, u0_2 insets) {
        try {
            // The result of f(7) is merged into every padding value and also bounds the
            // gesture-mode check, while f(8) only feeds the bottom margin.
            D.c_2 insetsNavBars = insets.a.f(7);
            D.c_2 insetsIme = insets.a.f(8);
            float paddingLeft = 0;
            float paddingTop = 0;
            float paddingRight = 0;
            float paddingBottom = 0;
            try {
                M.i displayCutout = insets.a.e();
                // Cutout padding stays 0 when there is no cutout, when the SDK is below 28, or
                // when reading it throws.
                if (displayCutout != null) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    paddingLeft = sdkInt >= 28 ? M.h.d(displayCutout.a) : 0;
                    paddingTop = sdkInt >= 28 ? M.h.f(displayCutout.a) : 0;
                    paddingRight = sdkInt >= 28 ? M.h.e(displayCutout.a) : 0;
                    paddingBottom = sdkInt >= 28 ? M.h.c(displayCutout.a) : 0;
                }
            } catch (Exception e) {
                Log.d("onApplyWindowInsets", "Could not get display cutout: " + e.getMessage());
            }
            D.c_2 safeInsets = D.c_2.b(Math.round(paddingLeft), Math.round(paddingTop),
                    Math.round(paddingRight), Math.round(paddingBottom));
            // The cutout values and insetsNavBars are merged by D.c_2.a, and the four fields
            // become working padding that later steps move into margins or zero out.
            safeInsets = D.c_2.a(insetsNavBars, safeInsets);
            float paddingLeftRound = safeInsets.a;
            float paddingTopRound = safeInsets.b;
            float paddingRightRound = safeInsets.c;
            float paddingBottomRound = safeInsets.d;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            MainActivity activity = this.activity;
            // Check if in gesture navigation
            if (Build.VERSION.SDK_INT >= 29) {
                boolean isGestureNavigation;
                try {
                    // A navigation_mode of 2 is treated as gesture navigation; a missing setting
                    // or any read error counts as not gesture mode.
                    isGestureNavigation = Settings.Secure.getInt(
                            activity.getContentResolver(), "navigation_mode") == 2;
                } catch (Exception e) {
                    isGestureNavigation = false;
                    Log.d("isGestureNavigation", e.toString());
                }
                // Add extra padding if in gesture navigation
                // Keyboard overruns gesture navi bar, so don't add extra padding
                if (isGestureNavigation) {
                    // The bottom margin takes the keyboard (IME) inset. When that is larger than the
                    // nav-bar inset, bottom padding is dropped so the space isn't added twice.
                    layoutParams.bottomMargin = insetsIme.d;
                    // Example: an IME inset of 0 and a nav-bar inset of 48 px give margin 0 and
                    // keep bottom padding 48; an open keyboard of 800 px gives margin 800 and
                    // padding 0.
                    if (layoutParams.bottomMargin > insetsNavBars.d) {
                        paddingBottomRound = 0;
                    }
                } else {
                    // Without gesture navigation the bottom space always goes into the margin. A
                    // 48 px nav bar with no keyboard gives margin 48, an 800 px keyboard gives
                    // 800, and the padding is zeroed so it isn't counted twice.
                    layoutParams.bottomMargin = Math.max(insetsIme.d, (int) paddingBottomRound);
                    paddingBottomRound = 0;
                }
            } else {
                // Below SDK 29 the gesture check is skipped and the non-gesture rule applies.
                layoutParams.bottomMargin = Math.max(insetsIme.d, (int) paddingBottomRound);
                paddingBottomRound = 0;
            }

            // Add extra padding if in landscape
            float topPaddingAppbar = paddingTopRound;
            boolean isLandscape;
            try {
                isLandscape = activity.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE;
            } catch (Exception e) {
                isLandscape = false;
                Log.d("isLandscape", e.toString());
            }
            // In landscape the side insets become margins and the side padding is zeroed, so the
            // find bar and the reported bounds get no side offset. In portrait both margins are
            // set to 0, which clears margins left by an earlier landscape pass.
            if (isLandscape) {
                layoutParams.leftMargin = (int) paddingLeftRound;
                layoutParams.rightMargin = (int) paddingRightRound;
                paddingLeftRound = 0;
                paddingRightRound = 0;
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }
            view.setLayoutParams(layoutParams);

            // Pad the find toolbar while find-in-page is visible
            if (Boolean.TRUE.equals(activity.stateHolder.findInPageVisible.B())) {
                // A hidden find bar is not padded here; accept() kind 4 pads it from the stored
                // insets when the bar is shown.
                activity.findInPageFragment.findBarLayout.setPadding((int) paddingLeftRound, 0,
                        (int) paddingRightRound, (int) paddingBottomRound);
            }

            // Convert device pixels to density independent pixels by dividing with display density
            float displayDensity = activity.getResources().getDisplayMetrics().density;
            FloatBounds floatBounds = new FloatBounds();
            // Top comes from topPaddingAppbar, which is never zeroed, so the app bar always gets
            // the full top inset. Example: 96 px at density 3.0 gives 32.
            floatBounds.top = topPaddingAppbar / displayDensity;
            floatBounds.left = paddingLeftRound / displayDensity;
            floatBounds.right = paddingRightRound / displayDensity;
            floatBounds.bottom = paddingBottomRound / displayDensity;
            StateHolder sh = activity.stateHolder;
            // Payload and expected are the same object, so ValueUpdateTask writes
            // StateHolder.insets only when these bounds differ from the stored ones. Posting to
            // the main looper defers that write to the main thread.
            new Handler(Looper.getMainLooper()).post(
                    new ValueUpdateTask(sh, floatBounds, floatBounds, 1));
        } catch (Exception e) {
            // A failure is logged and the steps already run are left in place; the return value is
            // the same on success and on failure.
            Log.d("onApplyWindowInsets", e.toString());
        }
        return u0_2.b;
    }

    @Override
    public void accept(Object object) {
        switch (kind) {
            case 0: {
                ValueHolder change = (ValueHolder) object;
                MainActivity mainActivity = this.activity;
                // Devices reporting the leanback feature skip history tracking entirely, and
                // option 3 is ignored as well; neither case refreshes the toolbar.
                if (!mainActivity.getPackageManager().hasSystemFeature("android.software.leanback")) {
                    int option = change.index;
                    Integer page = change.value;
                    if (option != 3) {
                        // An empty history always starts with this page at index 0, whatever the
                        // option.
                        if (mainActivity.pageHistory.isEmpty()) {
                            mainActivity.pageHistory.add(page);
                            mainActivity.historyIndex = 0;
                        } else {
                            // historyIndex is clamped into the list bounds first, so the get() and
                            // set() below cannot go out of range.
                            if (mainActivity.historyIndex < 0) {
                                mainActivity.historyIndex = 0;
                            } else if (mainActivity.historyIndex >= mainActivity.pageHistory.size()) {
                                mainActivity.historyIndex = mainActivity.pageHistory.size() - 1;
                            }
                            // Example: history [100, 200, 300] at index 1, with option 1 and page
                            // 400, drops 300, appends 400 and moves to index 2. Option 1 with the
                            // page that is already current changes nothing.
                            if (option == 1 && !Objects.equals(page, mainActivity.pageHistory.get(mainActivity.historyIndex))) {
                                // Drop the forward history before appending the new page
                                if (mainActivity.pageHistory.size() > mainActivity.historyIndex + 1) {
                                    mainActivity.pageHistory.subList(mainActivity.historyIndex + 1, mainActivity.pageHistory.size()).clear();
                                }
                                mainActivity.pageHistory.add(page);
                                mainActivity.historyIndex++;
                            } else if (option == 2) {
                                // Option 2 overwrites the current entry without moving the index.
                                // Any other option leaves a non-empty history unchanged but still
                                // refreshes the toolbar.
                                mainActivity.pageHistory.set(mainActivity.historyIndex, page);
                            }
                        }
                        mainActivity.updateToolbar();
                    }
                }
                break;
            }
            case 1: {
                Boolean shouldShow = (Boolean) object;
                MainActivity mainActivity = this.activity;
                // setRefreshing is called only when shouldShow differs from swipeRefreshLayout.i;
                // a null object throws NullPointerException on booleanValue().
                if (mainActivity.swipeRefreshLayout.i != shouldShow.booleanValue()) {
                    mainActivity.swipeRefreshLayout.setRefreshing(shouldShow);
                }
                break;
            }
            case 2: {
                Boolean shouldShow = (Boolean) object;
                MainActivity mainActivity = this.activity;
                if (mainActivity.swipeRefreshLayout.isEnabled() != shouldShow.booleanValue()) {
                    mainActivity.swipeRefreshLayout.setEnabled(shouldShow);
                }
                break;
            }
            case 3: {
                FloatBounds floatBounds = (FloatBounds) object;
                MainActivity mainActivity = this.activity;
                // Re-reads the shared preferences and passes them to updateTopbar.
                mainActivity.updateTopbar(ViewUtils.getPreferences(mainActivity.getApplicationContext()));
                break;
            }
            case 4: {
                boolean boolShowFindBar = (Boolean) object;
                MainActivity mainActivity = this.activity;
                if (boolShowFindBar) {
                    StateHolder sh = mainActivity.stateHolder;
                    try {
                        FragmentManager fm = mainActivity.getSupportFragmentManager();
                        a_2 ft = new a_2(fm);
                        ft.i(mainActivity.findInPageFragment);
                        // Only when the activity is neither destroyed nor finishing does e() run,
                        // the bar get padded and focused, and the visible flag get set to TRUE.
                        if (!mainActivity.isDestroyed() && !mainActivity.isFinishing()) {
                            ft.e();
                            float density = mainActivity.getResources().getDisplayMetrics().density;
                            FloatBounds insetValues = (FloatBounds) sh.insets.B();
                            // Stored insets are density-independent, so they are multiplied back:
                            // 32 at density 3.0 gives 96 px, and top is fixed at 0. A null stored
                            // value throws here and ends the show sequence in the catch below.
                            mainActivity.findInPageFragment.findBarLayout.setPadding(
                                (int) (insetValues.left * density),
                                0,
                                (int) (insetValues.right * density),
                                (int) (insetValues.bottom * density));
                            mainActivity.findInPageFragment.setActive(Boolean.TRUE);
                            mainActivity.findInPageFragment.searchField.requestFocus();
                            // Leading spaces are stripped and a run of two or more trailing spaces
                            // becomes one, so "  foo   " searches for "foo ".
                            String search = mainActivity.findInPageFragment.searchField.getText().toString()
                                    .replaceFirst("^ +", "")
                                    .replaceFirst("  +$", " ");
                            mainActivity.webView.findAllAsync(search);
                            // The flag is set last, so if anything above throws, the state still
                            // reports the bar as hidden.
                            sh.setFindInPageVisible(Boolean.TRUE);
                        }
                    } catch (Exception e) {
                        // The find bar is left as it was
                    }
                } else {
                    mainActivity.hideFindInPage();
                }
                // The show and hide paths both end by refreshing the top bar and the toolbar, even
                // when showing failed.
                mainActivity.updateTopbar(ViewUtils.getPreferences(mainActivity.getApplicationContext()));
                mainActivity.updateToolbar();
                break;
            }
            case 5: {
                Integer triggerInt = (Integer) object;
                this.activity.updateToolbar();
                break;
            }
            case 6: {
                String findText = (String) object;
                this.activity.webView.findAllAsync(findText);
                break;
            }
            case 7: {
                Boolean findPrevious = (Boolean) object;
                // WebView.findNext moves forward when the value is true and backward when it is
                // false.
                this.activity.webView.findNext(findPrevious);
                break;
            }
            default: {
                // Any kind outside 0 to 7 hides the find bar, whatever the Boolean holds.
                Boolean hideFindBar = (Boolean) object;
                this.activity.hideFindInPage();
                break;
            }
        }
    }

    public static String getMimeType(String fileName) {
        // The platform's name-based guess is tried first; the table below is consulted only when
        // that guess is null.
        String mimeType = URLConnection.guessContentTypeFromName(fileName);

        if (mimeType == null) {
            // With no dot, or with nothing after the last dot as in "report.", no extension
            // matches and the result falls back to text/plain.
            final int lastDotIndex = fileName.lastIndexOf('.');
            if (lastDotIndex != -1) {
                // Lowercasing with Locale.ROOT makes "PHOTO.JPG" match "jpg" whatever the device
                // locale.
                String ext = fileName.substring(lastDotIndex + 1).toLowerCase(Locale.ROOT);
                mimeType = switch (ext) {
                    case "apng" -> "image/apng";
                    case "bmp" -> "image/bmp";
                    case "gif" -> "image/gif";
                    case "ico" -> "image/x-icon";
                    case "jpg", "jpeg", "jfif", "pjpeg", "pjp" -> "image/jpeg";
                    case "png" -> "image/png";
                    case "svg", "svgz" -> "image/svg+xml";
                    case "tif", "tiff" -> "image/tiff";
                    case "webp" -> "image/webp";
                    case "htm", "html", "shtm", "shtml", "ehtml" -> "text/html";
                    case "css" -> "text/css";
                    case "js", "mjs" -> "text/javascript";
                    case "xml" -> "text/xml";
                    case "mp3" -> "audio/mpeg";
                    case "m4a" -> "audio/x-m4a";
                    case "ogg", "oga", "opus" -> "audio/ogg";
                    case "wav" -> "audio/wav";
                    case "flac" -> "audio/flac";
                    case "mpeg", "mpg" -> "video/mpeg";
                    case "mp4", "m4v" -> "video/mp4";
                    case "webm" -> "video/webm";
                    case "ogv" -> "video/ogg";
                    case "ogm" -> "video/ogg";
                    case "pdf" -> "application/pdf";
                    case "zip" -> "application/zip";
                    case "tgz", "gz" -> "application/gzip";
                    case "xhtm", "xhtml", "xht" -> "application/xhtml+xml";
                    case "json" -> "application/json";
                    case "wasm" -> "application/wasm";
                    case "woff" -> "application/font-woff";
                    case "mhtml", "mht" -> "multipart/related";
                    default -> null;
                };
            }
        }
        return mimeType == null ? "text/plain" : mimeType;
    }

}
