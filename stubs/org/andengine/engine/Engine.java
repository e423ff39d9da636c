/*
 * Stand-in for AndEngine GLES2's Engine (stubs/ holds a plain stand-in for the engine; nothing is drawn). A frame
 * runs the update handlers, the scene and the camera's HUD; a touch goes to the HUD in camera coordinates, then to
 * the scene in scene coordinates, which follow the camera's centre and zoom.
 */
package org.andengine.engine;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class Engine {

	private final ZoomCamera mCamera;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private Scene mScene;

	public Engine(EngineOptions engineOptions) {
		mCamera = engineOptions.getCamera();
	}

	public ZoomCamera getCamera() {
		return mCamera;
	}

	public Scene getScene() {
		return mScene;
	}

	public void registerUpdateHandler(IUpdateHandler updateHandler) {
		mUpdateHandlers.add(updateHandler);
	}

	public void setScene(Scene scene) {
		mScene = scene;
	}

	public void onUpdate(float secondsElapsed) {
		for (IUpdateHandler updateHandler : mUpdateHandlers) {
			updateHandler.onUpdate(secondsElapsed);
		}
		mScene.onUpdate(secondsElapsed);
		mCamera.onUpdate(secondsElapsed);
	}

	/** The camera is stretched over the whole surface, as FillResolutionPolicy asks. */
	public void onTouch(MotionEvent event, int surfaceWidth, int surfaceHeight) {
		int index = event.getActionIndex();
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			action = TouchEvent.ACTION_DOWN;
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			action = TouchEvent.ACTION_UP;
		}
		float cameraX = event.getX(index) * mCamera.getWidth() / surfaceWidth;
		float cameraY = event.getY(index) * mCamera.getHeight() / surfaceHeight;
		TouchEvent touchEvent = new TouchEvent(action, event.getPointerId(index), cameraX, cameraY, event);
		if (mCamera.getHUD() != null && mCamera.getHUD().onSceneTouchEvent(touchEvent)) {
			return;
		}
		touchEvent.set(mCamera.getXMin() + cameraX / mCamera.getZoomFactor(),
				mCamera.getYMin() + cameraY / mCamera.getZoomFactor());
		mScene.onSceneTouchEvent(touchEvent);
	}
}
