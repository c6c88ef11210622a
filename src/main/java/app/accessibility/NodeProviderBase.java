/*
 * Answers the platform's accessibility queries for virtual views by forwarding each one to the
 * ObjectWrapper given at construction, and unwraps the NodeInfo results into platform nodes.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.ui.handlers.ObjectWrapper;

/**
 * Platform node provider that asks the wrapper for its virtual views' nodes and actions.
 */
public class NodeProviderBase extends AccessibilityNodeProvider {
    public final ObjectWrapper compat;

    public NodeProviderBase(ObjectWrapper compat) {
        this.compat = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfo node = compat.getItemInfo(virtualViewId);
        // When the wrapper has no node for the id, this returns null, which the platform reads as
        // no such virtual view.
        return node == null ? null : node.info;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        // The argument is the platform's focus type, passed on unchanged; a null NodeInfo again
        // becomes null.
        NodeInfo node = compat.getFallbackItemInfo(focus);
        return node == null ? null : node.info;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return compat.handleCommand(virtualViewId, action, arguments);
    }
}
