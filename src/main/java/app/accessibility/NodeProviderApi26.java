/*
 * Adds nothing to NodeProviderBase; every node, focus and action call goes through the same
 * wrapper it was given.
 */
package app.accessibility;

import app.ui.handlers.ObjectWrapper;

/**
 * The node provider for API 26 and up.
 */
public class NodeProviderApi26 extends NodeProviderBase {
    public NodeProviderApi26(ObjectWrapper compat) {
        super(compat);
    }
}
