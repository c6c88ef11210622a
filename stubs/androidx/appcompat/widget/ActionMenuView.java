// Stand-in for AppCompat's ActionMenuView: F its item click handler, A its menu callbacks.
package androidx.appcompat.widget;

import app.widget.MenuItemClickHandler;
import app.widget.ToolbarMenuCallbacks;

public class ActionMenuView {
    public MenuItemClickHandler F;
    public ToolbarMenuCallbacks A;
}
