/*
 * Loads a bitmap from a URL on a new background thread and shows it only if that URL is still the
 * view's latest source when decoding ends, so a slow earlier load cannot overwrite a newer image.
 */
package com.melvevel.circles.client.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** An ImageView that loads its image from a URL, off the main thread. */
public class WebImageView extends ImageView {
	private volatile String src;

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSrc(final String url) {
		this.src = url;
		// A null or empty URL still replaces src, so any pending load is discarded, but the
		// current image stays.
		if(url == null || url.length() == 0)
			return;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if(bitmap == null)
					return;
				post(new Runnable() {
					@Override
					public void run() {
						// Drops a stale result: with src set to A and then B, an A load that
						// finishes last is ignored.
						if(url.equals(src))
							setImageBitmap(bitmap);
					}
				});
			}
		}, "WebImageView").start();
	}

	private static Bitmap load(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection)new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// A non-200 status, any exception or undecodable data yields null, and setSrc then
			// leaves the image as it was.
			if(connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if(connection != null)
				connection.disconnect();
		}
	}
}
