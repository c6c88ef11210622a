// Stand-in for OkHttp's Request.Builder (a GET request).
package F1;

import okhttp3.Request;

public final class k_2 {
    final Request.Builder builder = new Request.Builder();

    /** The int is the constructor flag of the original; a GET builder needs none. */
    public k_2(int flags) {
    }

    public void r(String url) {
        builder.url(url);
    }
}
