/*
 * Bundles the four settings of a connection pool, all fixed at construction: the scheduler its
 * cleanup runs on, the unit its times are read in, its idle policy, and the listener told of its
 * events.
 */
package app.http.connection;

import app.scheduling.TaskScheduler;
import app.web.PoolListener;

import java.util.concurrent.TimeUnit;

/**
 * The settings of a connection pool: where its cleanup runs, its time unit, policy and listener.
 */
public final class ConnectionPoolCore {
    public final TaskScheduler scheduler;
    public final TimeUnit timeUnit;
    public final ConnectionPolicy policy;
    public final PoolListener listener;

    public ConnectionPoolCore(TaskScheduler scheduler, TimeUnit timeUnit, ConnectionPolicy policy, PoolListener listener) {
        this.scheduler = scheduler;
        this.timeUnit = timeUnit;
        this.policy = policy;
        this.listener = listener;
    }
}
