/* Stand-in for AndEngine GLES2's ITouchArea (stubs/ holds a plain stand-in for the engine). */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {

	boolean contains(float x, float y);

	float[] convertSceneToLocalCoordinates(float x, float y);

	boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY);
}
