/* Stand-in for AndEngine GLES2's FontManager (stubs/ holds a plain stand-in for the engine): no fonts to manage. */
package org.andengine.opengl.font;

public class FontManager {
}
