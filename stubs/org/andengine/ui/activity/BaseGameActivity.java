/*
 * Stand-in for AndEngine's BaseGameActivity, an android Activity. onCreate: the options, the
 * Engine (mEngine) with their camera, then onSetContentView (by default a RenderSurfaceView as
 * the whole content, kept in mRenderSurfaceView). The game is created once the first onResume
 * has returned, as the engine does when its surface is ready: a message on the main Looper runs
 * onCreateGame, then onGameCreated (isGameLoaded() is true from then on), and starts the engine.
 * Later resumes start the engine; every pause stops it; onDestroy stops it for good.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface, IRendererListener {

	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGameCreated;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mCreateGame = new Runnable() {
		@Override
		public void run() {
			BaseGameActivity.this.onCreateGame();
			BaseGameActivity.this.mGameCreated = true;
			BaseGameActivity.this.onGameCreated();
			BaseGameActivity.this.mEngine.start();
		}
	};

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final EngineOptions engineOptions = this.onCreateEngineOptions();
		this.mEngine = new Engine(engineOptions);
		this.onSetContentView();
	}

	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		this.setContentView(this.mRenderSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	/** Makes the game's resources and scene; the subclass says how. */
	protected abstract void onCreateGame();

	@Override
	protected void onResume() {
		super.onResume();
		if (!this.mGameCreated) {
			this.mHandler.post(this.mCreateGame);
		} else {
			this.mEngine.start();
		}
	}

	@Override
	protected void onPause() {
		// The RenderSurfaceView is not paused here, unlike AndEngine, which pauses it with the
		// activity.
		super.onPause();
		this.mHandler.removeCallbacks(this.mCreateGame);
		if (this.mGameCreated) {
			this.mEngine.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only stops the engine; AndEngine's onDestroy also destroys it and the game's resources.
		this.mEngine.stop();
	}

	public void onGameCreated() {
	}

	public boolean isGameLoaded() {
		return this.mGameCreated;
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return this.mEngine.getFontManager();
	}
}
