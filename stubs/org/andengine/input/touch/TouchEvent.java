/*
 * Stand-in for AndEngine GLES2's TouchEvent (stubs/ holds a plain stand-in for the engine): one pointer's action
 * at a point, with the surface's MotionEvent behind it.
 */
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {

	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

	private final int mAction, mPointerID;
	private float mX, mY;
	private final MotionEvent mMotionEvent;

	public TouchEvent(int action, int pointerID, float x, float y, MotionEvent motionEvent) {
		mAction = action;
		mPointerID = pointerID;
		mX = x;
		mY = y;
		mMotionEvent = motionEvent;
	}

	public int getAction() {
		return mAction;
	}

	public boolean isActionDown() {
		return mAction == ACTION_DOWN;
	}

	public int getPointerID() {
		return mPointerID;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void set(float x, float y) {
		mX = x;
		mY = y;
	}

	public MotionEvent getMotionEvent() {
		return mMotionEvent;
	}
}
