// Stand-in for AndroidX's SwipeRefreshLayout: holds one child (the web view) and starts a refresh
// when it is pulled down while the child is at its top. i is the refreshing flag.
package j0;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    public boolean i;
    /** Asked before a pull starts; true refuses it. */
    public j_2 childScrollUp;
    /** Runs when a pull starts a refresh. */
    public Runnable onRefresh;
    private float downY = -1;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshing(boolean refreshing) {
        i = refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = getChildAt(0).getScrollY() == 0 ? event.getY() : -1;
        } else if (action == MotionEvent.ACTION_UP && downY >= 0) {
            float distance = event.getY() - downY;
            downY = -1;
            // A down and an up with no moves between can start a refresh here; AndroidX's
            // SwipeRefreshLayout needs move events to begin a drag.
            if (distance > 64 * getResources().getDisplayMetrics().density && isEnabled() && !i
                    && (childScrollUp == null || !childScrollUp.a())) {
                setRefreshing(true);
                if (onRefresh != null) {
                    onRefresh.run();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
