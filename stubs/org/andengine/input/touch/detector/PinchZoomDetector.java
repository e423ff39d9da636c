/*
 * Stand-in for AndEngine GLES2's PinchZoomDetector (stubs/ holds a plain stand-in for the engine): from a second
 * finger's down to a finger's up it reports the ratio of the two fingers' spread to their spread at the start.
 */
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

public class PinchZoomDetector {

	public interface IPinchZoomDetectorListener {

		void onPinchZoomStarted(PinchZoomDetector pinchZoomDetector, TouchEvent sceneTouchEvent);

		void onPinchZoom(PinchZoomDetector pinchZoomDetector, TouchEvent touchEvent, float zoomFactor);

		void onPinchZoomFinished(PinchZoomDetector pinchZoomDetector, TouchEvent touchEvent, float zoomFactor);
	}

	private final IPinchZoomDetectorListener mListener;
	private boolean mZooming;
	private float mStartSpread, mZoomFactor;

	public PinchZoomDetector(IPinchZoomDetectorListener listener) {
		mListener = listener;
	}

	public boolean isZooming() {
		return mZooming;
	}

	public void onTouchEvent(TouchEvent touchEvent) {
		MotionEvent motionEvent = touchEvent.getMotionEvent();
		switch (motionEvent.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (!mZooming && motionEvent.getPointerCount() == 2) {
				mZooming = true;
				mStartSpread = spread(motionEvent);
				mZoomFactor = 1;
				mListener.onPinchZoomStarted(this, touchEvent);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mZooming) {
				mZoomFactor = spread(motionEvent) / mStartSpread;
				mListener.onPinchZoom(this, touchEvent, mZoomFactor);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mZooming) {
				mZooming = false;
				mListener.onPinchZoomFinished(this, touchEvent, mZoomFactor);
			}
			break;
		}
	}

	private static float spread(MotionEvent motionEvent) {
		return (float) Math.hypot(motionEvent.getX(0) - motionEvent.getX(1), motionEvent.getY(0) - motionEvent.getY(1));
	}
}
