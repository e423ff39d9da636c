/*
 * Stand-in for AndEngine GLES2's BitmapTextureAtlas (stubs/ holds a plain stand-in for the engine; nothing is
 * drawn): an atlas of a size that holds no pixels, so clearing and loading it have nothing to do.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {

	private final int mWidth, mHeight;

	public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions textureOptions) {
		mWidth = width;
		mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void addEmptyTextureAtlasSource(int x, int y, int width, int height) {
	}

	public void load() {
	}
}
