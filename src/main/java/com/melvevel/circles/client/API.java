/*
 * Holds the process-wide objects the client views share: a SQLite-backed cache provider, the web
 * service client and an XStream instance. The views read and write cached responses as XML through
 * getCacheProvider and getXStream, and fetch fresh data through getCirclesWebService. Each getter
 * creates its object on the first call and returns that same object afterward.
 */
package com.melvevel.circles.client;

import android.content.Context;

import com.melvevel.circles.dataobjects.XStreamBuilder;
import com.melvevel.common.cache.ICacheProvider;
import com.melvevel.common.cache.SQLiteCacheProvider;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;
import com.thoughtworks.xstream.security.ArrayTypePermission;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class API {
	static final String WS_URL = "https://circles.example:8080/CirclesWebService/EntryPoint";
	private static ICacheProvider cacheProvider;
	private static CirclesWebService adsWebService;
	private static final String CACHE_DB_NAME = "circles.cache"; 
	
	public static ICacheProvider getCacheProvider(Context context) {
		if(cacheProvider == null) {
			cacheProvider = new SQLiteCacheProvider(context, CACHE_DB_NAME);
			// The cache is emptied once, when the provider is first created in a process, so
			// entries written by an earlier run of the process are not read back.
			cacheProvider.clear();
		}
		return cacheProvider;
	}
	
	/**
	 * The context and key from the first call are kept; later calls return that instance and
	 * ignore their own arguments.
	 */
	public static CirclesWebService getCirclesWebService(Context context, String key) {
		if(adsWebService == null) {
			adsWebService = new CirclesWebService(context, key);
		}
		return adsWebService;
	}
	public static CirclesWebService getCirclesWebService(Context context) {
		return getCirclesWebService(context, null);
	}

	private static XStream xstream;
	public static XStream getXStream() {
		if(xstream == null) {
			xstream = new XStream();
			xstream.processAnnotations(XStreamBuilder.getClassesWithAnnotations());
			restrictTypes(xstream);
		}
		return xstream;
	}

	/**
	 * Adding NoTypePermission.NONE first drops every earlier permission, so only what follows may
	 * be deserialized: null, primitives, arrays, Collection and Map subtypes, String, Date, the
	 * annotated data classes and any class under the dataobjects package or its subpackages.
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
}
