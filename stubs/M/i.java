// Stand-in for AndroidX's DisplayCutoutCompat: holds the platform DisplayCutout.
package M;

import android.view.DisplayCutout;

public final class i {
    public final DisplayCutout a;

    public i(DisplayCutout cutout) {
        a = cutout;
    }
}
