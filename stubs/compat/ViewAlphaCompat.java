// Stand-in for AndroidX's ViewUtilsApi29: the transition alpha of a view.
package compat;

import android.view.View;

public final class ViewAlphaCompat {
    public static float getAlpha(View view) {
        return view.getTransitionAlpha();
    }

    public static void setAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }
}
