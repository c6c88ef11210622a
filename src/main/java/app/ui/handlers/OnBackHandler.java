/*
 * Holds back-press state for one of two owners, chosen by constructor: mode 0 for the activity,
 * which starts enabled, and mode 1 for a FragmentManager, which starts disabled. Only mode 1
 * reacts when a back gesture is cancelled; mode 0 ignores it, and onBackStarted does nothing in
 * either mode.
 */
package app.ui.handlers;

import android.util.Log;

import androidx.activity.v_2;
import androidx.fragment.app.FragmentManager;

import app.tasks.IndexedRunnable;

import com.vonlegohufvud.texttvsv.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OnBackHandler {
    /**
     * A copy-on-write list, so iterating it while items are added or removed does not throw.
     */
    public final CopyOnWriteArrayList cancellables;
    public boolean enabled;
    public int mode;
    public Object owner;
    public v_2 backCallback;

    public OnBackHandler(boolean enabled) {
        this.enabled = enabled;
        this.cancellables = new CopyOnWriteArrayList();
    }

    public OnBackHandler(FragmentManager owner) {
        this(false);
        this.mode = 1;
        this.owner = owner;
    }

    public OnBackHandler(MainActivity owner) {
        this(true);
        this.mode = 0;
        this.owner = owner;
    }

    public void onBackCancelled() {
        switch (this.mode) {
            case 1:
                FragmentManager fragmentManager = (FragmentManager) this.owner;
                if (FragmentManager.isLoggingEnabled(Log.DEBUG)) {
                    Log.d("FragmentManager", "handleOnBackCancelled. PREDICTIVE_BACK = true fragment manager " + fragmentManager);
                }
                if (FragmentManager.isLoggingEnabled(Log.DEBUG)) {
                    Log.d("FragmentManager", "cancelBackStackTransition for transition " + fragmentManager.h);
                }
                // All of the steps below run only when the manager's field h is set; otherwise
                // cancelling does nothing.
                androidx.fragment.app.a_2 transition = fragmentManager.h;
                if (transition != null) {
                    transition.r = false;
                    transition.d();
                    androidx.fragment.app.a_2 pendingTransition = fragmentManager.h;
                    IndexedRunnable cancelNotifier = new IndexedRunnable(10, fragmentManager);
                    // The list is created on first use, since add would fail on null.
                    if (pendingTransition.p == null) {
                        pendingTransition.p = new ArrayList();
                    }
                    pendingTransition.p.add(cancelNotifier);
                    fragmentManager.h.e();
                    // The manager's i flag is true only while z(true) and C() run, and h is
                    // cleared afterwards, so a second cancel finds nothing left to undo.
                    fragmentManager.i = true;
                    fragmentManager.z(true);
                    fragmentManager.C();
                    fragmentManager.i = false;
                    fragmentManager.h = null;
                }
                return;
            default:
                return;
        }
    }

    public final void onBackStarted() {
    }
}
