// Stand-in for AppCompat's TooltipCompat API 26 helper: the platform tooltip.
package widget;

import android.view.View;

public final class TooltipCompatApi26 {
    public static void setTooltipText(View view, CharSequence text) {
        view.setTooltipText(text);
    }
}
