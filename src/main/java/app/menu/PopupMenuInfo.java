/*
 * Holds one menu model, fixed at construction, for the cascading popup.
 */
package app.menu;

/**
 * A menu that a cascading popup shows.
 */
public final class PopupMenuInfo {
    public final MenuModel menu;

    public PopupMenuInfo(MenuModel menu) {
        this.menu = menu;
    }
}
