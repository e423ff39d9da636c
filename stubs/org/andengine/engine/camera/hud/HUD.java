/*
 * Stand-in for AndEngine GLES2's HUD (stubs/ holds a plain stand-in for the engine; nothing is drawn): a scene
 * that stays fixed to the camera, so its touches come in camera coordinates.
 */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
