/*
 * Subclasses supply onMenuModeChange; each instance creates its own Toolbar and MenuHost, whose
 * providers list is a CopyOnWriteArrayList, so iterating it while providers are added or removed
 * sees a snapshot and never throws ConcurrentModificationException.
 */
package app.widget;

import androidx.fragment.app.C_2;

import app.menu.MenuModel;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A toolbar's menu callbacks; its menu host (toolbar.menuHost) keeps the menu providers.
 */
public abstract class ToolbarMenuCallbacks implements MenuItemClickHandler {
    public final Toolbar toolbar = new Toolbar();

    public abstract void onMenuModeChange(MenuModel menu);

    public static final class Toolbar {
        public final MenuHost menuHost = new MenuHost();
    }

    public static final class MenuHost {
        public final CopyOnWriteArrayList<C_2> providers = new CopyOnWriteArrayList<>();
    }
}
