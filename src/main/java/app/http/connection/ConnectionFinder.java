/*
 * Finds a pooled connection, possibly failing with IOException, and exposes its planner.
 */
package app.http.connection;

import java.io.IOException;

public interface ConnectionFinder {
    PooledConnection find() throws IOException;

    ConnectPlanner getPlanner();
}
