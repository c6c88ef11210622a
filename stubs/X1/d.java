// Stand-in for a constant holder of OkHttp's internals.
package X1;

public final class d {
    public static int a;
}
