// Stand-in for AndroidX's FragmentManager base: hands on to the framework's fragment manager.
package androidx.fragment.app;

public class K_2 {
    public final android.app.FragmentManager fragments;

    public K_2(android.app.FragmentManager fragments) {
        this.fragments = fragments;
    }
}
