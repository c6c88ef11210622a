/*
 * Marker type for menu item click handling; it declares no methods.
 */
package app.widget;

public interface MenuItemClickHandler {
}
