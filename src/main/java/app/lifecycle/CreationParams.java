/*
 * Marker type for creation parameters; it declares no methods.
 */
package app.lifecycle;

public interface CreationParams {
}
