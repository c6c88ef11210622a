// Stand-in for AndroidX's Insets: four pixel sides of an inset.
package D;

public final class c_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    private c_2(int left, int top, int right, int bottom) {
        a = left;
        b = top;
        c = right;
        d = bottom;
    }

    /**
     * Always builds a new object; AndroidX's Insets.of hands back its shared NONE when all four
     * sides are zero.
     */
    public static c_2 b(int left, int top, int right, int bottom) {
        return new c_2(left, top, right, bottom);
    }

    /** The larger value of each side. */
    public static c_2 a(c_2 x, c_2 y) {
        return b(Math.max(x.a, y.a), Math.max(x.b, y.b), Math.max(x.c, y.c), Math.max(x.d, y.d));
    }
}
