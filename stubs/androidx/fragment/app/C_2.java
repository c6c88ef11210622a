// Stand-in for AndroidX's MenuHostHelper entry: a holds the menu provider.
package androidx.fragment.app;

public class C_2 {
    public final Provider a;

    public C_2(Provider provider) {
        a = provider;
    }

    public interface Provider {
        /** True when the provider handled the selected item. */
        boolean p();
    }
}
