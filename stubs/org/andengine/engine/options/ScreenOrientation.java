/* Stand-in for AndEngine GLES2's ScreenOrientation (stubs/ holds a plain stand-in for the engine). */
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
