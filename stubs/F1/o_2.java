// Stand-in for OkHttp's Headers.
package F1;

import okhttp3.Headers;

public final class o_2 {
    private final Headers headers;

    public o_2(Headers headers) {
        this.headers = headers;
    }

    /** The last value of the named header, or null. */
    public String a(String name) {
        return headers.get(name);
    }
}
