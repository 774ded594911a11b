package com.quavedex.ciclismochapas;
import android.view.KeyEvent;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import java.lang.reflect.Array;
import java.util.Random;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class Carrera28p extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {

	// ===========================================================
	// Fields
	// ===========================================================

	boolean jugando = false;

	int[] anchoObjetivos;

	Line[] fuerasDer;
	Line[] fuerasIzq;

	Line[] meta;

	private Sprite[] poste;

	private ITextureRegion posteTextureRegion;

	private CameraScene mPauseScene;
	
	private Scene mScene;

	private PhysicsWorld mPhysicsWorld;

	Body[] fuerasDerBody;
	Body[] fuerasIzqBody;

	Etapas etapa;

	Line[][] puertos;
	int[] objetivoPuertos;

	Line[][] volantes;
	int[] objetivoVolantes;

	// ===========================================================
	// Methods
	// ===========================================================

	private void initRacetrackBorders() {

		// There is one width per objective, taken from the straight-line distance between the
		// objective's first point and its center.
		anchoObjetivos = new int[etapa.getNumObjetivos()];
		float cateto1;
		float cateto2;
		float distance;
		int i,j;
		for (i = 0; i <= etapa.getNumObjetivos() - 1; i++) {
			cateto1 = Math.abs ( etapa.getObjetivos() [i].getPunto1().getX() - etapa.getObjetivos() [i].getPuntoCentro().getX());
			cateto2 = Math.abs (etapa.getObjetivos() [i].getPunto1().getY() - etapa.getObjetivos() [i].getPuntoCentro().getY());
			distance = (float) Math.sqrt ( cateto1*cateto1 + cateto2*cateto2);
			// Objectives at 200 or less are widened by 1.6 and farther ones by 1.5. Any result
			// above 280 is then cut by 10%, so 180 becomes 288 and ends at 259.
			if (distance > 200)
				distance = distance * 1.5f;
			else
				distance = distance * 1.6f;
			if (distance > 280){
				System.out.println ("zona añadida: "+i+", Distance:"+distance);
				distance = distance * 0.9f;
			}
			// Each width is a whole number of pixels. For example, a distance of 250 becomes 375,
			// is over 280, is scaled to 337.5 and is stored as 338. A distance of 150 becomes 240
			// and is stored unchanged.
			anchoObjetivos [i] = Math.round ( distance );
		}

		// Each gate gets five lines: the original, then copies shifted left, up, right and down by
		// 10 pixels, which together draw a thicker mark.
		int[] puertoSize = { etapa.getNumPuertos(), 5 };

		puertos = (Line[][]) Array.newInstance(Line.class, puertoSize);
		objetivoPuertos = new int[etapa.getNumPuertos()];

		for (i = 0; i < etapa.getNumPuertos(); i++) {
			for (j = 0; j < 5; j++) {
				if (j == 0)
					puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(),
							etapa.getPuertos()[i].getY1(), etapa
									.getPuertos()[i].getX2(), etapa
									.getPuertos()[i].getY2(),
							this.getVertexBufferObjectManager());
				if (j == 1)
					puertos[i][j] = new Line(etapa.getPuertos()[i].getX1() - 10,
							etapa.getPuertos()[i].getY1(), etapa.getPuertos()[i]
									.getX2() - 10, etapa.getPuertos()[i].getY2(),
							this.getVertexBufferObjectManager());
				if (j == 2)
					puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(),
							etapa.getPuertos()[i].getY1() - 10, etapa
									.getPuertos()[i].getX2(), etapa
									.getPuertos()[i].getY2() - 10,
							this.getVertexBufferObjectManager());
				if (j == 3)
					puertos[i][j] = new Line(etapa.getPuertos()[i].getX1() + 10,
							etapa.getPuertos()[i].getY1(), etapa.getPuertos()[i]
									.getX2() + 10, etapa.getPuertos()[i].getY2(),
							this.getVertexBufferObjectManager());
				if (j == 4)
					puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(),
							etapa.getPuertos()[i].getY1() + 10, etapa
									.getPuertos()[i].getX2(), etapa
									.getPuertos()[i].getY2() + 10,
							this.getVertexBufferObjectManager());
				puertos[i][j].setLineWidth(5);
			}
			float distanceNew;
			int objetivo = 0;
			int objetivo2 = 0;
			// The starting value of 10000 works as "no match yet". A gate whose nearest candidate
			// is farther than that also keeps objective 0.
			distance = 10000;
			// nearest objective to the gate's first point
			for (j = 3; j < etapa.getNumObjetivos() - 4; j++) {
				cateto1 = Math.abs ( etapa.getObjetivos()[j].getPuntoCentro().getX() - etapa.getPuertos()[i].getX1());
				cateto2 = Math.abs ( etapa.getObjetivos()[j].getPuntoCentro().getY() - etapa.getPuertos()[i].getY1());
				distanceNew = (float) Math.sqrt ( cateto1*cateto1 + cateto2*cateto2);
				
				if (distanceNew < distance) {
					distance = distanceNew;
					objetivo = j;
					objetivo2 = objetivo;
				}
			}
			if (objetivo >= objetivo2)
				objetivoPuertos[i] = objetivo;
			else
				objetivoPuertos[i] = objetivo2;
		}

		// Sprint lines use the same five-line layout as the gates, shifted by 12 pixels instead of
		// 10.
		int[] volantesSize = { etapa.getNumVolantes(), 5 };

		volantes = (Line[][]) Array.newInstance(Line.class, volantesSize);
		objetivoVolantes = new int[etapa.getNumVolantes()];
		for (i = 0; i < etapa.getNumVolantes(); i++) {
			for (j = 0; j < 5; j++) {
				if (j == 0)
					volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(),
							etapa.getVolantes()[i].getY1(), etapa.getVolantes()[i]
									.getX2(), etapa.getVolantes()[i].getY2(),
							this.getVertexBufferObjectManager());
				if (j == 1)
					volantes[i][j] = new Line(
							etapa.getVolantes()[i].getX1() - 12,
							etapa.getVolantes()[i].getY1(), etapa.getVolantes()[i]
									.getX2() - 12, etapa.getVolantes()[i].getY2(),
							this.getVertexBufferObjectManager());
				if (j == 2)
					volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(),
							etapa.getVolantes()[i].getY1() - 12, etapa
									.getVolantes()[i].getX2(), etapa
									.getVolantes()[i].getY2() - 12,
							this.getVertexBufferObjectManager());
				if (j == 3)
					volantes[i][j] = new Line(etapa
							.getVolantes()[i].getX1() + 12, etapa
							.getVolantes()[i].getY1(), etapa.getVolantes()[i]
							.getX2() + 12, etapa.getVolantes()[i].getY2(),
							this.getVertexBufferObjectManager());
				if (j == 4)
					volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(),
							etapa.getVolantes()[i].getY1() + 12, etapa
									.getVolantes()[i].getX2(), etapa
									.getVolantes()[i].getY2() + 12,
							this.getVertexBufferObjectManager()); 
				volantes[i][j].setLineWidth(5);
			}
			float distanceNew;
			int objetivo = 0;
			int objetivo2 = 0;
			distance = 10000;
			// nearest objective to the sprint line's first point
			for (j = 3; j < etapa.getNumObjetivos() - 4; j++) {
				cateto1 = Math.abs ( etapa.getObjetivos()[j].getPuntoCentro().getX() - etapa.getVolantes()[i].getX1());
				cateto2 = Math.abs ( etapa.getObjetivos()[j].getPuntoCentro().getY() - etapa.getVolantes()[i].getY1());
				distanceNew = (float) Math.sqrt ( cateto1*cateto1 + cateto2*cateto2);
				
				if (distanceNew < distance) {
					distance = distanceNew;
					objetivo = j;
					objetivo2 = objetivo;
				}
			}
			if (objetivo >= objetivo2)
				objetivoVolantes[i] = objetivo;
			else
				objetivoVolantes[i] = objetivo2;
		}

		// -----------------
		// meta
		// ----------------

		meta = new Line[5];

		for (j = 0; j < 5; j++) {
			if (j == 0)
				meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta()
						.getY1(), etapa.getMeta().getX2(), etapa.getMeta()
						.getY2(), this.getVertexBufferObjectManager());
			if (j == 1)
				meta[j] = new Line(etapa.getMeta().getX1() - 12, etapa.getMeta()
						.getY1(), etapa.getMeta().getX2() - 12, etapa.getMeta()
						.getY2(), this.getVertexBufferObjectManager());
			if (j == 2)
				meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta()
						.getY1() - 12, etapa.getMeta().getX2(), etapa.getMeta()
						.getY2() - 12, this.getVertexBufferObjectManager());
			if (j == 3)
				meta[j] = new Line(etapa.getMeta().getX1() + 12, etapa.getMeta()
						.getY1(), etapa.getMeta().getX2() + 12, etapa.getMeta()
						.getY2(), this.getVertexBufferObjectManager());
			if (j == 4)
				meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta()
						.getY1() + 12, etapa.getMeta().getX2(), etapa.getMeta()
						.getY2() + 12, this.getVertexBufferObjectManager()); 
			meta[j].setLineWidth(2);
		}

		// ---------------
		// LIMITES PISTA
		// --------------

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		// N border points give N - 1 segments. The last Line and Body slots stay null, and no post
		// is placed at the final point.
		fuerasIzq = new Line[etapa.getNumIzq()];
		fuerasIzqBody = new Body[etapa.getNumIzq()];
		// Posts for both sides share one array. Left posts start at index 0 and right posts start
		// at offset getNumIzq(), so the two ranges never overlap.
		poste = new Sprite[etapa.getNumIzq() + etapa.getNumDer()];

		for (i = 0; i < etapa.getNumIzq() - 1; i++) {
			fuerasIzq[i] = new Line(etapa.getFuerasIzq()[i].getX(), etapa
					.getFuerasIzq()[i].getY(), etapa.getFuerasIzq()[i + 1].getX(),
					etapa.getFuerasIzq()[i + 1].getY(),
					this.getVertexBufferObjectManager());
			fuerasIzq[i].setVisible(true);
			fuerasIzq[i].setLineWidth(5);

			// The -4 offset moves the 16x16 sprite so it sits near the border point.
			poste[i] = new Sprite(etapa.getFuerasIzq()[i].getX() - 4, etapa
					.getFuerasIzq()[i].getY() - 4, 16, 16, posteTextureRegion,
					this.getVertexBufferObjectManager());

			Random rand = new Random();
			// The rotation falls between 30 and 149 degrees.
			int Vol = rand.nextInt(120);
			Vol += 30;
			poste[i].setRotation(Vol);
			poste[i].setScale(0.5f);
			poste[i].setAlpha(0.8f);

			mScene.attachChild(poste[i]);

			// Every segment becomes a static line body with zero density, so riders collide with
			// the track edges.
			fuerasIzqBody[i] = PhysicsFactory.createLineBody(mPhysicsWorld,
					fuerasIzq[i], wallFixtureDef);

		}

		fuerasDer = new Line[etapa.getNumDer()];
		fuerasDerBody = new Body[etapa.getNumDer()];

		for (i = 0; i < etapa.getNumDer() - 1; i++) {

			fuerasDer[i] = new Line(etapa.getFuerasDer()[i].getX(), etapa
					.getFuerasDer()[i].getY(), etapa.getFuerasDer()[i + 1]
					.getX(), etapa.getFuerasDer()[i + 1].getY(),
					this.getVertexBufferObjectManager());
			fuerasDer[i].setLineWidth(5);
			fuerasDer[i].setVisible(true);

			fuerasDerBody[i] = PhysicsFactory.createLineBody(mPhysicsWorld,
					fuerasDer[i], wallFixtureDef);

			poste[i + etapa.getNumIzq()] = new Sprite(
					etapa.getFuerasDer()[i].getX() - 4, etapa.getFuerasDer()[i]
							.getY() - 4, 16, 16, posteTextureRegion,
					this.getVertexBufferObjectManager());

			Random rand = new Random();
			int Vol = rand.nextInt(120);
			Vol += 30;
			poste[etapa.getNumIzq() + i].setRotation(Vol);
			poste[etapa.getNumIzq() + i].setScale(0.5f);
			poste[etapa.getNumIzq() + i].setAlpha(0.8f);

			mScene.attachChild(poste[etapa.getNumIzq() + i]);

		}
	}

	@Override
	public void onGameCreated() {
		super.onGameCreated();
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean teclaPress = true;

		// Only the press of menu, power or back is handled here. The release and all other keys go
		// to the default handling.
		if ((pKeyCode == KeyEvent.KEYCODE_MENU
				|| pKeyCode == KeyEvent.KEYCODE_POWER || pKeyCode == KeyEvent.KEYCODE_BACK)
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			// A running engine means the game is active. These keys open the pause overlay first,
			// and then either freeze the game or exit.
			if (mEngine != null && mEngine.isRunning()) {
				mScene.setChildScene(mPauseScene, false, true, true);
				// Menu and power only stop the engine, so the game can be resumed later.
				if (pKeyCode != KeyEvent.KEYCODE_BACK) {

					// The physics world is only cleared while a race is in progress.
					if (jugando) {
						mPhysicsWorld.clearForces();
						mPhysicsWorld.reset();
					}
					System.gc();
					mScene.setIgnoreUpdate(true);
					mEngine.stop();
				}

				// Back freezes the world the same way and then ends the whole process.
				if (pKeyCode == KeyEvent.KEYCODE_BACK) {
					if (jugando) {
						mPhysicsWorld.clearForces();
						mPhysicsWorld.reset();
					}
					System.gc();
					mScene.setIgnoreUpdate(true);
					if (mEngine != null && mEngine.isRunning())
						mEngine.stop();
					System.exit(0);
				}

			} else if (mScene != null) {
				mScene.clearChildScene();
				mScene.setIgnoreUpdate(false);

				if (mEngine != null && !mEngine.isRunning())
					mEngine.start();

			}
		} else {
			teclaPress = super.onKeyDown(pKeyCode, pEvent);
		}

		return teclaPress;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Nothing is paused before the game has finished loading, because the scene and physics
		// world may not exist yet.
		if (this.isGameLoaded()) {
			if (jugando) {
				mPhysicsWorld.clearForces();
				mPhysicsWorld.reset();
			}
			System.gc();
			mScene.setIgnoreUpdate(true);
			// The pause overlay is attached at the moment of pausing, so it is already shown when
			// the activity comes back.
			mScene.setChildScene(mPauseScene, false, true, true);
			if (mEngine != null && mEngine.isRunning())
				mEngine.stop();
		}
	}

	@Override
	protected synchronized void onResume() {

		if (this != null)
			super.onResume();

		System.gc();

		// Resuming removes the pause overlay and restarts updates, so returning to the app
		// continues the race straight away.
		if (this.isGameLoaded()) {
			mScene.clearChildScene();
			mScene.setIgnoreUpdate(false);

			if (mEngine != null && !mEngine.isRunning())
				mEngine.start();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After a loaded game, the process is ended as well as the activity.
		if (this.isGameLoaded())
			System.exit(0);
	}

}
