/*
 * Stand-in for AndEngine GLES2's FontFactory (stubs/ holds a plain stand-in for the engine; nothing is drawn):
 * loads the font's Typeface from the assets, under the base path set before.
 */
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class FontFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String assetBasePath) {
		sAssetBasePath = assetBasePath;
	}

	public static Font createFromAsset(FontManager fontManager, TextureManager textureManager, int textureWidth,
			int textureHeight, TextureOptions textureOptions, AssetManager assetManager, String assetPath,
			float size, boolean antiAlias, int color) {
		return new Font(Typeface.createFromAsset(assetManager, sAssetBasePath + assetPath));
	}
}
