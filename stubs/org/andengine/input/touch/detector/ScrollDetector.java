/*
 * Stand-in for AndEngine GLES2's ScrollDetector (stubs/ holds a plain stand-in for the engine): follows the finger
 * that went down and reports each move as scroll started, scroll, then scroll finished when it lifts.
 */
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public abstract class ScrollDetector {

	public interface IScrollDetectorListener {

		void onScrollStarted(ScrollDetector scollDetector, int pointerID, float distanceX, float distanceY);

		void onScroll(ScrollDetector scollDetector, int pointerID, float distanceX, float distanceY);

		void onScrollFinished(ScrollDetector scollDetector, int pointerID, float distanceX, float distanceY);
	}

	private final IScrollDetectorListener mListener;
	private boolean mEnabled = true;
	private boolean mScrolling;
	private int mPointerID = -1;
	private float mLastX, mLastY;

	protected ScrollDetector(IScrollDetectorListener listener) {
		mListener = listener;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	protected abstract float getX(TouchEvent touchEvent);

	protected abstract float getY(TouchEvent touchEvent);

	public void onTouchEvent(TouchEvent touchEvent) {
		if (!mEnabled || (!touchEvent.isActionDown() && touchEvent.getPointerID() != mPointerID)) {
			return;
		}
		float x = getX(touchEvent), y = getY(touchEvent);
		switch (touchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			mPointerID = touchEvent.getPointerID();
			mScrolling = false;
			break;
		case TouchEvent.ACTION_MOVE:
			if (mScrolling) {
				mListener.onScroll(this, mPointerID, x - mLastX, y - mLastY);
			} else {
				// The first move starts a scroll at once, with no minimum distance, unlike
				// AndEngine, whose detector waits until the finger has moved past a trigger
				// distance.
				mScrolling = true;
				mListener.onScrollStarted(this, mPointerID, x - mLastX, y - mLastY);
			}
			break;
		default:
			if (mScrolling) {
				mListener.onScrollFinished(this, mPointerID, x - mLastX, y - mLastY);
			}
			mScrolling = false;
			mPointerID = -1;
		}
		mLastX = x;
		mLastY = y;
	}
}
