/*
 * Client for the circles web service, built on AWebService, that sends two named requests. Both
 * request methods read the current market from the app's context, send its type name and app id as
 * the "market" and "app-id" parameters, and cast the deserialized response to the expected data
 * class. Its XStream hook allows the same set of types that API allows for the cache.
 */
package com.melvevel.circles.client;

import android.content.Context;

import com.melvevel.androidwebservice.AWebService;
import com.melvevel.androidwebservice.dataobjects.Parameters;
import com.melvevel.androidwebservice.dataobjects.ResponseException;
import com.melvevel.circles.dataobjects.AppSNData;
import com.melvevel.circles.dataobjects.AppsCirclesData;
import com.melvevel.circles.dataobjects.XStreamBuilder;
import com.melvevel.common.androidmarkets.AppsMarket;
import com.melvevel.common.androidmarkets.markets.AMarket;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;
import com.thoughtworks.xstream.security.ArrayTypePermission;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class CirclesWebService extends AWebService {

	/**
	 * Uses the service URL held in API.WS_URL.
	 */
	public CirclesWebService(Context context, String key) {
		super(context, API.WS_URL, key);
	}

	public CirclesWebService(Context context, String wsURL, String key) {
		super(context, wsURL, key);
	}
	
	@Override
	protected HttpClient getHttpClient() {
		return new DefaultHttpClient();
	}
	
	/**
	 * This key goes straight to request and is separate from the key given to the constructor. A
	 * response of any other type fails the cast with ClassCastException.
	 */
	public AppsCirclesData getAppsCirclesData(String key) throws ClientProtocolException, IOException, ResponseException, ClassNotFoundException {
		AMarket market = AppsMarket.getCurrentMarket(getContext());
		Parameters p = new Parameters();
		p.put("market", market.getMarketType().name());
		p.put("app-id", market.getAppId());
		return (AppsCirclesData)request("GetAppsCirclesData", p, key);
	}
	
	/**
	 * Sends the same market parameters as getAppsCirclesData, but with no key.
	 */
	public AppSNData getAppSNData() throws ClientProtocolException, IOException, ResponseException, ClassNotFoundException {
		AMarket market = AppsMarket.getCurrentMarket(getContext());
		Parameters p = new Parameters();
		p.put("market", market.getMarketType().name());
		p.put("app-id", market.getAppId());
		return (AppSNData)request("GetAppSNData", p, null);
	}

	/**
	 * Registers the data classes' annotations before restricting types, so responses map onto
	 * those classes and nothing outside the allowed list is built.
	 */
	@Override
	protected void xstreamConfiguration(XStream xstream) {
		xstream.processAnnotations(XStreamBuilder.getClassesWithAnnotations());
		restrictTypes(xstream);
	}

	/**
	 * Same rules as API.restrictTypes: NONE resets the permissions, then only null, primitives,
	 * arrays, Collection and Map subtypes, String, Date, the annotated classes and the dataobjects
	 * package tree are allowed.
	 */
	private static void restrictTypes(XStream xstream) {
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.addPermission(ArrayTypePermission.ARRAYS);
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		xstream.allowTypes(new Class[] { String.class, Date.class });
		xstream.allowTypes(XStreamBuilder.getClassesWithAnnotations());
		xstream.allowTypesByWildcard(new String[] { "com.melvevel.circles.dataobjects.**" });
	}
	
	public static final String PK_KEY = "key";
}
