/*
 * Stand-in for AndEngine GLES2's Sprite (stubs/ holds a plain stand-in for the engine; nothing is drawn): an
 * entity of its texture region's size that can be a touch area. It scales about its centre; Room's layers sit at
 * the origin, so its position is its place in the scene.
 */
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity implements ITouchArea {

	private float mWidth, mHeight;

	public Sprite(float x, float y, ITextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y);
		mWidth = textureRegion.getWidth();
		mHeight = textureRegion.getHeight();
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setSize(float width, float height) {
		mWidth = width;
		mHeight = height;
	}

	@Override
	public boolean contains(float x, float y) {
		float[] local = convertSceneToLocalCoordinates(x, y);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float x, float y) {
		return new float[] { (x - mX - mWidth / 2) / mScaleX + mWidth / 2,
				(y - mY - mHeight / 2) / mScaleY + mHeight / 2 };
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		return false;
	}
}
