/*
 * Wraps the platform's default X.509 trust manager so that certificate checks use the system trust
 * store. Every check and the list of accepted issuers are passed straight through to it.
 */
package cn.alrovan.jar.game360.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 使用系统默认信任库校验证书
 */
class SystemTrustManager implements X509TrustManager {
	private final X509TrustManager delegate;

	SystemTrustManager() throws GeneralSecurityException {
		TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Passing a null KeyStore makes the factory load the default system trust store.
		factory.init((KeyStore) null);
		X509TrustManager found = null;
		// The factory may return several managers; the first X.509 one found is used.
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		// This exception escapes the constructor, and the TLS context setup that creates this
		// manager turns it into an IOException.
		if (found == null) {
			throw new GeneralSecurityException("No X509TrustManager available");
		}
		delegate = found;
	}

    @Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		delegate.checkClientTrusted(chain, authType);
    }

    @Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		delegate.checkServerTrusted(chain, authType);
    }

    @Override
	public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
