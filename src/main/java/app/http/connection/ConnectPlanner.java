/*
 * Supplies connect plans, reports cancellation, and says whether routes remain after a failed
 * connection.
 */
package app.http.connection;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Hands out connect plans; deferredPlans are tried before new ones.
 */
public abstract class ConnectPlanner {
    /**
     * ArrayDeque rejects null elements and has no locking, so only non-null plans go in, from one
     * thread at a time.
     */
    public final Deque<ConnectPlan> deferredPlans = new ArrayDeque<>();

    public abstract boolean isCanceled();

    public abstract ConnectPlan plan() throws IOException;

    /** Whether another route remains after the failed connection. */
    public abstract boolean hasNext(PooledConnection failedConnection);
}
