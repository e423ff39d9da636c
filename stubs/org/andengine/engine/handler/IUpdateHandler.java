/* Stand-in for AndEngine GLES2's IUpdateHandler (stubs/ holds a plain stand-in for the engine): called each frame. */
package org.andengine.engine.handler;

public interface IUpdateHandler {

	void onUpdate(float secondsElapsed);
}
