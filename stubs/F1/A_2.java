// Stand-in for OkHttp's ResponseBody: o() gives its source, and the source's l() its stream.
package F1;

import java.io.InputStream;

import okhttp3.ResponseBody;

public final class A_2 {
    private final ResponseBody body;

    public A_2(ResponseBody body) {
        this.body = body;
    }

    public A_2 o() {
        return this;
    }

    public InputStream l() {
        return body.byteStream();
    }
}
