/*
 * Holds one platform AccessibilityNodeInfo, fixed at construction, which NodeProviderBase hands
 * back for a virtual view.
 */
package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * A virtual view's accessibility node.
 */
public final class NodeInfo {
    public final AccessibilityNodeInfo info;

    public NodeInfo(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
