/*
 * Robolectric checks of MainActivity's side effects: preference defaults chosen by locale, SIM
 * country and TV feature; JSON text from savePreferences; and the share flow, from cache cleanup
 * through the chooser intent to the page callback running once. Each test starts activities with
 * start or builds them directly, and fresh clears the preferences between cases.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.vonlegohufvud.texttvsv.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PreferencesShareTest {
    /**
     * start changes the default locale, so the value from before the test is restored after each
     * one.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    /** Every script the web view runs, since the resumed event follows the page's callback. */
    @Implements(WebView.class)
    public static class Scripts extends ShadowWebView {
        /**
         * Static and only appended to, so the count of a script covers every web view in the run.
         */
        static final List<String> run = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            run.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private static SharedPreferences start(Locale locale) {
        Locale.setDefault(locale);
        // setup runs onCreate, which writes the defaults, before the preferences are read.
        return ViewUtils.getPreferences(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static SharedPreferences fresh() {
        SharedPreferences p = ViewUtils.getPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the next activity start sees empty preferences.
        p.edit().clear().commit();
        return p;
    }

    @Test
    public void defaultsFollowTheCountry() {
        SharedPreferences p = start(Locale.forLanguageTag("en-DK"));
        assertEquals("dr1", p.getString("channel", null));
        assertFalse(p.getBoolean("displayTopbar", true));
        assertTrue(p.getBoolean("textMode", false));
        assertEquals(0, p.getInt("zoomLevelXL", -1));
        assertEquals(1.5f, p.getFloat("zoomLevel", 0), 0);
        assertEquals("default", p.getString("aspectRatio", null));

        // Removes one default and overrides another to check that a second start fills in missing
        // keys but keeps stored ones: textMode comes back, while the channel and zoomLevel 3
        // survive a pt-BR start.
        p.edit().remove("textMode").putFloat("zoomLevel", 3f).commit();
        start(Locale.forLanguageTag("pt-BR"));
        assertEquals("dr1", p.getString("channel", null));
        assertTrue(p.getBoolean("textMode", false));
        assertEquals(3f, p.getFloat("zoomLevel", 0), 0);
        assertEquals(0, p.getInt("zoomLevelXL", -1));

        fresh();
        start(Locale.forLanguageTag("pt-BR"));
        assertEquals("rtp", p.getString("channel", null));
        assertTrue(p.getBoolean("displayTopbar", false));
        fresh();
        start(new Locale("sv"));
        assertEquals("svt", p.getString("channel", null));

        fresh();
        // SIM country and TV feature are set through shadows, and both stay in force for the rest
        // of this test, including the US case.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("no");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("android.software.leanback", true);
        start(Locale.ENGLISH);
        assertEquals("svt", p.getString("channel", null));
        assertEquals("4:3", p.getString("aspectRatio", null));

        fresh();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        start(Locale.US);
        // With SIM country us and locale US, no channel is written at all.
        assertFalse(p.contains("channel"));
        assertTrue(p.getBoolean("displayTopbar", false));
    }

    @Test
    public void savesJsonTextAndNothingOnAnUnsupportedType() throws Exception {
        SharedPreferences p = fresh();
        Map<String, Object> values = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("k", true);
        values.put("list", new ArrayList<>(Arrays.asList(1, "a")));
        values.put("map", map);
        ViewUtils.savePreferences(p, values);
        // List and map values are stored as compact JSON text.
        assertEquals("[1,\"a\"]", p.getString("list", null));
        assertEquals("{\"k\":true}", p.getString("map", null));

        fresh().edit().putLong("seen", 1L).commit();
        start(Locale.forLanguageTag("en-DK"));
        // A long under seen is the only key afterwards: starting the activity over it writes no
        // defaults.
        assertEquals(Collections.singleton("seen"), p.getAll().keySet());
    }

    private static File file(File dir, String name, long size, long modified) throws Exception {
        File f = new File(dir, name);
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            // setLength gives the file its size without writing data, and the modified times put
            // the files in order, oldest first.
            r.setLength(size);
        }
        f.setLastModified(modified);
        return f;
    }

    @Test
    @Config(shadows = Scripts.class)
    public void sharesThePageAsAnImage() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        File dir = new File(a.getCacheDir(), "images");
        dir.mkdirs();
        // z is the oldest and largest and a comes next, while m is newest and tiny; the test
        // expects the two big older files gone and m kept.
        File oldest = file(dir, "z", 1_200_000, 1000), older = file(dir, "a", 1_000_000, 2000);
        File kept = file(dir, "m", 100, 3000);
        // Width 120 and height 90, so the saved bitmap must be 120 wide.
        a.webView.setRight(120);
        a.webView.setBottom(90);
        a.bridge.share("done");
        // share posts to the main looper, and idle runs the posted work.
        shadowOf(Looper.getMainLooper()).idle();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Waits up to 5 s for each thread whose handler is a CacheErrorHandler before checking
            // which files remain.
            if (t.getUncaughtExceptionHandler() instanceof CacheErrorHandler) {
                t.join(5000);
            }
        }
        assertFalse(oldest.exists() || older.exists());
        assertTrue(kept.exists());

        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.vonlegohufvud.texttvsv.fileprovider", uri.getAuthority());
        // The URI path is resolved under the cache directory and must land in images.
        File png = new File(a.getCacheDir(), uri.getPath());
        assertTrue(png.isFile() && png.getParentFile().equals(dir));
        // Left open: closing it needs java.io opened to Robolectric on JDK 17.
        InputStream in = a.getContentResolver().openInputStream(uri);
        assertEquals(120, BitmapFactory.decodeStream(in).getWidth());

        // Two resume cycles; the script for done must have run exactly once, since onResume clears
        // the pending callback.
        c.pause().resume().pause().resume();
        assertEquals(1, Collections.frequency(Scripts.run, "window[\"done\"]()"));
        // A new View that was never laid out has zero size, and saving it is expected to throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> AppUtils.saveViewAsImage(a, new View(a)));
    }
}
