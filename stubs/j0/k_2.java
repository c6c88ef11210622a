// Stand-in for a listener interface of AndroidX's swipe-refresh layout that declares nothing the code calls.
package j0;

public interface k_2 {
}
