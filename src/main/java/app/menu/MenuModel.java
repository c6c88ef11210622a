/*
 * Base of the menu models: each can name its root, close itself or its whole tree, and run an
 * item's action with flags.
 */
package app.menu;

/**
 * A menu as the popups see it.
 */
public abstract class MenuModel {
    /** The top menu of this menu's tree. */
    public abstract MenuModel getRootMenu();

    public abstract void close(boolean closeAllMenus);

    /** Runs the item's action; flag 4 opens its submenu without closing this menu. */
    public abstract boolean performItemAction(MenuItemModel item, int flags);
}
