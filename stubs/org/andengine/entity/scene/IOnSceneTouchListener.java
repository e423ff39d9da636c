/* Stand-in for AndEngine GLES2's IOnSceneTouchListener (stubs/ holds a plain stand-in for the engine). */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {

	boolean onSceneTouchEvent(Scene scene, TouchEvent sceneTouchEvent);
}
