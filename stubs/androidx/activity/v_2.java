// Stand-in for AndroidX's OnBackPressedCallback, which the code only keeps in a field.
package androidx.activity;

public class v_2 {
}
