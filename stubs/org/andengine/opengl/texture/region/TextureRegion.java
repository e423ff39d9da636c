/* Stand-in for AndEngine GLES2's TextureRegion (stubs/ holds a plain stand-in for the engine): a size, no pixels. */
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {

	private final float mWidth, mHeight;

	public TextureRegion(float width, float height) {
		mWidth = width;
		mHeight = height;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}
}
