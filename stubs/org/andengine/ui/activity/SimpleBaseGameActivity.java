/*
 * Stand-in for AndEngine GLES2's SimpleBaseGameActivity (stubs/ holds a plain stand-in for the engine, which no
 * registry serves; nothing is drawn). It runs the engine's life cycle, turns the surface's touches into the
 * engine's TouchEvents and, while resumed, runs the engine's frames on the main thread.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SimpleBaseGameActivity extends Activity {

	private static final long FRAME_MILLIS = 16;

	protected Engine mEngine;

	private final FontManager mFontManager = new FontManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			// A fixed 0.016 s step runs on the main thread, whereas AndEngine times each real
			// frame on its own update thread.
			mEngine.onUpdate(FRAME_MILLIS / 1000f);
			mHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources();

	public abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		// Resources and scene are made here in onCreate, whereas AndEngine makes them after its GL
		// surface exists.
		onCreateResources();
		mEngine.setScene(onCreateScene());

		View surface = new View(this);
		surface.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mEngine.onTouch(event, v.getWidth(), v.getHeight());
				return true;
			}
		});
		setContentView(surface);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mHandler.postDelayed(mFrame, FRAME_MILLIS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mHandler.removeCallbacks(mFrame);
	}

	public Engine getEngine() {
		return mEngine;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}
}
