package com.zentero.framework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpLoadThreadTest {
    private static SSLContext tls;
    private HttpsServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        if (tls == null) {
            // a self-signed certificate for 127.0.0.1, made once per run
            File ks = File.createTempFile("loopback", ".p12");
            ks.delete();
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore",
                    ks.getPath(), "-storepass", "secret", "-keyalg", "EC", "-dname", "CN=127.0.0.1",
                    "-ext", "san=ip:127.0.0.1").inheritIO().start().waitFor();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) {
                store.load(in, "secret".toCharArray());
            }
            ks.delete();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, "secret".toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(store);
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        }
        // the device trusts this server's certificate
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", ex -> {
            byte[] body = (ex.getRequestMethod() + ":" + ex.getRequestURI().getRawQuery() + ":"
                    + new String(ex.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        base = "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static Bundle load(HttpRequestMode mode, String url, boolean cancel) throws Exception {
        Bundle[] got = new Bundle[1];
        Handler handler = new Handler(Looper.getMainLooper(), m -> {
            got[0] = m.getData();
            return true;
        });
        HttpLoadThread thread = new HttpLoadThread(RuntimeEnvironment.getApplication(), handler, mode, url,
                Collections.singletonMap("q", "1 2"), null);
        if (cancel) {
            thread.cancel();
        }
        thread.start();
        thread.join(30000);
        shadowOf(Looper.getMainLooper()).idle();
        return got[0];
    }

    private static void assertResult(int state, String json, Bundle result) {
        assertEquals(state, result.getInt("state"));
        assertEquals(json, result.getString("json"));
    }

    @Test
    public void getPostUnreachableAndCancel() throws Exception {
        assertResult(1, "GET:q=1+2:", load(HttpRequestMode.GET, base, false));
        assertResult(1, "POST:null:q=1+2", load(HttpRequestMode.POST, base, false));
        int closedPort;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        assertResult(5, null, load(HttpRequestMode.GET, "https://127.0.0.1:" + closedPort + "/", false));
        assertResult(-1, null, load(HttpRequestMode.POST, base, true));
    }

    @Test
    public void untrustedCertificateAndNon200() throws Exception {
        assertResult(1, null, load(HttpRequestMode.GET, base + "missing", false));
        HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
        assertResult(2, null, load(HttpRequestMode.POST, base, false));
    }
}
