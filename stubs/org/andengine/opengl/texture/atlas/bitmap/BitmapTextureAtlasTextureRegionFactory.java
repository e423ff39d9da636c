/*
 * Stand-in for AndEngine GLES2's BitmapTextureAtlasTextureRegionFactory (stubs/ holds a plain stand-in for the
 * engine; nothing is drawn): a region of the asset image's size, read from its bounds, placed in the atlas. A
 * missing asset, or one that does not fit the atlas there, fails.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String assetBasePath) {
		sAssetBasePath = assetBasePath;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath,
			int x, int y) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(sAssetBasePath + assetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset " + sAssetBasePath + assetPath, e);
		}
		if (x + options.outWidth > atlas.getWidth() || y + options.outHeight > atlas.getHeight()) {
			throw new IllegalArgumentException(assetPath + " does not fit the atlas at " + x + "," + y);
		}
		return new TextureRegion(options.outWidth, options.outHeight);
	}
}
