/*
 * Raw list of PathHandlerEntry objects; list order is the order they are tried in.
 */
package app.web;

import java.util.ArrayList;

/**
 * The path entries that serve the web view's requests, tried in order.
 */
public final class PathHandlerRegistry {
    public final ArrayList matchers = new ArrayList();
}
