// Stand-in for RecyclerView's OrientationHelper: the pixel measures of a list's children.
package androidx.emoji2.text;

import android.view.View;

public interface g_2 {
    /** End of the child's decorated bounds. */
    int b(View child);

    /** Start of the child's decorated bounds. */
    int e(View child);

    /** Start of the list's content area. */
    int k();

    /** Size of the list's content area. */
    int l();
}
