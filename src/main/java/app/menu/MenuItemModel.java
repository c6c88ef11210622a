/*
 * Marker type for a menu item as the menu models pass it.
 */
package app.menu;

public interface MenuItemModel {
}
