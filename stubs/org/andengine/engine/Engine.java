/*
 * Stand-in for AndEngine's Engine. It draws nothing; while running, its clock is a Handler on
 * the main Looper that posts itself every STEP_MILLIS, so whoever drives that Looper (the
 * device, or Robolectric advancing it) drives the game. Each tick, with the time measured since
 * the previous one: the touches queued since the last tick, the engine's update handlers (last
 * registered first), the camera (its HUD and chase entity), then the scene. Touches reach it
 * from the RenderSurfaceView only while running (those still queued when it stops are dropped)
 * and go to the camera's HUD first, then to the scene, in scene coordinates.
 */
package org.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {

	public static final long STEP_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private Scene mScene;
	private View mSurfaceView;
	private boolean mRunning;
	private long mLastTickMillis;

	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();

	private final SoundManager mSoundManager;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - Engine.this.mLastTickMillis) / 1000f;
			Engine.this.mLastTickMillis = now;
			Engine.this.onUpdate(secondsElapsed);
			if (Engine.this.mRunning) {
				Engine.this.mHandler.removeCallbacks(this);
				Engine.this.mHandler.postDelayed(this, STEP_MILLIS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
		this.mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public SoundManager getSoundManager() throws IllegalStateException {
		if (this.mSoundManager == null) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		}
		return this.mSoundManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public void setSurfaceView(final View pSurfaceView) {
		this.mSurfaceView = pSurfaceView;
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTickMillis = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, STEP_MILLIS);
		}
	}

	public void stop() {
		if (this.mRunning) {
			this.mRunning = false;
			this.mHandler.removeCallbacks(this.mTick);
			for (final TouchEvent touchEvent : this.mTouchEvents) {
				touchEvent.getMotionEvent().recycle();
			}
			this.mTouchEvents.clear();
		}
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/**
	 * This stub's onUpdate takes the elapsed time in seconds as a float, whereas AndEngine's
	 * Engine.onUpdate takes the elapsed nanoseconds as a long.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<TouchEvent> touchEvents = new ArrayList<TouchEvent>(this.mTouchEvents);
		this.mTouchEvents.clear();
		for (final TouchEvent touchEvent : touchEvents) {
			this.onTouchEvent(touchEvent);
			touchEvent.getMotionEvent().recycle();
		}

		for (int i = this.mUpdateHandlers.size() - 1; i >= 0; i--) {
			if (i < this.mUpdateHandlers.size()) {
				this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
			}
		}

		this.mCamera.onUpdate(pSecondsElapsed);
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	/** From the surface view: one TouchEvent per pointer the MotionEvent is about, queued for the next tick. */
	public boolean onTouch(final MotionEvent pMotionEvent) {
		if (!this.mRunning) {
			return false;
		}
		final int actionMasked = pMotionEvent.getActionMasked();
		switch (actionMasked) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				this.queueTouchEvent(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				this.queueTouchEvent(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_CANCEL:
				for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
					this.queueTouchEvent(pMotionEvent, i, actionMasked);
				}
				break;
			default:
				return false;
		}
		return true;
	}

	private void queueTouchEvent(final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction) {
		this.mTouchEvents.add(new TouchEvent(pMotionEvent.getX(pPointerIndex), pMotionEvent.getY(pPointerIndex), pAction, pMotionEvent.getPointerId(pPointerIndex), MotionEvent.obtain(pMotionEvent)));
	}

	private void onTouchEvent(final TouchEvent pSurfaceTouchEvent) {
		final Camera camera = this.mCamera;
		final int surfaceWidth = (this.mSurfaceView == null || this.mSurfaceView.getWidth() == 0) ? Math.round(camera.getCameraSceneWidth()) : this.mSurfaceView.getWidth();
		final int surfaceHeight = (this.mSurfaceView == null || this.mSurfaceView.getHeight() == 0) ? Math.round(camera.getCameraSceneHeight()) : this.mSurfaceView.getHeight();
		camera.convertSurfaceToSceneTouchEvent(pSurfaceTouchEvent, surfaceWidth, surfaceHeight);
		if (camera.getHUD() != null && camera.getHUD().onSceneTouchEvent(pSurfaceTouchEvent)) {
			return;
		}
		if (this.mScene != null) {
			this.mScene.onSceneTouchEvent(pSurfaceTouchEvent);
		}
	}
}
