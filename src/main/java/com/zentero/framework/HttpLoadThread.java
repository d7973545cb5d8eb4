/*
 * Runs one HTTP request on its own thread and reports the outcome to a Handler as a Message whose
 * Bundle carries an int under "state" and the body text under "json". run picks the transport. On
 * a mobile WAP access point, isWapNetwork fills proxyHost and proxyPort, and a DefaultHttpClient
 * routed through that proxy does the request; otherwise doConnectionGet or doConnectionPost use
 * HttpsURLConnection. Every path that runs a request ends in one sendResult call. Another thread
 * may call cancel, which sets a volatile flag that is polled between steps and inside readStream,
 * and forces the state to -1.
 */
package com.zentero.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpLoadThread extends Thread {
	private Context context;
	private HttpRequestMode requestMode;
	private String url;
	/**
	 * Written by cancel on the caller's thread and read by this thread; volatile makes the write
	 * visible without locking.
	 */
	private volatile boolean cancelled;
	/**
	 * Raw maps whose entries are read as Map.Entry<String, String>, so a non-String value fails
	 * with a ClassCastException, which the generic catch turns into state 5. headers are applied
	 * only on the HttpsURLConnection paths.
	 */
	private Map params;
	private Map headers;
	private Handler handler;

	private static String logTag = "HttpLoadThread";
	/**
	 * Filled only by isWapNetwork and read only by the DefaultHttpClient paths.
	 */
	private String proxyHost;
	private int proxyPort;
	/**
	 * Milliseconds. connectTimeout goes to both transports, while readTimeout is set only on
	 * HttpsURLConnection.
	 */
	private static int connectTimeout = 20000;
	private static int readTimeout = 30000;

	public HttpLoadThread(Context context, Handler handler, HttpRequestMode requestMode, String url, Map params,Map headers) {
		this.context = context;
		this.requestMode = requestMode;
		this.url = url;
		this.params = params;
		this.headers=headers;
		this.handler = handler;
	}

	/**
	 * Reads in 1024-byte chunks and checks the cancel flag after each read. The bytes are decoded
	 * as UTF-8 only once all of them are collected, so a multi-byte character split across two
	 * chunks still decodes correctly. The streams are closed only when the end of input is reached
	 * normally.
	 */
	private String readStream(InputStream inStream) throws IOException, InterruptedException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte buffer[] = new byte[1024];
		int len;
		while ((len = inStream.read(buffer)) != -1) {
			if (cancelled) {
				throw new InterruptedException();
			}
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return new String(outStream.toByteArray(), "UTF-8");
	}

	// Spaces become %20, multi-byte characters are URL-encoded, single-byte ones stay as they are.
	private static String encodeUri(String s) throws UnsupportedEncodingException {
		// The "%20" sequences added below are plain ASCII, so the loop passes them through
		// unchanged. For example, "a b" becomes "a%20b", and 'é' (two bytes in UTF-8) becomes
		// "%C3%A9". Whether a character counts as single-byte is judged by the platform default
		// charset of getBytes().
		String uriEncode = s;
		LogUtil.d(logTag, "uriEncode = "+uriEncode);
		uriEncode = uriEncode.replaceAll(" ", "%20");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < uriEncode.length(); i++){
			char c = uriEncode.charAt(i);
			
			byte[] bytes = String.valueOf(c).getBytes();
			if (bytes == null || bytes.length <= 0) {
				throw new UnsupportedEncodingException();
			} else if (bytes.length == 1) {
				sb.append(c);
			} else {
				sb.append(URLEncoder.encode(new String(bytes),"UTF-8"));
			}
		}
		return sb.toString();
	}

	/**
	 * Receivers read the keys "state" and "json". json is null unless a 200 response body was
	 * fully read.
	 */
	private void sendResult(final int stateCode, final String json) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("state", stateCode);
		bundle.putString("json", json);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	// Detects a mobile WAP access point and sets the carrier's proxy for it.
	private boolean isWapNetwork() {
		// Only an available mobile network with extra info can qualify. Access point names ending
		// in "wap" other than the ones listed below still return true, but leave proxyHost and
		// proxyPort unchanged.
		boolean result = false;
		NetworkInfo ni = HttpCreater.getNetworkInfo(context);
		if (ni != null && ni.isAvailable()) {
			if (ni.getType() == ConnectivityManager.TYPE_MOBILE
					&& ni.getExtraInfo() != null) {
				String type = ni.getExtraInfo().toLowerCase();
				LogUtil.d("type", "ni.getType() =" + type);
				if (type.equals("cmwap") || type.equals("uniwap")
						|| type.equals("3gwap")) {
					proxyHost = "10.0.0.172";
					proxyPort = 80;
				} else if (type.equals("ctwap")) {
					proxyHost = "10.0.0.200";
					proxyPort = 80;
				}
				result = type.endsWith("wap");
			}
		}
		return result;
	}

	private void doHttpPost() {
		// State starts at 1 and stays 1 both for success and for a non-200 status, which the
		// caller tells apart by json being null. The catches set 5 for unknown host, socket or
		// other errors, 3 for timeout, 2 for other I/O errors and 4 for null pointers.
		int stateCode = 1;
		String responseStr = null;
		DefaultHttpClient httpclient = null;
		try {
			httpclient = (DefaultHttpClient) new HttpClientFactory()
					.create(connectTimeout, proxyHost, proxyPort);
			// Sets the proxy as the client's default route, in addition to handing it to the
			// factory.
			HttpHost proxy = new HttpHost(proxyHost, proxyPort);
			httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
			if (cancelled) {
				throw new InterruptedException();
			}
			// The URL goes through encodeUri, while the parameters are form-encoded by
			// UrlEncodedFormEntity in UTF-8, so their values are not encoded twice.
			HttpPost httpPost = new HttpPost(encodeUri(url));
			httpPost.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			httpPost.setHeader("Charset", "UTF-8");
			if (params != null && !params.isEmpty()) {
				List<NameValuePair> names = new ArrayList<NameValuePair>();
				Iterator<Map.Entry<String, String>> iterator = params.entrySet()
						.iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> pair = iterator.next();
					names.add(new BasicNameValuePair(pair.getKey(), pair.getValue()));
				}
				httpPost.setEntity(new UrlEncodedFormEntity(names, "utf-8"));
			}
			HttpResponse response = httpclient.execute(httpPost);
			if (response != null) {
				int responseCode = response.getStatusLine().getStatusCode();
				if (cancelled) {
					throw new InterruptedException();
				}
				LogUtil.d(logTag, "httpclient--post--StateCode=" + responseCode);
				if (responseCode == 200) {
					InputStream inputStream = response.getEntity().getContent();
					if (inputStream != null) {
						responseStr = readStream(inputStream);
						LogUtil.d(logTag, "httpclient--post--response:"
								+ responseStr);
					}
				}
			}
		} catch (InterruptedException e1) {
			LogUtil.e(logTag, "取消线程");
		} catch (UnknownHostException ue) {
			stateCode = 5;
			LogUtil.e(logTag, "UnknownHostException", ue);
		} catch (SocketException se) {
			stateCode = 5;
			LogUtil.e(logTag, "SocketException", se);
		} catch (SocketTimeoutException ste) {
			stateCode = 3;
			LogUtil.e(logTag, "SocketTimeoutException", ste);
		} catch (IOException ie) {
			stateCode = 2;
			LogUtil.e(logTag, "IOException", ie);
		} catch (NullPointerException npe) {
			stateCode = 4;
			LogUtil.e(logTag, "NullPointerException", npe);
		} catch (Exception e) {
			stateCode = 5;
			LogUtil.e(logTag, "Exception", e);
		} finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
			// Cancellation overrides whatever state was reached, even after a full successful
			// read, so the receiver sees -1.
			if (cancelled) {
				stateCode = -1;
			}
		}
		sendResult(stateCode, responseStr);
	}

	private void doConnectionGet() {
		int stateCode = 1;
		String responseStr = null;
		HttpsURLConnection urlConnection = null;
		URL url;
		try {
			// The query is built as key=value pairs joined by '&', in map iteration order. Only
			// values are URL-encoded. For example, {a=1, b=x y} gives "?a=1&b=x+y", and
			// deleteCharAt removes the trailing '&'.
			StringBuilder sb = new StringBuilder(this.url);
			if (params != null && !params.isEmpty()) {
				sb.append("?");
				Iterator<Map.Entry<String, String>> iterator = params.entrySet()
						.iterator();
				while (iterator.hasNext()) {
					Entry<String, String> entry = iterator.next();
					sb.append(entry.getKey()).append("=")
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"))
							.append("&");
				}
				sb.deleteCharAt(sb.length() - 1);
			}
			url = new URL(sb.toString());
			LogUtil.d(logTag, "connection--get--Url=" + url.toString());
			// Runs only below API level 8, before the connection is opened.
			if (Build.VERSION.SDK_INT < 8) {
				LogUtil.d(logTag, "小于2.2");
				CompatHelper.applyLegacySettings();
			}
			// The cast requires an https URL. Any other connection type throws ClassCastException
			// and ends with state 5.
			urlConnection = (HttpsURLConnection) url.openConnection();
			// The flag is checked again before connecting and after the status line, so a cancel
			// during setup skips the network call. A read that is already blocked still runs until
			// it returns or times out.
			if (cancelled) {
				throw new InterruptedException();
			}
			urlConnection.setRequestMethod("GET");
			urlConnection.setConnectTimeout(connectTimeout);
			urlConnection.setReadTimeout(readTimeout);
			urlConnection.setDoOutput(false);
			if (headers != null && !headers.isEmpty()) {
				Iterator<Map.Entry<String, String>> iterator = headers.entrySet()
						.iterator();
				while (iterator.hasNext()) {
					Entry<String, String> entry = iterator.next();
					urlConnection.setRequestProperty(entry.getKey(),
							entry.getValue());
				}
			}
			if (cancelled) {
				throw new InterruptedException();
			}
			urlConnection.connect();
			int responseCode = urlConnection.getResponseCode();
			LogUtil.d(logTag, "connection--get--StateCode=" + responseCode);
			// Only a 200 status reads the body. Any other status leaves responseStr null and the
			// state at 1.
			if (responseCode == 200) {
				responseStr = readStream(urlConnection.getInputStream());
				LogUtil.d(logTag, "connection--get--response:" + responseStr);
			}
		}catch (InterruptedException e1) {
			LogUtil.e(logTag, "取消线程");
		}catch (UnknownHostException ue) {
			stateCode = 5;
			LogUtil.e(logTag, "UnknownHostException", ue);
		} catch (SocketException se) {
			stateCode = 5;
			LogUtil.e(logTag, "SocketException", se);
		} catch (SocketTimeoutException ste) {
			stateCode = 3;
			LogUtil.e(logTag, "SocketTimeoutException", ste);
		} catch (SSLHandshakeException sle) {
			String str = sle.getMessage();
			if (str.contains("current time") && str.contains("validation time")){
				stateCode = 6;
			}else {
				stateCode = 2;
			}
			LogUtil.e(logTag, "SSLHandshakeException", sle);
		} catch (IOException ie) {
			stateCode = 2;
			LogUtil.e(logTag, "IOException", ie);
		} catch (NullPointerException npe) {
			stateCode = 4;
			LogUtil.e(logTag, "NullPointerException", npe);
		} catch (Exception e) {
			stateCode = 5;
			LogUtil.e(logTag, "Exception", e);
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (cancelled) {
				stateCode = -1;
			}
		}
		sendResult(stateCode, responseStr);
	}

	private void doConnectionPost() {
		int stateCode = 1;
		String responseStr = null;
		HttpsURLConnection urlConnection = null;
		// The form body uses the same key=value& encoding as the GET query, but without the
		// leading '?'.
		StringBuilder sb = new StringBuilder();
		URL url;
		try {
			if (params != null && !params.isEmpty()) {
				Iterator<Map.Entry<String, String>> iterator = params.entrySet()
						.iterator();
				while (iterator.hasNext()) {
					Entry<String, String> entry = iterator.next();
					sb.append(entry.getKey()).append("=")
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"))
							.append("&");
				}
				sb.deleteCharAt(sb.length() - 1);
			}
			if (Build.VERSION.SDK_INT < 8) {
				LogUtil.d(logTag, "小于2.2");
				CompatHelper.applyLegacySettings();
			}
			url = new URL(this.url);
			LogUtil.d(logTag, "connection--post--url=" + this.url);
			urlConnection = (HttpsURLConnection) url.openConnection();
			if (cancelled) {
				throw new InterruptedException();
			}
			urlConnection.setRequestMethod("POST");
			urlConnection.setConnectTimeout(connectTimeout);
			urlConnection.setReadTimeout(readTimeout);
			urlConnection.setDoOutput(true);
			// Request properties must be set before the output stream connects.
			if (headers != null && !headers.isEmpty()) {
				Iterator<Map.Entry<String, String>> iterator = headers.entrySet()
						.iterator();
				while (iterator.hasNext()) {
					Entry<String, String> entry = iterator.next();
					urlConnection.setRequestProperty(entry.getKey(),
							entry.getValue());
				}
			}
			// getOutputStream opens the connection implicitly, so the method, timeouts and headers
			// above must already be set. The body is written as UTF-8 bytes.
			urlConnection.getOutputStream().write(
					sb.toString().getBytes("UTF-8"));
			LogUtil.d(logTag, "connection--post--data=" + sb.toString());
			if (cancelled) {
				throw new InterruptedException();
			}
			// getResponseCode sends the request and waits for the status line, so the read timeout
			// applies from here.
			int responseCode = urlConnection.getResponseCode();
			LogUtil.d(logTag, "connection--post--StateCode=" + responseCode);
			if (responseCode == 200) {
				responseStr = readStream(urlConnection.getInputStream());
				LogUtil.d(logTag, "connection--post--response:" + responseStr);
			}
		} catch (InterruptedException e) {
			LogUtil.e(logTag, "取消线程");
		} catch (UnknownHostException ue) {
			stateCode = 5;
			LogUtil.e(logTag, "UnknownHostException", ue);
		} catch (SocketException se) {
			stateCode = 5;
			LogUtil.e(logTag, "SocketException", se);
		} catch (SocketTimeoutException ste) {
			stateCode = 3;
			LogUtil.e(logTag, "SocketTimeoutException", ste);
		} catch (SSLHandshakeException sle) {
			String str = sle.getMessage();
			if (str.contains("current time") && str.contains("validation time")){
				stateCode = 6;
			}else {
				stateCode = 2;
			}
			LogUtil.e(logTag, "SSLHandshakeException", sle);
		} catch (IOException ie) {
			stateCode = 2;
			LogUtil.e(logTag, "IOException", ie);
		} catch (NullPointerException npe) {
			stateCode = 4;
			LogUtil.e(logTag, "NullPointerException", npe);
		} catch (Exception e) {
			stateCode = 5;
			LogUtil.e(logTag, "Exception", e);
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (cancelled) {
				stateCode = -1;
			}
		}
		sendResult(stateCode, responseStr);
	}

	/**
	 * Only sets the flag. The thread itself is not interrupted, and the result message is still
	 * sent with state -1.
	 */
	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		// A requestMode other than GET or POST falls through both branches and sends no message.
		if (requestMode == HttpRequestMode.GET) {
			// isWapNetwork must run first because it fills the proxy fields that the
			// DefaultHttpClient paths read.
			if (isWapNetwork()) {
				int stateCode = 1;
				String responseStr = null;
				DefaultHttpClient httpclient = null;
				try {
					httpclient = (DefaultHttpClient) new HttpClientFactory()
							.create(connectTimeout, proxyHost, proxyPort);
					HttpHost proxy = new HttpHost(proxyHost, proxyPort);
					httpclient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
					if (cancelled) {
						throw new InterruptedException();
					}
					// The query is built as in doConnectionGet and then passed through encodeUri.
					// The already-encoded values are ASCII and pass through unchanged, while
					// spaces in the keys or the base URL become %20.
					StringBuilder sb = new StringBuilder(this.url);
					if (params != null && !params.isEmpty()) {
						sb.append("?");
						Iterator<Map.Entry<String, String>> iterator = params.entrySet()
								.iterator();
						while (iterator.hasNext()) {
							Entry<String, String> entry = iterator.next();
							sb.append(entry.getKey()).append("=")
									.append(URLEncoder.encode(entry.getValue(), "UTF-8"))
									.append("&");
						}
						sb.deleteCharAt(sb.length() - 1);
					}
					HttpGet httpGet = new HttpGet(encodeUri(sb.toString()));
					httpGet.setHeader("Content-Type",
							"application/x-www-form-urlencoded");
					httpGet.setHeader("Charset", "UTF-8");
					HttpResponse response = httpclient.execute(httpGet);
					if (response != null) {
						int responseCode = response.getStatusLine()
								.getStatusCode();
						if (cancelled) {
							throw new InterruptedException();
						}
						LogUtil.d(logTag, "httpclient--get--StateCode="
								+ responseCode);
						if (responseCode == 200) {
							InputStream inputStream = response.getEntity()
									.getContent();
							if (inputStream != null) {
								responseStr = readStream(inputStream);
								LogUtil.d(logTag, "httpclient--get--response:"
										+ responseStr);
							}
						}
					}
				} catch (InterruptedException e1) {
					LogUtil.e(logTag, "取消线程");
				} catch (UnknownHostException ue) {
					stateCode = 5;
					LogUtil.e(logTag, "UnknownHostException", ue);
				} catch (SocketException se) {
					stateCode = 5;
					LogUtil.e(logTag, "SocketException", se);
				} catch (SocketTimeoutException ste) {
					stateCode = 3;
					LogUtil.e(logTag, "SocketTimeoutException", ste);
				} catch (IOException ie) {
					stateCode = 2;
					LogUtil.e(logTag, "IOException", ie);
				} catch (NullPointerException npe) {
					stateCode = 4;
					LogUtil.e(logTag, "NullPointerException", npe);
				} catch (Exception e) {
					stateCode = 5;
					LogUtil.e(logTag, "Exception", e);
				} finally {
					if (httpclient != null) {
						httpclient.getConnectionManager().shutdown();
					}
					// As in the other paths, a cancel seen by the end replaces the state with -1
					// before the single sendResult below.
					if (cancelled) {
						stateCode = -1;
					}
				}
				sendResult(stateCode, responseStr);
			} else {
				doConnectionGet();
			}
		} else if (requestMode == HttpRequestMode.POST) {
			if (isWapNetwork()) {
				doHttpPost();
			} else {
				doConnectionPost();
			}

		}
	}
}
