package com.vonlegohufvud.texttvsv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import app.network.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The start: README's start command runs this and reads what it prints. */
    @Test
    public void starts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        SharedPreferences preferences = ViewUtils.getPreferences(activity);
        System.out.println("MainActivity loaded " + url + " with preferences " + preferences.getAll());
        assertEquals(MainActivity.START_URL, url);
        assertEquals(true, preferences.getBoolean("displayTopbar", false));
        assertEquals("default", preferences.getString("aspectRatio", null));
        assertTrue(shadowOf(activity.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()
                .stream().anyMatch(c -> c instanceof app.ui.handlers.NetworkStateCallback));
        assertTrue(activity.findInPageFragment.isHidden());
    }
}
