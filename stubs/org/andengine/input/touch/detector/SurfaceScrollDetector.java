/*
 * Stand-in for AndEngine GLES2's SurfaceScrollDetector (stubs/ holds a plain stand-in for the engine): scrolls in
 * surface pixels, which stay put while the camera moves.
 */
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

public class SurfaceScrollDetector extends ScrollDetector {

	public SurfaceScrollDetector(IScrollDetectorListener listener) {
		super(listener);
	}

	@Override
	protected float getX(TouchEvent touchEvent) {
		MotionEvent motionEvent = touchEvent.getMotionEvent();
		return motionEvent.getX(motionEvent.findPointerIndex(touchEvent.getPointerID()));
	}

	@Override
	protected float getY(TouchEvent touchEvent) {
		MotionEvent motionEvent = touchEvent.getMotionEvent();
		return motionEvent.getY(motionEvent.findPointerIndex(touchEvent.getPointerID()));
	}
}
