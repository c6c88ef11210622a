// Stand-in for AndroidX's ViewModelProvider.Factory.
package androidx.lifecycle;

import app.lifecycle.CreationParams;

public interface M_2 {
    K_2 t(Class modelClass, CreationParams extras);
}
