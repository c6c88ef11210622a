/*
 * One route's connect attempt: each step returns a ConnectOutcome, and handleSuccess yields the
 * pooled connection.
 */
package app.http.connection;

/**
 * One way to reach the server: a route, and the steps that connect over it.
 */
public interface ConnectPlan {
    boolean isReady();

    ConnectOutcome connectTcp();

    ConnectOutcome connectTlsEtc();

    PooledConnection handleSuccess();
}
