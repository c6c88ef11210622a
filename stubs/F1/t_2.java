// Stand-in for OkHttp's OkHttpClient.Builder: the settings of a client, starting from OkHttp's
// defaults. u_2 builds the real OkHttpClient from them.
package F1;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public final class t_2 {
    public Dispatcher a;
    public ConnectionPool b;
    public final List<Interceptor> c = new ArrayList<>();
    public final List<Interceptor> d_2 = new ArrayList<>();
    public EventListener.Factory e;
    public boolean f;
    public Authenticator g;
    public CookieJar h;
    public boolean i;
    public boolean j;
    public Cache k;
    public Dns l;
    public Proxy m;
    public ProxySelector n;
    public Authenticator o;
    public SocketFactory p;
    public SSLSocketFactory q;
    public X509TrustManager r;
    public List<ConnectionSpec> s;
    public HostnameVerifier t;
    public List<Protocol> u;
    public CertificatePinner v;
    public int w;
    public int x;
    public int y;
    public int z;
    public int A;
    /** Routes learned by the client; cleared when its TLS settings change. */
    public Object B;
    public long C;

    public t_2() {
        OkHttpClient d = new OkHttpClient();
        a = d.dispatcher();
        b = d.connectionPool();
        e = d.eventListenerFactory();
        f = d.retryOnConnectionFailure();
        g = d.authenticator();
        h = d.cookieJar();
        i = d.followRedirects();
        j = d.followSslRedirects();
        k = d.cache();
        l = d.dns();
        m = d.proxy();
        n = d.proxySelector();
        o = d.proxyAuthenticator();
        p = d.socketFactory();
        q = d.sslSocketFactory();
        r = d.x509TrustManager();
        s = d.connectionSpecs();
        t = d.hostnameVerifier();
        u = d.protocols();
        v = d.certificatePinner();
        w = d.callTimeoutMillis();
        x = d.connectTimeoutMillis();
        y = d.readTimeoutMillis();
        z = d.writeTimeoutMillis();
        A = d.pingIntervalMillis();
        C = d.minWebSocketMessageToCompress();
    }

    /** Sets the TLS socket factory and the trust manager that checks its servers. */
    public void a(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        if (sslSocketFactory != q || trustManager != r) {
            B = null;
        }
        q = sslSocketFactory;
        r = trustManager;
    }
}
