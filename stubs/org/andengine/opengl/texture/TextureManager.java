/* Stand-in for AndEngine GLES2's TextureManager (stubs/ holds a plain stand-in for the engine): no textures to upload. */
package org.andengine.opengl.texture;

public class TextureManager {
}
