/*
 * A mutable holder for the four float edges of a rectangle, with no behaviour of its own.
 */
package app.network;

public final class FloatBounds {
   public float bottom;
   public float left;
   public float right;
   public float top;
}
