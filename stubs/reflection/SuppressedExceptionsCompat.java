// Stand-in for Kotlin's reflective access to Throwable.addSuppressed.
package reflection;

import java.lang.reflect.Method;

public final class SuppressedExceptionsCompat {
    public static Method addSuppressedMethod;

    static {
        try {
            addSuppressedMethod = Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            addSuppressedMethod = null;
        }
    }
}
