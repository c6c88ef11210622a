// Stand-in for OkHttp's OkHttpClient: keeps the settings of its t_2 and hands calls on to a real
// OkHttpClient built from them.
package F1;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

public final class u_2 {
    public final Dispatcher a;
    public final List<Interceptor> b;
    public final List<Interceptor> c;
    public final EventListener.Factory d_2;
    public final boolean e;
    public final Authenticator f;
    public final CookieJar g;
    public final boolean h;
    public final boolean i_2;
    public final Cache j;
    public final Dns k;
    public final Proxy l;
    public final ProxySelector m;
    public final Authenticator n;
    public final SocketFactory o;
    public final SSLSocketFactory p;
    public final X509TrustManager q;
    public final List<ConnectionSpec> r;
    public final HostnameVerifier s;
    public final List<Protocol> t;
    public final CertificatePinner u;
    public final int v;
    public final int w;
    public final int x;
    public final int y;
    public final int z;
    public final Object A;
    public final long B;
    public final ConnectionPool C;
    /** The real client that runs this client's calls. */
    public final OkHttpClient client;

    public u_2(t_2 builder) {
        a = builder.a;
        C = builder.b;
        b = List.copyOf(builder.c);
        c = List.copyOf(builder.d_2);
        d_2 = builder.e;
        e = builder.f;
        f = builder.g;
        g = builder.h;
        h = builder.i;
        i_2 = builder.j;
        j = builder.k;
        k = builder.l;
        l = builder.m;
        m = builder.n;
        n = builder.o;
        o = builder.p;
        p = builder.q;
        q = builder.r;
        r = builder.s;
        s = builder.t;
        t = builder.u;
        u = builder.v;
        v = builder.w;
        w = builder.x;
        x = builder.y;
        y = builder.z;
        z = builder.A;
        A = builder.B;
        B = builder.C;
        OkHttpClient.Builder real = new OkHttpClient.Builder().dispatcher(a).connectionPool(C)
                .eventListenerFactory(d_2).retryOnConnectionFailure(e).authenticator(f).cookieJar(g)
                .followRedirects(h).followSslRedirects(i_2).cache(j).dns(k).proxy(l).proxySelector(m)
                .proxyAuthenticator(n).socketFactory(o).sslSocketFactory(p, q).connectionSpecs(r)
                .hostnameVerifier(s).protocols(t).certificatePinner(u)
                .callTimeout(v, TimeUnit.MILLISECONDS).connectTimeout(w, TimeUnit.MILLISECONDS)
                .readTimeout(x, TimeUnit.MILLISECONDS).writeTimeout(y, TimeUnit.MILLISECONDS)
                .pingInterval(z, TimeUnit.MILLISECONDS).minWebSocketMessageToCompress(B);
        real.interceptors().addAll(b);
        real.networkInterceptors().addAll(c);
        client = real.build();
    }
}
