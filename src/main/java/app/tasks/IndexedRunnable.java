/*
 * The kind is fixed at construction and checked on each run; any kind other than 10 makes run do
 * nothing, and kind 10 adds one to cancelledBacks on that manager.
 */
package app.tasks;

import androidx.fragment.app.FragmentManager;

/**
 * A fragment manager task picked by kind; kind 10 tells the manager that a back gesture was
 * cancelled.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final FragmentManager manager;

    public IndexedRunnable(int kind, FragmentManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void run() {
        if (kind == 10) {
            manager.cancelledBacks++;
        }
    }
}
