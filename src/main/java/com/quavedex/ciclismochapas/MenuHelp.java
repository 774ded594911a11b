/*
 * Shows a full-screen help image in a fixed 800x480 landscape view, with an invisible touch area
 * in the lower-right corner that plays a click and ends the process. The engine calls
 * onCreateEngineOptions first to build the camera, then onCreateResources to load the textures and
 * sounds, then onCreateScene to build a pause overlay and the menu scene. Key presses and the
 * pause, resume and destroy callbacks attach or clear that overlay and stop or start the engine.
 * Sounds play through reproducirSonido only while musica is true.
 */
package com.quavedex.ciclismochapas;

import android.view.KeyEvent;

import java.io.IOException;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.debug.Debug;

public class MenuHelp extends SimpleBaseGameActivity {

	
	/**
	 * mScene is the root scene from onCreateScene; mSmoothCamera is created in
	 * onCreateEngineOptions and must exist before onCreateScene, because the pause CameraScene is
	 * built on it.
	 */
	private Scene mScene;
	private Camera mSmoothCamera;

	private Sprite menu;
	/**
	 * Of these, initMenuRectangles builds and registers back, the touch area over the lower-right
	 * corner of the help image.
	 */
	Rectangle soccer; Rectangle formula; Rectangle cycling; Rectangle hockey; Rectangle back;

	private ITextureRegion menuTextureRegion;
	private BitmapTextureAtlas menuTexture; TimerHandler timer;

	private ITextureRegion mPausedTextureRegion;
	private BitmapTextureAtlas mBitmapTextureAtlas;

	private CameraScene mPauseScene;
	private BitmapTextureAtlas flechaIzqTexture;
	Rectangle selSound;
	/**
	 * Gates every branch of reproducirSonido; while it is false, no call plays anything.
	 */
	boolean musica;

	private Sound golSound; private Sound tarjetaSound;
	private Sound paseSound;	
	private Sound chapaFuerteSound;
	private Sound chapaFlojoSound; private Sound balonSound;
	private Sound pitidoLargoSound; private Sound pitidoCortoSound;
	private Sound publico1; private Sound publico2;
	private Sound mMusic; private Sound corner; private Sound click;
	private Sound star1Sound; private Sound star3Sound;



