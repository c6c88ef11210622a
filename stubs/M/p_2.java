// Stand-in for AndroidX's OnApplyWindowInsetsListener.
package M;

import android.view.View;

public interface p_2 {
    u0_2 e(View view, u0_2 insets);
}
