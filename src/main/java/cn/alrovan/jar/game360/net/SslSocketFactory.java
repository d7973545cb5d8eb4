/*
 * Supplies TLS sockets to the Apache HTTP client. They come from one SSL context, created lazily,
 * that checks certificates against the system trust store through SystemTrustManager. Sockets that
 * are connected directly and sockets layered over an existing one both go through a handshake. The
 * peer name is then checked with the platform's default hostname verifier, and the socket is
 * closed if it fails. One shared instance is returned by getDefault.
 */
package cn.alrovan.jar.game360.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SslSocketFactory implements LayeredSocketFactory, SocketFactory {
	private static SocketFactory instance = new SslSocketFactory();
	/**
	 * Built on the first socket request and reused for every later socket.
	 */
	private SSLContext sslContext = null;

	public static SocketFactory getDefault() {
		return instance;
	}

	private static SSLContext createSslContext() throws IOException {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[] { new SystemTrustManager() },
					new SecureRandom());
			return context;
		} catch (Exception e) {
			// Setup failures, including a missing X.509 trust manager, are rethrown as
			// IOException, the type these socket methods declare.
			throw new IOException(e.getMessage());
		}
	}

	private SSLContext getSslContext() throws IOException {
		if (sslContext == null) {
			sslContext = createSslContext();
		}
		return sslContext;
	}

	private static void verifyHostname(SSLSocket socket, String host)
			throws IOException {
		// The handshake must complete first so that the session holds the peer certificates the
		// verifier checks.
		socket.startHandshake();
		SSLSession session = socket.getSession();
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host,
				session)) {
			socket.close();
			throw new SSLPeerUnverifiedException("Hostname " + host
					+ " not verified");
		}
	}

	@Override
	public Socket connectSocket(Socket socket, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
					throws IOException {
		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);
		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		// A socket passed in is reused and must be an SSLSocket, otherwise the cast fails.
		SSLSocket sslsock = (SSLSocket) ((socket != null) ? socket
				: createSocket());

		if ((localAddress != null) || (localPort > 0)) {
			// we need to bind explicitly
			if (localPort < 0)
				localPort = 0; // indicates "any"
			InetSocketAddress isa = new InetSocketAddress(localAddress,
					localPort);
			sslsock.bind(isa);
		}

		// The connection timeout applies only to connect; soTimeout is set afterwards and limits
		// later reads.
		sslsock.connect(remoteAddress, connTimeout);
		sslsock.setSoTimeout(soTimeout);
		verifyHostname(sslsock, host);
		return sslsock;
	}

	@Override
	public Socket createSocket() throws IOException {
		return getSslContext().getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Wraps an already connected socket; autoClose decides whether closing the TLS socket also
		// closes the one underneath.
		SSLSocket sslsock = (SSLSocket) getSslContext().getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		verifyHostname(sslsock, host);
		return sslsock;
	}

	@Override
	public boolean equals(Object another) {
		// Any two instances are treated as equal, which matches the class-based hashCode below.
		return (another != null) && another.getClass().equals(
				SslSocketFactory.class);
	}

	@Override
	public int hashCode() {
		return SslSocketFactory.class.hashCode();
	}

	@Override
	public boolean isSecure(Socket socket) {
		// Every socket from this factory is a TLS socket, so each one is reported as secure.
		return true;
	}
}
