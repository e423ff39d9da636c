/*
 * Stand-in for AndEngine GLES2's Text (stubs/ holds a plain stand-in for the engine; nothing is drawn): it keeps
 * the text that it is given. Font, wrapping and blending only matter to a renderer, which this stand-in has not.
 */
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {

	private CharSequence mText;

	public Text(float x, float y, Font font, CharSequence text, int maxCharacters,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y);
		mText = text;
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(CharSequence text) {
		mText = text;
	}

	public void setBlendFunction(int sourceBlendFunction, int destinationBlendFunction) {
	}

	public void setAutoWrapWidth(float autoWrapWidth) {
	}

	public void setAutoWrap(AutoWrap autoWrap) {
	}
}
