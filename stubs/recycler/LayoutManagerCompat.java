// Stand-in for RecyclerView's LayoutManager: its child count, and a child's position in the list.
package recycler;

import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutManagerCompat {
    public abstract int getChildCount();

    /** The child's index among its parent's children. */
    public static int getPosition(View child) {
        // RecyclerView's own getPosition reads the adapter position from the child's layout params
        // instead.
        return ((ViewGroup) child.getParent()).indexOfChild(child);
    }
}
