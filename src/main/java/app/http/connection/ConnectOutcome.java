/*
 * Immutable result of one connect step; callers tell the cases apart by which of nextPlan and
 * throwable is null, and both may be.
 */
package app.http.connection;

/**
 * The result of one connect step: a plan to try next, or the error that ended it, or neither.
 */
public final class ConnectOutcome {
    public final ConnectPlan nextPlan;
    public final Throwable throwable;

    public ConnectOutcome(ConnectPlan nextPlan, Throwable throwable) {
        this.nextPlan = nextPlan;
        this.throwable = throwable;
    }
}
