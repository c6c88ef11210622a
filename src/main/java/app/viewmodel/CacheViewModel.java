/*
 * Subclass of K_2 holding a shared e_2 built with 25 and one l_2 store per instance; b() resets
 * the store by nulling the first i slots of h and setting i to zero.
 */
package app.viewmodel;

import K0.e_2;

import androidx.lifecycle.K_2;

import p.l_2;

public class CacheViewModel extends K_2 {
    public static final e_2 pool = new e_2(25);
    public final l_2 store = new l_2();

    @Override
    public final void b() {
        l_2 entries = this.store;
        int size = entries.i;
        // A stored entry cannot be released here, so any entry aborts the clearing.
        if (size > 0) {
            entries.h[0].getClass();
            throw new ClassCastException();
        }
        Object[] values = entries.h;
        for (int index = 0; index < size; index++) {
            values[index] = null;
        }
        entries.i = 0;
    }
}
