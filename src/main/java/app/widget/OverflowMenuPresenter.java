/*
 * Pairs an overflow menu model with the MenuPresenterListener that hears of its closes and submenu
 * openings; both are fixed at construction.
 */
package app.widget;

import app.menu.MenuModel;
import app.menu.MenuPresenterListener;

/**
 * The presenter of a toolbar's overflow menu and the listener it reports to.
 */
public final class OverflowMenuPresenter {
    public final MenuModel menu;
    public final MenuPresenterListener callback;

    public OverflowMenuPresenter(MenuModel menu, MenuPresenterListener callback) {
        this.menu = menu;
        this.callback = callback;
    }
}
