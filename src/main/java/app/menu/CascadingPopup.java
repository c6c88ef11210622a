/*
 * Tracks the open cascading menus in showingMenus, deepest last, beside the Handler given at
 * construction for hover timing; the list is raw and has no locking.
 */
package app.menu;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Menus shown side by side, the deepest last, and the handler that times hover actions.
 */
public final class CascadingPopup {
    public final Handler hoverHandler;
    public final ArrayList showingMenus = new ArrayList();

    public CascadingPopup(Handler hoverHandler) {
        this.hoverHandler = hoverHandler;
    }
}
