package com.zentero.framework;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientFactory {

	// A client with the given timeout that goes through the proxy when one is given.
	public HttpClient create(int timeout, String proxyHost, int proxyPort) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		if (proxyHost != null) {
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY,
					new HttpHost(proxyHost, proxyPort));
		}
		return new DefaultHttpClient(params);
	}
}
