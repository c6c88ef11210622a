// Stand-in for AndroidX's ViewGroupUtils API 29 helper.
package compat;

import android.view.ViewGroup;

public final class ViewGroupApi29 {
    public static void suppressLayout(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }
}
