// Stand-in for an RxJava constant holder.
package rx;

public final class RxConstants {
    public static int value;
}
