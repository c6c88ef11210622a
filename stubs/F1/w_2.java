// Stand-in for OkHttp's Request.
package F1;

import okhttp3.Request;

public final class w_2 {
    public final Request a;

    public w_2(k_2 builder) {
        a = builder.builder.build();
    }
}
