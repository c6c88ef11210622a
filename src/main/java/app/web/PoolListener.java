/*
 * Holds an integer kind fixed at construction; kind 0 ignores pool events.
 */
package app.web;

/**
 * Listener of a connection pool's events; kind 0 ignores them.
 */
public final class PoolListener {
    public final int kind;

    public PoolListener(int kind) {
        this.kind = kind;
    }
}
