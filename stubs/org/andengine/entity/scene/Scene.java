/*
 * Stand-in for AndEngine GLES2's Scene (stubs/ holds a plain stand-in for the engine; nothing is drawn). A touch
 * goes to the first touch area under it that takes it, then to the scene's listener. With binding on ACTION_DOWN,
 * the rest of that touch goes to the area that took its ACTION_DOWN, even one unregistered meanwhile.
 */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private final HashMap<Integer, ITouchArea> mBoundTouchAreas = new HashMap<Integer, ITouchArea>();
	private boolean mFrontToBack;
	private boolean mTouchAreaBindingOnActionDown;
	private IOnSceneTouchListener mOnSceneTouchListener;

	public void registerTouchArea(ITouchArea touchArea) {
		mTouchAreas.add(touchArea);
	}

	public void unregisterTouchArea(ITouchArea touchArea) {
		mTouchAreas.remove(touchArea);
	}

	/** The area registered last is offered a touch first. */
	public void setOnAreaTouchTraversalFrontToBack() {
		mFrontToBack = true;
	}

	/** A background only matters to a renderer, which this stand-in has not. */
	public void setBackgroundEnabled(boolean enabled) {
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
		mOnSceneTouchListener = listener;
	}

	public void setTouchAreaBindingOnActionDownEnabled(boolean enabled) {
		mTouchAreaBindingOnActionDown = enabled;
	}

	public boolean onSceneTouchEvent(TouchEvent touchEvent) {
		ITouchArea bound = mBoundTouchAreas.get(touchEvent.getPointerID());
		if (bound != null) {
			if (touchEvent.getAction() == TouchEvent.ACTION_UP || touchEvent.getAction() == TouchEvent.ACTION_CANCEL) {
				mBoundTouchAreas.remove(touchEvent.getPointerID());
			}
			touch(bound, touchEvent);
			return true;
		}
		int count = mTouchAreas.size();
		for (int i = 0; i < count; i++) {
			ITouchArea touchArea = mTouchAreas.get(mFrontToBack ? count - 1 - i : i);
			if (touchArea.contains(touchEvent.getX(), touchEvent.getY()) && touch(touchArea, touchEvent)) {
				if (mTouchAreaBindingOnActionDown && touchEvent.isActionDown()) {
					mBoundTouchAreas.put(touchEvent.getPointerID(), touchArea);
				}
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, touchEvent);
	}

	private static boolean touch(ITouchArea touchArea, TouchEvent touchEvent) {
		float[] local = touchArea.convertSceneToLocalCoordinates(touchEvent.getX(), touchEvent.getY());
		return touchArea.onAreaTouched(touchEvent, local[0], local[1]);
	}
}
