/*
 * Idle-connection rules of a pool; DEFAULT is one shared instance.
 */
package app.http.connection;

/**
 * How a pool keeps its idle connections; DEFAULT keeps no minimum.
 */
public final class ConnectionPolicy {
    public static final ConnectionPolicy DEFAULT = new ConnectionPolicy();
}
