/*
 * Stand-in for AndEngine GLES2's EngineOptions (stubs/ holds a plain stand-in for the engine; nothing is drawn, so
 * full screen, orientation and resolution policy change nothing here; the manifest sets the orientation).
 */
package org.andengine.engine.options;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {

	private final ZoomCamera mCamera;

	public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation,
			FillResolutionPolicy resolutionPolicy, ZoomCamera camera) {
		mCamera = camera;
	}

	public ZoomCamera getCamera() {
		return mCamera;
	}
}
