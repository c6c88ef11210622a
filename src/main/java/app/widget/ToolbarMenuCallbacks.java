package app.widget;

import androidx.fragment.app.C_2;

import app.menu.MenuModel;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A toolbar's menu callbacks; its menu host (toolbar.M_3) keeps the menu providers in c.
 */
public abstract class ToolbarMenuCallbacks implements MenuItemClickHandler {
    public final Toolbar toolbar = new Toolbar();

    public abstract void onMenuModeChange(MenuModel menu);

    public static final class Toolbar {
        public final MenuHost M_3 = new MenuHost();
    }

    public static final class MenuHost {
        public final CopyOnWriteArrayList<C_2> c = new CopyOnWriteArrayList<>();
    }
}
