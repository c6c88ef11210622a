// Stand-in for AndroidX's SwipeRefreshLayout.OnChildScrollUpCallback: true refuses a pull.
package j0;

public interface j_2 {
    boolean a();
}
