// Stand-in for AndroidX's WindowInsetsCompat: reads the platform WindowInsets.
package M;

import android.graphics.Insets;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public final class u0_2 {
    /** Insets that are used up. */
    public static final u0_2 b = new u0_2(WindowInsets.CONSUMED);

    public final Impl a;

    public u0_2(WindowInsets insets) {
        a = new Impl(insets);
    }

    public static final class Impl {
        private final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /** Insets of the compat type mask: 1 status bars, 2 navigation bars, 4 caption bar, 8 ime. */
        public D.c_2 f(int typeMask) {
            int types = 0;
            int[] platform = {WindowInsets.Type.statusBars(), WindowInsets.Type.navigationBars(),
                    WindowInsets.Type.captionBar(), WindowInsets.Type.ime()};
            // Only the four lowest bits are mapped here; AndroidX also maps higher compat types
            // such as system gestures and display cutout.
            for (int bit = 0; bit < platform.length; bit++) {
                if ((typeMask & (1 << bit)) != 0) {
                    types |= platform[bit];
                }
            }
            Insets i = insets.getInsets(types);
            return D.c_2.b(i.left, i.top, i.right, i.bottom);
        }

        /** The display cutout, or null when there is none. */
        public i e() {
            DisplayCutout cutout = insets.getDisplayCutout();
            return cutout == null ? null : new i(cutout);
        }
    }
}
