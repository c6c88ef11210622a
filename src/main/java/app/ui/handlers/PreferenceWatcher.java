/*
 * Refreshes the activity's top bar whenever the shared preference with key "displayTopbar"
 * changes, passing the changed SharedPreferences straight to updateTopbar. Other keys are ignored,
 * and a null key does not throw because the literal is the receiver of equals.
 */
package app.ui.handlers;

import android.content.SharedPreferences;

import com.vonlegohufvud.texttvsv.MainActivity;

public final class PreferenceWatcher implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MainActivity activity;

    public PreferenceWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("displayTopbar".equals(key)) {
            this.activity.updateTopbar(sharedPreferences);
        }
    }
}
