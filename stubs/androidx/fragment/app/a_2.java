// Stand-in for AndroidX's BackStackRecord: a fragment transaction on the framework's fragment
// manager. h hides, i shows, e commits and then runs the runnables in p.
package androidx.fragment.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

import java.util.ArrayList;

public class a_2 {
    private final FragmentManager manager;
    private FragmentTransaction transaction;
    /** Whether the transaction runs as a committed back transition. */
    public boolean r = true;
    /** Runnables to run once the transaction is committed. */
    public ArrayList p;

    public a_2(FragmentManager manager) {
        this.manager = manager;
        this.transaction = manager.fragments.beginTransaction();
    }

    /** Drops the operations added so far. */
    public void d() {
        transaction = manager.fragments.beginTransaction();
    }

    public void e() {
        transaction.commitAllowingStateLoss();
        // The runnables run as soon as the commit is queued, before the framework executes it;
        // AndroidX runs them only after the transaction has executed.
        if (p != null) {
            for (Object runnable : p) {
                ((Runnable) runnable).run();
            }
            p = null;
        }
    }

    public void h(Fragment fragment) {
        transaction.hide(fragment);
    }

    public void i(Fragment fragment) {
        transaction.show(fragment);
    }
}
