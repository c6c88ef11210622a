// Stand-in for AndroidX's DisplayCutoutCompat API 28 helpers: the safe insets of a cutout.
package M;

import android.view.DisplayCutout;

public final class h {
    public static int c(DisplayCutout cutout) {
        return cutout.getSafeInsetBottom();
    }

    public static int d(DisplayCutout cutout) {
        return cutout.getSafeInsetLeft();
    }

    public static int e(DisplayCutout cutout) {
        return cutout.getSafeInsetRight();
    }

    public static int f(DisplayCutout cutout) {
        return cutout.getSafeInsetTop();
    }
}
