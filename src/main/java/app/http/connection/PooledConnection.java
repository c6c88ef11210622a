/*
 * Marker type for a connection that a pool keeps; it declares no methods.
 */
package app.http.connection;

public interface PooledConnection {
}
