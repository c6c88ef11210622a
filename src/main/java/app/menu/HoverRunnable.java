/*
 * Captures the hovered item, its menu and any deeper menu at construction, and acts on them only
 * when run.
 */
package app.menu;

import app.ui.handlers.ObjectWrapper;

/**
 * Runs after the pointer rests on an item: closes the deeper menu that is showing, then opens the
 * item's submenu.
 */
public final class HoverRunnable implements Runnable {
    public final ObjectWrapper listener;
    public final PopupMenuInfo nextInfo;
    public final MenuItemModel item;
    public final MenuModel menu;

    public HoverRunnable(ObjectWrapper listener, PopupMenuInfo nextInfo, MenuItemModel item, MenuModel menu) {
        this.listener = listener;
        this.nextInfo = nextInfo;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        // nextInfo is null when no deeper menu is open; then only the item action runs.
        if (nextInfo != null) {
            // Closing first means the old deeper menu is gone before the item's own submenu opens.
            nextInfo.menu.close(false);
        }
        menu.performItemAction(item, 4);
    }
}
