/* Stand-in for AndEngine GLES2's VertexBufferObjectManager (stubs/ holds a plain stand-in for the engine): no buffers to manage. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
