// Stand-in for AndroidX's ViewModel: b() is called when the model is cleared.
package androidx.lifecycle;

public class K_2 {
    public void b() {
    }
}
