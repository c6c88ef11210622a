// Stand-in for Kotlin's platform holder: the Android API level, null off Android.
package platform;

import android.os.Build;

public final class SdkVersionHolder {
    public static Integer version = Build.VERSION.SDK_INT;
}
