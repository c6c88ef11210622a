// Stand-in for a ViewModel that AndroidX creates from an initializer.
package androidx.lifecycle;

public final class I_2 extends K_2 {
}
