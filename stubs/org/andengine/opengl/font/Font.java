/*
 * Stand-in for AndEngine GLES2's Font (stubs/ holds a plain stand-in for the engine; nothing is drawn): the
 * typeface that FontFactory loaded. No glyphs are made, so load() has nothing to do.
 */
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {

	private final Typeface mTypeface;

	Font(Typeface typeface) {
		mTypeface = typeface;
	}

	public void load() {
	}
}
