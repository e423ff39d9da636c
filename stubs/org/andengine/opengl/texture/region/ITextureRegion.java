/* Stand-in for AndEngine GLES2's ITextureRegion (stubs/ holds a plain stand-in for the engine). */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {

	float getWidth();

	float getHeight();
}
