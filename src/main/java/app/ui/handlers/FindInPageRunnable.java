/*
 * Runs one of two actions on MainActivity, chosen by kind. Kind 0 hides the find-in-page bar: it
 * clears the state flag and the search text, deactivates the fragment, then builds an a_2 from the
 * support fragment manager and calls h and e on it. Any other kind clears the WebView's
 * back/forward history.
 */
package app.ui.handlers;

import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import app.state.StateHolder;

import com.vonlegohufvud.texttvsv.MainActivity;

public final class FindInPageRunnable implements Runnable {
    public final int kind; // 0 = hide find-in-page, otherwise clear the WebView history
    public final MainActivity activity;

    public FindInPageRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                try {
                    StateHolder sh = mainActivity.stateHolder;
                    sh.setFindInPageVisible(Boolean.FALSE);
                    mainActivity.findInPageFragment.searchField.setText("");
                    mainActivity.findInPageFragment.setActive(Boolean.FALSE);
                    FragmentManager fm = mainActivity.getSupportFragmentManager();
                    a_2 ft = new a_2(fm);
                    ft.h(mainActivity.findInPageFragment);
                    // The lifecycle check sits after h but before e, so a destroyed or finishing
                    // activity returns early with the flag and search text already cleared.
                    if (mainActivity.isDestroyed() || mainActivity.isFinishing())
                        return;
                    ft.e();
                } catch (Exception e) {
                    // Any exception ends the sequence early and is only logged; steps already
                    // done, such as clearing the flag, are not undone.
                    Log.d("hideFindInPage", "Error: " + e.getMessage());
                }
                break;
            }
            default: {
                this.activity.webView.clearHistory();
                break;
            }
        }
    }
}