	public void onCreateResources() {

		// The base path applies to each createFromAsset call after it, so "paused.png" and
		// "menuayuda.png" are looked up under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// paused.png is placed at 0,0, so it must fit inside this 256x128 atlas.
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 256, 128, TextureOptions.BILINEAR);		
		this.mBitmapTextureAtlas.load();
		this.mPausedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "paused.png", 0, 0);

		// The atlas has the same 800x480 size as the camera, so the help image can cover the whole
		// screen.
		this.menuTexture = new BitmapTextureAtlas(this.getTextureManager(),800, 480, TextureOptions.BILINEAR);
		this.menuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTexture, this, "menuayuda.png", 0, 0);
		this.menuTexture.load();

		// Each sound loads in its own try block, so one missing or unreadable file is logged and
		// leaves only that field null while the rest still load.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.golSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "gol.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.tarjetaSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "tarjeta.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.paseSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pase.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.chapaFuerteSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "chapa_fuerte.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.chapaFlojoSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "chapa_flojo.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.balonSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balon.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.pitidoCortoSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pitido_corto.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.pitidoLargoSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pitido_largo.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		} 
		try {
			this.publico1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "publico1.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.publico2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "publico2.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.corner = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "corner.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.click = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.star1Sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "1star.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.star3Sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "3stars.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

	}

	public Scene onCreateScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Built once here and reused: onKeyDown and onPause attach it as a child scene, and
		// onResume clears it.
		this.mPauseScene = new CameraScene(this.mSmoothCamera);

		// Centers the paused image; for example, a region 200 pixels wide gives x = (800 - 200) /
		// 2 = 300.
		final float centerX = (800 - mPausedTextureRegion.getWidth()) / 2;
		final float centerY = (480 - mPausedTextureRegion.getHeight()) / 2;
		final Sprite pausedSprite = new Sprite(centerX, centerY, mPausedTextureRegion, this.getVertexBufferObjectManager());
		this.mPauseScene.attachChild(pausedSprite);
		// With its background off, the paused game scene stays visible behind the sprite.
		this.mPauseScene.setBackgroundEnabled(false);

		this.mScene = new Scene();
		// Touches go to the front-most registered area first.
		this.mScene.setOnAreaTouchTraversalFrontToBack();

		mEngine.registerUpdateHandler(new FPSLogger());	
		// Must run after mScene is assigned, because initMenu attaches the sprite and touch area
		// to it.
		initMenu();

		return this.mScene; 
	}

	private void initMenu(){   	
		// Draws the help image stretched to the full 800x480 view from the top-left corner.
		menu = new Sprite(0, 0, 800, 480, menuTextureRegion, this.getVertexBufferObjectManager());
		mScene.attachChild(menu);
		initMenuRectangles();	
	}
	private void initMenuRectangles(){ 
		// Spans x 585 to 765 and y 390 to 510, so with a 480-high camera it reaches the bottom
		// edge of the screen.
		back = new Rectangle(585, 390, 180, 120, this.getVertexBufferObjectManager()){
			@Override 
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {	
				if (pSceneTouchEvent.isActionDown())
				{  
					// Id 11 is the click sound at volume 0.1; System.exit then ends the process
					// right away, on touch-down rather than release.
					reproducirSonido(11, 0.1f);
					System.exit(0);
				}  
				if (pSceneTouchEvent.isActionUp())
				{}
				// Returning true consumes both the down and the up event.
				return true;
			}
		};
		// Hidden so only the help image shows; its registration as a touch area is what makes it
		// receive touches.
		back.setVisible(false);
		mScene.registerTouchArea(back);
	}


	/**
	 * Maps an id to one loaded sound, sets that sound's volume and plays it; each id matches one
	 * branch and any other id does nothing. Some sounds scale the given volume: id 1 with volumen
	 * 0.5 plays at 0.1, id 2 at 0.2, id 8 at 0.25, while id 10 always uses 0.05.
	 */
	public void reproducirSonido(int sonido, float volumen) {

		if (musica) {

			if (sonido == 1){
				golSound.setVolume(volumen*0.2f);  
				golSound.play();
			} 
			if (sonido == 2){
				tarjetaSound.setVolume(0.4f*volumen);
				tarjetaSound.play();
			}
			if (sonido == 3){
				paseSound.setVolume(volumen*0.2f);
				paseSound.play();

			}
			if (sonido == 4){
				chapaFuerteSound.setVolume(volumen);
				chapaFuerteSound.play();
			}
			if (sonido == 5){
				chapaFlojoSound.setVolume(volumen);
				chapaFlojoSound.play();
			}
			if (sonido == 6){
				balonSound.setVolume(volumen);
				balonSound.play();
			}
			if (sonido == 7){
				pitidoCortoSound.setVolume(volumen); 
				pitidoCortoSound.play();
			}
			if (sonido == 8){
				pitidoLargoSound.setVolume(volumen*0.5f);

				pitidoLargoSound.play();
			}
			if (sonido == 9){
				// Draws random values but plays no sound
				Random random = new Random();
				random.nextInt(5);
				random.nextBoolean();
			} 
			if (sonido == 10){
				corner.setVolume(0.05f);
				corner.play();
			}
			if (sonido == 11){
				click.setVolume(volumen);
				click.play();
			}

			if (sonido == 12){
				star1Sound.setVolume(volumen);
				star1Sound.play();
			}
			if (sonido == 13){
				star3Sound.setVolume(volumen);
				star3Sound.play();
			}
		}
	}


	public void onGameCreated() {
		super.onGameCreated();
	}



	/**
	 * Handles only the down action of the menu, power and back keys. If the engine runs, the pause
	 * overlay is attached and updates stop: menu and power stop the engine, back stops it and ends
	 * the process. If the engine is stopped, the overlay is cleared and the engine restarted, so a
	 * second menu press resumes. Any other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if ((pKeyCode == KeyEvent.KEYCODE_MENU || pKeyCode == KeyEvent.KEYCODE_POWER || pKeyCode == KeyEvent.KEYCODE_BACK) && pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			if (this.mEngine != null && this.mEngine.isRunning()) {
				// In AndEngine's child-scene flags, false for draw keeps the game scene drawn
				// underneath, while true for update and touch freeze it and block its touches.
				this.mScene.setChildScene(this.mPauseScene, false, true, true);
				if(pKeyCode != KeyEvent.KEYCODE_BACK){
					System.gc();
					mScene.setIgnoreUpdate(true);
					mEngine.stop();
				}
				if(pKeyCode == KeyEvent.KEYCODE_BACK){
					System.gc();
					mScene.setIgnoreUpdate(true);
					if (mEngine != null && mEngine.isRunning()) 
						mEngine.stop();
					System.exit(0);
				}
			} else if(mScene != null){
				mScene.clearChildScene();
				mScene.setIgnoreUpdate(false);
				if (mEngine != null && !mEngine.isRunning()) 
					mEngine.start();
			}
			// Returning true keeps these keys from reaching the default activity handling.
			return true;
		} else {			
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// mScene and mPauseScene exist only once onCreateScene has run, so the check avoids
		// touching them before the game is loaded.
		if(isGameLoaded()){
			System.gc();
			mScene.setIgnoreUpdate(true);
			mScene.setChildScene(mPauseScene, false, true, true);
			if (mEngine != null && mEngine.isRunning()) mEngine.stop();
		}
	}


	/**
	 * Reverses onPause: once the game is loaded, removes the overlay, re-enables updates and
	 * starts the engine if it is stopped.
	 */
	protected synchronized void onResume() {
		if(this != null)
			super.onResume();
		System.gc();

		if(isGameLoaded()){
			mScene.clearChildScene();
			mScene.setIgnoreUpdate(false);
			if (mEngine != null) {
				if (!mEngine.isRunning()) 
					mEngine.start();
			}
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole process once the game has loaded.
		if(isGameLoaded()){
			System.exit(0);
		}
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		this.mSmoothCamera = new Camera(0, 0, 800, 480);
		// Full-screen, fixed landscape; RatioResolutionPolicy keeps the 800:480 shape when scaling
		// to the display.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(800, 480), this.mSmoothCamera);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		// Sound must be enabled here, or the SoundFactory loads in onCreateResources have no sound
		// manager to use.
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		return engineOptions;

	}

}
