// Stand-in for AndroidX's FragmentManager: h the back transition in progress, i set while it is
// being handled; the work goes to the framework's fragment manager.
package androidx.fragment.app;

import android.util.Log;

public class FragmentManager {
    public final android.app.FragmentManager fragments;
    public a_2 h;
    public boolean i;
    /** Back gestures cancelled, as reported by the transition's commit runnables. */
    public int cancelledBacks;
    /** Whether a back press has something to pop. */
    public boolean backEnabled;

    public FragmentManager(android.app.FragmentManager fragments) {
        this.fragments = fragments;
    }

    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    /** Runs the pending transactions now. */
    public void z(boolean allowStateLoss) {
        // allowStateLoss is ignored here; AndroidX's execPendingActions checks for lost state when
        // it is false.
        fragments.executePendingTransactions();
    }

    /** Updates whether back has something to pop. */
    public void C() {
        backEnabled = fragments.getBackStackEntryCount() > 0;
    }

    /** Pops the back stack now. */
    public void O() {
        fragments.popBackStackImmediate();
    }
}
