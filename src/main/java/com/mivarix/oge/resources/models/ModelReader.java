package com.mivarix.oge.resources.models;

import android.content.Context;

import com.mivarix.oge.resources.Resources;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a Model from a stream; materials and textures are looked up in the Resources.
 */
public abstract class ModelReader {

	public abstract Model loadModel(Context context, Resources resources, InputStream is);

	/**
	 * Any IOException on opening the asset becomes an IllegalArgumentException.
	 */
	public Model readFromAssetsFile(Context context, Resources resources, String assetFile) {
		try {
			// The stream is not closed here; loadModel receives it.
			return loadModel(context, resources, context.getAssets().open(assetFile));
		} catch (IOException e) {
			throw new IllegalArgumentException("Assets file: " + assetFile + " don't exist");
		}
	}
}
