// Stand-in for Kotlin's CollectionsKt.addAll.
package o1;

import java.util.Collection;

public final class i {
    public static void o(Collection target, Iterable elements) {
        for (Object element : elements) {
            target.add(element);
        }
    }
}
