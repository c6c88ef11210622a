/*
 * A mutable pair of an int index and a boxed Integer value, where the value may be null.
 */
package app.network;

public final class ValueHolder {
   public int index;
   public Integer value;
}
