// Stand-in for OkHttp's Response: j the status code, l the headers, m the body (or null).
package F1;

import okhttp3.Response;

public final class y_2 {
    public final int j;
    public final o_2 l;
    public final A_2 m;

    public y_2(Response response) {
        j = response.code();
        l = new o_2(response.headers());
        m = response.body() == null ? null : new A_2(response.body());
    }
}
