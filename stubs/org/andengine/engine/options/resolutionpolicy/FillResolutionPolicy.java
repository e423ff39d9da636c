/*
 * Stand-in for AndEngine GLES2's FillResolutionPolicy (stubs/ holds a plain stand-in for the engine): the camera
 * fills the whole surface, which is how Engine maps surface pixels to camera coordinates.
 */
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
