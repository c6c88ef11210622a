/*
 * Adds mutable parentMenu and item fields to MenuModel; both start null.
 */
package app.menu;

/**
 * A submenu: the menu it opened from and the item that opened it.
 */
public abstract class SubMenuModel extends MenuModel {
    public MenuModel parentMenu;
    public MenuItemModel item;
}
