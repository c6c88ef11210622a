/*
 * Robolectric tests that call the activity's web view client through shouldInterceptRequest with
 * hand-built requests. They check how packaged assets are served, how CORS preflights are
 * answered, how traffic is proxied through cached HTTP clients with its redirect and error
 * mapping, and how TLS trust works, either by skipping checks or by a downloaded BKS store. Two
 * MockWebServers on loopback serve the plain and TLS traffic, and setUp starts both before launch.
 * Each test enqueues responses in the order the proxied requests and trust-store fetches will use
 * them.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.vonlegohufvud.texttvsv.MainActivity;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebTrafficTest {
    /**
     * Requests under this prefix are answered from the app's packaged www files instead of the
     * network, as servesAssetsAndAnswersPreflight shows.
     */
    private static final String ASSETS = "https://appassets.androidplatform.net/assets/www/";
    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();
    private final HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
    private InetAddress loopback;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        loopback = InetAddress.getByName("127.0.0.1");
        // Must run before start; false keeps the server from acting as a tunnelling proxy, so
        // clients talk TLS to it directly.
        https.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
        http.start(loopback, 0);
        https.start(loopback, 0);
        // Launch comes last because its interceptor builds URLs from the plain server, which must
        // already be listening.
        activity = launch();
    }

    @After
    public void tearDown() throws Exception {
        http.shutdown();
        https.shutdown();
    }

    /** The running app, its base client reading for at most 1 s and finding the BKS host on the test's server. */
    private MainActivity launch() {
        // setup drives the activity through create, start and resume before the client is swapped
        // in.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The one-second read timeout keeps the NO_RESPONSE case in proxiesThroughCachedClients to
        // about a second.
        OkHttpClient.Builder t = new OkHttpClient.Builder().readTimeout(1, TimeUnit.SECONDS);
        t.addInterceptor(chain -> {
            Request r = chain.request();
            boolean bks = r.url().host().equals("truststore.example");
            // Only the trust-store host is rewritten, and only its encoded path is kept, so the
            // plain server sees /remote-trust-store.bks. All other requests reach the mock servers
            // unchanged.
            return chain.proceed(bks ? r.newBuilder().url(http.url(r.url().encodedPath())).build() : r);
        });
        // Set after setup but before the first send, so the interceptor and timeout are in place
        // for every request the test makes.
        a.trustStoreFetcher.baseClient = t.build();
        return a;
    }

    private static WebResourceResponse send(MainActivity a, String method, String url, String... headers) {
        Map<String, String> map = new HashMap<>();
        // Headers come as name, value pairs: an odd count throws at headers[i + 1], and a repeated
        // name keeps its last value.
        for (int i = 0; i < headers.length; i += 2) {
            map.put(headers[i], headers[i + 1]);
        }
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return map; }
        };
        // The client is called directly on the test thread with the view it is registered on, just
        // as the web view would call it for a subresource load.
        return shadowOf(a.webView).getWebViewClient().shouldInterceptRequest(a.webView, request);
    }

    private static String body(WebResourceResponse r) throws Exception {
        // Decodes with the platform default charset and throws if the response carries no data
        // stream.
        return new String(r.getData().readAllBytes());
    }

    private String secureUrl(String host) {
        // The host is a parameter so a test can reach the same TLS server under a name the
        // certificate does or does not cover.
        return "https://" + host + ":" + https.getPort() + "/s";
    }

    @Test
    public void servesAssetsAndAnswersPreflight() throws Exception {
        WebResourceResponse r = send(activity, "GET", ASSETS + "index.html");
        assertEquals("text/html", r.getMimeType());
        assertTrue(body(r).contains("<html"));
        // A missing file still gets a MIME type from its extension but no data, while the missing
        // .css below gets neither.
        r = send(activity, "GET", ASSETS + "missing.js");
        assertEquals("application/javascript", r.getMimeType());
        assertNull(r.getData());
        r = send(activity, "GET", ASSETS + "missing.css");
        assertNull(r.getMimeType());
        assertNull(r.getData());

        // The preflight is answered locally with CORS headers, and the request count at the end
        // proves nothing reached the server.
        r = send(activity, "OPTIONS", http.url("/api").toString());
        assertEquals(200, r.getStatusCode());
        assertEquals("*", r.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertTrue(r.getResponseHeaders().get("Access-Control-Allow-Headers").contains("x-use-custom-bks"));
        // The Date value must be in HTTP date form, which ends in GMT.
        assertTrue(r.getResponseHeaders().get("Date").endsWith(" GMT"));
        assertEquals(0, http.getRequestCount());
    }

    @Test
    public void proxiesThroughCachedClients() throws Exception {
        http.enqueue(new MockResponse().setHeader("ETag", "\"v1\"").setHeader("Content-Type", "text/html").setBody("hello"));
        WebResourceResponse r = send(activity, "GET", http.url("/a").toString());
        assertEquals(200, r.getStatusCode());
        assertEquals("OK", r.getReasonPhrase());
        assertEquals("text/html", r.getMimeType());
        assertEquals("\"v1\"", r.getResponseHeaders().get("ETag"));
        // Proxied responses get the permissive CORS header added alongside the server's own
        // headers.
        assertEquals("*", r.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertEquals("hello", body(r));

        // By default the redirect is followed: the 301 and the response for /b are both used, and
        // only the final body is returned.
        http.enqueue(new MockResponse().setResponseCode(301).setHeader("Location", "/b"));
        http.enqueue(new MockResponse().setBody("moved"));
        assertEquals("moved", body(send(activity, "GET", http.url("/r").toString())));
        // Default requests leave the client cache empty.
        assertTrue(activity.trustStoreFetcher.clients.isEmpty());

        // With redirects turned off, both 302 and 301 come back as a 204 with reason Bad, the
        // target is moved to x-location, and the blank ETag is dropped.
        for (int code : new int[] {302, 301}) {
            http.enqueue(new MockResponse().setResponseCode(code).setHeader("Location", "/c").setHeader("ETag", " "));
            r = send(activity, "GET", http.url("/r").toString(), "x-follow-redirects", "false");
            assertEquals(204, r.getStatusCode());
            assertEquals("Bad", r.getReasonPhrase());
            assertEquals("/c", r.getResponseHeaders().get("x-location"));
            assertNull(r.getResponseHeaders().get("ETag"));
        }
        // Both no-redirect requests shared one cached client.
        assertEquals(1, activity.trustStoreFetcher.clients.size());
        Object noRedirects = activity.trustStoreFetcher.clients.values().iterator().next();
        // The header value is matched without regard to case, so FALSE reuses the same client
        // instance.
        send(activity, "GET", http.url("/r").toString(), "x-follow-redirects", "FALSE");
        assertSame(noRedirects, activity.trustStoreFetcher.clients.values().iterator().next());

        // The server accepts the connection but never answers, so the one-second read timeout
        // expires and the client reports 408.
        http.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        assertEquals(408, send(activity, "GET", http.url("/slow").toString()).getStatusCode());
        int closed;
        // Binding and then closing a socket yields a port that nothing is listening on, so the
        // connection is refused and mapped to 503.
        try (ServerSocket socket = new ServerSocket(0, 1, loopback)) {
            closed = socket.getLocalPort();
        }
        assertEquals(503, send(activity, "GET", "http://127.0.0.1:" + closed + "/").getStatusCode());
    }

    @Test
    public void trustsAllOrTheCustomStore() throws Exception {
        https.enqueue(new MockResponse().setBody("secure"));
        // localhost is not in the certificate, so this succeeds only because x-strict-ssl false
        // skips the certificate and hostname checks.
        WebResourceResponse r = send(activity, "GET", secureUrl("localhost"), "x-strict-ssl", "false");
        assertEquals(200, r.getStatusCode());
        assertEquals("secure", body(r));

        http.enqueue(new MockResponse().setResponseCode(404));
        // Without that header the app still fetches the trust store, and the fetch's 404 turns
        // into a 500 for the page.
        r = send(activity, "GET", secureUrl("127.0.0.1"));
        assertEquals(500, r.getStatusCode());
        assertEquals("/remote-trust-store.bks", http.takeRequest().getPath());

        // A BKS store holding only the test certificate, so a loaded store trusts exactly the TLS
        // server.
        KeyStore store = KeyStore.getInstance("BKS");
        store.load(null, null);
        store.setCertificateEntry("test", cert.certificate());
        ByteArrayOutputStream bks = new ByteArrayOutputStream();
        store.store(bks, "<keystore-password>".toCharArray());
        // A new activity starts without the first one's fetch results.
        MainActivity fresh = launch();
        http.enqueue(new MockResponse().setResponseCode(500));
        // A failed fetch is not kept: the next request with the header fetches the store again.
        assertEquals(500, send(fresh, "GET", secureUrl("127.0.0.1"), "x-use-custom-bks", "true").getStatusCode());
        http.enqueue(new MockResponse().setBody(new Buffer().write(bks.toByteArray())));
        https.enqueue(new MockResponse().setBody("trusted"));
        https.enqueue(new MockResponse().setBody("retried"));
        // The fetched store now trusts the certificate for 127.0.0.1.
        assertEquals("trusted", body(send(fresh, "GET", secureUrl("127.0.0.1"), "x-use-custom-bks", "true")));
        // Once loaded, the store is reused even without the header, and no further fetch is made.
        assertEquals("retried", body(send(fresh, "GET", secureUrl("127.0.0.1"))));
        // Three fetches in all: the 404 for the first activity, then the 500 and the successful
        // one for the fresh activity.
        assertEquals(3, http.getRequestCount());
    }
}
