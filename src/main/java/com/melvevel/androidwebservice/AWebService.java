package com.melvevel.androidwebservice;

import android.content.Context;

import com.melvevel.androidwebservice.dataobjects.Parameters;
import com.melvevel.androidwebservice.dataobjects.ResponseException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Base client of a web service: every call is an HTTP POST of the form fields "method", "key" and the call's
 * parameters; the reply body is the XStream XML of the result object, or (HTTP status other than 200) the error
 * message, which becomes a {@link ResponseException}.
 */
public abstract class AWebService {
	/**
	 * Form field names the service reads. The call's own parameters are added after these two, so
	 * a parameter with the same name is sent as a second field.
	 */
	private static final String PK_METHOD = "method";
	private static final String PK_KEY = "key";

	private final Context context;
	private final String wsURL;
	private final String key;
	private XStream xstream;

	public AWebService(Context context, String wsURL, String key) {
		this.context = context;
		this.wsURL = wsURL;
		this.key = key;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Called once per request, so each call gets a new DefaultHttpClient unless a subclass returns
	 * another client.
	 */
	protected HttpClient getHttpClient() {
		return new DefaultHttpClient();
	}

	/**
	 * Hook that runs once, before the first reply is parsed. Subclasses register their aliases and
	 * classes here.
	 */
	protected void xstreamConfiguration(XStream xstream) {
	}

	/**
	 * Lazy and synchronized, so the hook runs only once even when requests come from several
	 * threads.
	 */
	private synchronized XStream getXStream() {
		if(xstream == null) {
			xstream = new XStream(new PureJavaReflectionProvider());
			xstreamConfiguration(xstream);
		}
		return xstream;
	}

	public Object request(String method, Parameters params, String key) throws ClientProtocolException, IOException, ResponseException, ClassNotFoundException {
		List<NameValuePair> fields = new ArrayList<NameValuePair>();
		fields.add(new BasicNameValuePair(PK_METHOD, method));
		// A per-call key wins over the constructor's key. With neither, no "key" field is sent.
		String k = key != null ? key : this.key;
		if(k != null)
			fields.add(new BasicNameValuePair(PK_KEY, k));
		if(params != null) {
			for(Map.Entry<String, String> e : params.entrySet())
				fields.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		// the system property "circles.ws.url" points the client at another server (the local stand-in)
		HttpPost post = new HttpPost(System.getProperty("circles.ws.url", wsURL));
		post.setEntity(new UrlEncodedFormEntity(fields, "UTF-8"));
		HttpResponse response = getHttpClient().execute(post);
		int status = response.getStatusLine().getStatusCode();
		// A reply without an entity reads as the empty string.
		String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
		// Only 200 counts as success. Any other status, other 2xx included, becomes "HTTP
		// <status>: <body>".
		if(status != 200)
			throw new ResponseException("HTTP " + status + ": " + body);
		try {
			// The result's class is whatever the XML root names under the XStream configuration.
			return getXStream().fromXML(body);
		} catch (com.thoughtworks.xstream.XStreamException e) {
			// Parse errors become a ResponseException, so callers handle a single error type.
			throw new ResponseException("Bad response: " + e.getMessage());
		}
	}
}
