/* Stand-in for AndEngine GLES2's TextureOptions (stubs/ holds a plain stand-in for the engine): filtering only matters to a renderer. */
package org.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
}
