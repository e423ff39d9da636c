/*
 * Stand-in for AndEngine GLES2's Entity (stubs/ holds a plain stand-in for the engine; nothing is drawn): a node
 * with a position, scale, alpha and visibility, whose frame update goes through onManagedUpdate to its children.
 */
package org.andengine.entity;

import java.util.ArrayList;

public class Entity {

	protected boolean mVisible = true;
	protected float mX, mY;
	protected float mScaleX = 1, mScaleY = 1;
	private float mAlpha = 1;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();

	public Entity() {
	}

	public Entity(float x, float y) {
		mX = x;
		mY = y;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setX(float x) {
		mX = x;
	}

	public void setY(float y) {
		mY = y;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		mScaleX = scaleX;
		mScaleY = scaleY;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(float alpha) {
		mAlpha = alpha;
	}

	/** Colour only matters to a renderer, which this stand-in has not. */
	public void setColor(float red, float green, float blue) {
	}

	public void attachChild(Entity child) {
		child.mParent = this;
		mChildren.add(child);
	}

	public Entity getChildByIndex(int index) {
		return mChildren.get(index);
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public void detachSelf() {
		if (mParent != null) {
			mParent.mChildren.remove(this);
			mParent = null;
		}
	}

	public void onUpdate(float secondsElapsed) {
		onManagedUpdate(secondsElapsed);
	}

	protected void onManagedUpdate(float secondsElapsed) {
		for (int i = 0; i < mChildren.size(); i++) {
			mChildren.get(i).onUpdate(secondsElapsed);
		}
	}
}
