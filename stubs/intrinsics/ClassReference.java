// Stand-in for Kotlin's ClassReference: a KClass backed by a Java class.
package intrinsics;

import types.KClass;

public final class ClassReference implements KClass {
    private final Class javaClass;

    public ClassReference(Class javaClass) {
        this.javaClass = javaClass;
    }

    public Class getJavaClass() {
        return javaClass;
    }
}
