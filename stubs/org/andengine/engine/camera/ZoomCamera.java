/*
 * Stand-in for AndEngine GLES2's ZoomCamera (stubs/ holds a plain stand-in for the engine; nothing is drawn). It
 * keeps a centre, a zoom factor and bounds; with bounds enabled, the visible area (size over zoom) stays inside
 * them, centred where it is larger than they are.
 */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class ZoomCamera {

	private final float mWidth, mHeight;
	private float mCenterX, mCenterY;
	private float mZoomFactor = 1;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;
	private boolean mBoundsEnabled;
	private HUD mHUD;

	public ZoomCamera(float x, float y, float width, float height) {
		mWidth = width;
		mHeight = height;
		mCenterX = x + width / 2;
		mCenterY = y + height / 2;
	}

	public float getZoomFactor() {
		return mZoomFactor;
	}

	public void setZoomFactor(float zoomFactor) {
		mZoomFactor = zoomFactor;
		ensureInBounds();
	}

	public void offsetCenter(float x, float y) {
		mCenterX += x;
		mCenterY += y;
		ensureInBounds();
	}

	public void setBounds(float xMin, float yMin, float xMax, float yMax) {
		mBoundsXMin = xMin;
		mBoundsYMin = yMin;
		mBoundsXMax = xMax;
		mBoundsYMax = yMax;
		ensureInBounds();
	}

	public void setBoundsEnabled(boolean boundsEnabled) {
		mBoundsEnabled = boundsEnabled;
	}

	public float getBoundsXMin() {
		return mBoundsXMin;
	}

	/** Width in camera units, unzoomed: the surface's width. */
	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/** Left edge of the visible area in scene coordinates. */
	public float getXMin() {
		return mCenterX - mWidth / mZoomFactor / 2;
	}

	public float getYMin() {
		return mCenterY - mHeight / mZoomFactor / 2;
	}

	public HUD getHUD() {
		return mHUD;
	}

	public void setHUD(HUD hud) {
		mHUD = hud;
	}

	public void onUpdate(float secondsElapsed) {
		if (mHUD != null) {
			mHUD.onUpdate(secondsElapsed);
		}
	}

	private void ensureInBounds() {
		if (mBoundsEnabled) {
			mCenterX = limit(mCenterX, mBoundsXMin, mBoundsXMax, mWidth / mZoomFactor);
			mCenterY = limit(mCenterY, mBoundsYMin, mBoundsYMax, mHeight / mZoomFactor);
		}
	}

	private static float limit(float center, float min, float max, float visible) {
		if (max - min < visible) {
			return (min + max) / 2;
		}
		return Math.max(min + visible / 2, Math.min(max - visible / 2, center));
	}
}
