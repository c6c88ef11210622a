// Stand-in for AppCompat's ResourceManagerInternal: loads drawables for a context.
package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    public static ResourceManager get() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
