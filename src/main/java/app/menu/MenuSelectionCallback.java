/*
 * Receives item selections, with a boolean result, and menu mode changes.
 */
package app.menu;

import android.view.MenuItem;

public interface MenuSelectionCallback {
    boolean onMenuItemSelected(MenuModel menu, MenuItem item);

    void onMenuModeChange(MenuModel menu);
}
