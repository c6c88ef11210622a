// Stand-in for AppCompat's TooltipCompatHandler, the tooltip below API 26: a long press on the
// anchor shows the text as a toast.
package widget;

import android.view.View;
import android.widget.Toast;

public final class TooltipCompatHandler {
    public static TooltipCompatHandler pendingHandler;
    public static TooltipCompatHandler activeHandler;

    public final View anchor;
    private Toast toast;

    public TooltipCompatHandler(View anchor, CharSequence text) {
        this.anchor = anchor;
        // Only a long press shows the text here; AppCompat's handler also listens for mouse hover.
        anchor.setOnLongClickListener(view -> {
            if (activeHandler != null) {
                activeHandler.hide();
            }
            toast = Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT);
            toast.show();
            activeHandler = this;
            return true;
        });
    }

    public static void setPendingHandler(TooltipCompatHandler handler) {
        pendingHandler = handler;
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
        }
        if (activeHandler == this) {
            activeHandler = null;
        }
    }
}
