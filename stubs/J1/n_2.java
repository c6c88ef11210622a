// Stand-in for OkHttp's RealCall: runs one request on a client.
package J1;

import F1.u_2;
import F1.w_2;
import F1.y_2;

import java.io.IOException;

public final class n_2 {
    private final u_2 client;
    private final w_2 request;

    public n_2(u_2 client, w_2 request) {
        this.client = client;
        this.request = request;
    }

    /** Executes the call and waits for the response. */
    public y_2 b() throws IOException {
        return new y_2(client.client.newCall(request.a).execute());
    }
}
