/*
 * Runs HTTP requests through OkHttp and wraps every result or failure as a WebResourceResponse
 * with fixed CORS headers. Header values in the per-request map choose redirect and trust setup,
 * and clientFor turns them into a ClientOptions key that selects baseClient or a cached client. A
 * failed TLS handshake is retried once with a BKS trust store, which is itself downloaded through
 * fetch. baseClient and clients must be set before the first fetch.
 */
package app.network;

import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class TrustStoreFetcher {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss", Locale.US);

    /**
     * Clients built for non-default options, keyed by ClientOptions; clientFor adds entries and
     * nothing here removes them.
     */
    public HashMap clients;

    /**
     * Options that baseClient already meets; if this is null, equals never matches and every
     * request goes through the cache.
     */
    public ClientOptions defaultOptions;

    public OkHttpClient baseClient;

    /**
     * One TrustAllCertificates instance serves as both the socket factory's manager and the
     * builder's manager, and hostnames go to TrustAllHostnameVerifier.
     */
    public static void applyTrustAll(OkHttpClient.Builder builder) throws KeyManagementException, NoSuchAlgorithmException {
        TrustManager[] trustManagers = {new TrustAllCertificates()};
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, trustManagers, new SecureRandom());
        builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);
        builder.hostnameVerifier(new TrustAllHostnameVerifier());
    }

    /**
     * Downloads the BKS file through fetch with an empty map, so default options apply, and makes
     * it the only trust source; a 404 leaves the builder unchanged.
     */
    public final OkHttpClient.Builder applyCustomTrustStore(OkHttpClient.Builder builder) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        WebResourceResponse trustStoreResponse = fetch("https://truststore.example/remote-trust-store.bks", new HashMap());
        if (trustStoreResponse.getStatusCode() == 404) {
            return builder;
        }
        // fetch gives the reason phrase "OK" only for status 200, so any other status ends here,
        // including a 204 from a redirect.
        if (!trustStoreResponse.getReasonPhrase().equals("OK")) {
            throw new IllegalStateException("Could not fetch remote bks file: " + trustStoreResponse.getStatusCode());
        }
        KeyStore keyStore;
        try (InputStream data = trustStoreResponse.getData()) {
            keyStore = KeyStore.getInstance("BKS");
            keyStore.load(data, "<keystore-password>".toCharArray());
        }
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        X509TrustManager x509TrustManager = (X509TrustManager) trustManagers[0];
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
        builder.sslSocketFactory(sslContext.getSocketFactory(), x509TrustManager);
        return builder;
    }

    public final WebResourceResponse fetch(String url, Map map) {
        try {
            OkHttpClient client = clientFor(map);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Response response = client.newCall(requestBuilder.build()).execute();
            Headers headers = response.headers();
            HeaderMap headerMap = new HeaderMap();
            headerMap.put("Access-Control-Allow-Origin", "*");
            headerMap.put("Access-Control-Expose-Headers", "ETag, x-location");
            int statusCode = response.code();
            // Redirects are reported to the caller instead of being followed here.
            if (statusCode == 301 || statusCode == 302) {
                headerMap.put("x-location", headers.get("location"));
                statusCode = 204;
            }
            String etag = headers.get("ETag");
            // The ETag is copied only when it holds a non-whitespace character, so a value of
            // three spaces is dropped.
            if (etag != null && etag.length() != 0) {
                int length = etag.length();
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    if (!Character.isWhitespace(etag.charAt(index))) {
                        headerMap.put("ETag", etag);
                        break;
                    }
                    index++;
                }
            }
            String contentType = headers.get("content-type");
            if (contentType == null) {
                contentType = "text/plain";
            }
            // The reported encoding is the charset in the content type, so "text/html;
            // charset=ISO-8859-1" gives ISO-8859-1; without a charset, utf-8 is used.
            MediaType mediaType = MediaType.parse(contentType);
            Charset charset = mediaType != null ? mediaType.charset() : null;
            String contentEncoding = charset != null ? charset.name() : "utf-8";
            ResponseBody body = response.body();
            // The body stream is not read or closed here; whoever reads the WebResourceResponse
            // consumes it.
            return new WebResourceResponse(contentType, contentEncoding, statusCode, statusCode == 200 ? "OK" : "Bad", headerMap, body != null ? body.byteStream() : new EmptyInputStream());
        } catch (Exception e) {
            // Retry once with the custom trust store after a handshake failure.
            if ((e instanceof SSLHandshakeException) && !map.containsKey("x-use-custom-bks") && !url.equals("https://truststore.example/remote-trust-store.bks")) {
                // The caller's map is copied before the flag is added. The flag stops a second
                // retry, and the trust store URL is excluded because fetching it with the flag
                // would call applyCustomTrustStore, which fetches it again without end.
                HashMap retryHeaders = new HashMap(map);
                retryHeaders.put("x-use-custom-bks", "true");
                return fetch(url, retryHeaders);
            }
            HeaderMap errorHeaders = new HeaderMap();
            errorHeaders.put("Access-Control-Allow-Origin", "*");
            errorHeaders.put("Access-Control-Expose-Headers", "ETag, x-location");
            // Status follows the exception type: a timeout gives 408, a ConnectException gives
            // 503, and anything else gives 500, including setup errors from clientFor. The body is
            // the exception message, or "Unknown Error" when there is none.
            return new WebResourceResponse("text/plain", "utf-8", e instanceof SocketTimeoutException ? 408 : e instanceof ConnectException ? 503 : 500, e instanceof SocketTimeoutException ? "Request Timeout" : e instanceof ConnectException ? "Unavailable" : "Unknown exception", errorHeaders, new ByteArrayInputStream(Objects.toString(e.getMessage(), "Unknown Error").getBytes()));
        }
    }

    /**
     * Keys are read as exact lowercase strings and values are cast to String; missing values mean
     * follow redirects, strict SSL and no custom BKS.
     */
    public final OkHttpClient clientFor(Map map) {
        HashMap cachedClients = this.clients;
        ClientOptions clientOptions = new ClientOptions();
        boolean followRedirects = !"false".equalsIgnoreCase((String) map.get("x-follow-redirects"));
        clientOptions.followRedirects = followRedirects;
        boolean strictSsl = !"false".equalsIgnoreCase((String) map.get("x-strict-ssl"));
        clientOptions.strictSsl = strictSsl;
        boolean useCustomBks = "true".equalsIgnoreCase((String) map.get("x-use-custom-bks"));
        clientOptions.useCustomBks = useCustomBks;
        if (clientOptions.equals(this.defaultOptions)) {
            return this.baseClient;
        }
        OkHttpClient cachedClient = (OkHttpClient) cachedClients.get(clientOptions);
        if (cachedClient != null) {
            return cachedClient;
        }
        OkHttpClient.Builder builder = this.baseClient.newBuilder();
        // Both plain and HTTPS redirect following are turned off, so 301 and 302 reach fetch
        // unchanged.
        if (!followRedirects) {
            builder.followRedirects(false);
            builder.followSslRedirects(false);
        }
        try {
            // Switching strict SSL off takes precedence: the custom store is then not loaded even
            // when it is requested.
            if (!strictSsl) {
                applyTrustAll(builder);
            } else if (useCustomBks) {
                applyCustomTrustStore(builder);
            }
        } catch (Exception e) {
            // Checked setup errors become unchecked; fetch catches them and answers with 500.
            throw new IllegalStateException(e);
        }
        OkHttpClient client = builder.build();
        // A client is cached only after it builds successfully, so a failed setup is tried again
        // on the next request.
        cachedClients.put(clientOptions, client);
        return client;
    }
}
