/*
 * Told when a menu closes and asked whether to open a submenu.
 */
package app.menu;

public interface MenuPresenterListener {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuModel subMenu);
}
