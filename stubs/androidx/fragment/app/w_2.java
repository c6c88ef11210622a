// Stand-in for AndroidX's FragmentActivity: n its fragment manager.
package androidx.fragment.app;

public class w_2 {
    public FragmentManager n;
}
