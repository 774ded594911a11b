package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;
import com.google.android.gms.ads.InterstitialAd;
import java.util.Locale;
import java.util.Random;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;

/**
 * Start menu for the stage race: team pickers, riders-per-team picker and sound toggle, each built
 * as a touchable sprite in mScene.
 */
public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener,
		ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {
	// ===========================================================
	// Menu
	// ===========================================================
	Sprite flechaDer1, flechaIzq1, flechaRacersIzq, flechaRacersDer;
	private Sprite sel3;
	boolean musica = true;

	private Rectangle selSound;
	private TiledTextureRegion uveTextureRegion;
	Text nombrePais, nombrePais2, nombrePaisPlay, racersTeamText;
	Text winnerText, toquesText;
	private Scene mScene;
	private StrokeFont mStrokeFontPais;
	private TiledTextureRegion banderaCasaTextureRegion,
			chapaLocalTextureRegion, chapaLocal2TextureRegion,
			chapaLocal3TextureRegion, chapaLocal4TextureRegion;

	private ITextureRegion flechaDerTextureRegion, flechaIzqTextureRegion;
	private ITextureRegion sel3TextureRegion;
	private AnimatedSprite[] uve;
	private AnimatedSprite[] chapa;
	AnimatedSprite casaMenu, banderaMenu;
	AnimatedSprite casaMenu2, banderaMenu2, casaMenu3, banderaMenu3;
	SharedPreferences prefs;
	InterstitialAd interstitial;
	/*
	 * team numbers shown in the menu; paisSelect[0] is the selected one
	 */
	int[] paisSelect;
	boolean shirtLocal = true;
	private int numChapas = 3;
	int equipos = 12, chapaSelectPlay = 0;
	int turno = 1, turnoPlay = 1;
	private Sprite sombraStats;
	Club[] club;
	Jugador[] ciclista;
	Club clubStats, clubStatsPlay;

	/**
	 * Redraws the selected team's name, shirt and flag. The caller must detach the previous
	 * casaMenu and banderaMenu first, or the old sprites stay in the scene underneath the new
	 * ones.
	 */
	private void actualizaLocal() {
		// A name saved under "equipo" plus the team number overrides the name built into the club.
		final String txEquipo = prefs.getString("equipo" + paisSelect[turno -1], club[turno - 1].getNombre());
		nombrePais.setText(txEquipo);

		nombrePais.setPosition(583f - nombrePais.getWidth() / 2, 130);
		// each shirt texture holds four teams
		int file = Math.round(club[turno - 1].getEquipo() / 4);
		int col = Math.round(club[turno - 1].getEquipo() % 4);
		banderaMenu = new AnimatedSprite(513, 190, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		casaMenu = null;

		// Only files 0 to 3 have a texture, so the team number must stay below 16. Any higher
		// value leaves casaMenu null and setScale throws.
		switch (file) {
		case 0:
			casaMenu = new AnimatedSprite(588, 150, chapaLocalTextureRegion,
					getVertexBufferObjectManager());
			break;
		case 1:
			casaMenu = new AnimatedSprite(588, 150, chapaLocal2TextureRegion,
					getVertexBufferObjectManager());

			break;
		case 2:
			casaMenu = new AnimatedSprite(588, 150, chapaLocal3TextureRegion,
					getVertexBufferObjectManager());

			break;
		case 3:
			casaMenu = new AnimatedSprite(588, 150, chapaLocal4TextureRegion,
					getVertexBufferObjectManager());
			break;
		default:
			break;
		}

		casaMenu.setScale(0.8f);

		mScene.attachChild(casaMenu);
		mScene.attachChild(banderaMenu);

		// stopAnimation(frame) freezes the sprite on a single tile, which is how one tiled texture
		// shows many different shirts or flags.
		casaMenu.stopAnimation(club[turno - 1].getPosicionIm());
		banderaMenu.stopAnimation(club[turno - 1].getPosicionImBandera());
	}

	/**
	 * Same layout as actualizaLocal, but for clubStats at the stats position. Each call creates
	 * and attaches new sprites without detaching the old ones.
	 */
	private void actualizaLocal2() {
		final String txEquipo = prefs.getString("equipo" + Integer.toString(clubStats.getEquipo()), clubStats.getNombre());
		nombrePais2.setText(txEquipo);

		nombrePais2.setPosition(810f - nombrePais2.getWidth() / 2, 210);
		int file = Math.round(clubStats.getEquipo() / 4);
		int col = Math.round(clubStats.getEquipo() % 4);
		banderaMenu2 = new AnimatedSprite(905, 210, banderaCasaTextureRegion,
				getVertexBufferObjectManager());
		casaMenu2 = null;
		switch (file) {
		case 0:
			casaMenu2 = new AnimatedSprite(645, 190, chapaLocalTextureRegion,
					getVertexBufferObjectManager());
			break;
		case 1:
			casaMenu2 = new AnimatedSprite(645, 190, chapaLocal2TextureRegion,
					getVertexBufferObjectManager());

			break;
		case 2:
			casaMenu2 = new AnimatedSprite(645, 190, chapaLocal3TextureRegion,
					getVertexBufferObjectManager());

			break;
		case 3:
			casaMenu2 = new AnimatedSprite(645, 190, chapaLocal4TextureRegion,
					getVertexBufferObjectManager());
			break;
		default:
			break;
		}

		casaMenu2.setScale(0.8f);

		mScene.attachChild(casaMenu2);
		mScene.attachChild(banderaMenu2);
		casaMenu2.stopAnimation(clubStats.getPosicionIm());
		banderaMenu2.stopAnimation(clubStats.getPosicionImBandera());
	}

	/**
	 * Reuses the existing casaMenu3 and banderaMenu3 sprites, so they must already exist before
	 * this is called.
	 */
	private void actualizaLocal3() {
		final String txEquipo = prefs.getString("equipo" + Integer.toString(clubStatsPlay.getEquipo()), clubStatsPlay.getNombre());
		nombrePaisPlay.setText(txEquipo);

		nombrePaisPlay.setPosition(790f - nombrePaisPlay.getWidth() / 2, 324);
		casaMenu3.stopAnimation(clubStatsPlay.getPosicionIm());
		banderaMenu3.stopAnimation(clubStatsPlay.getPosicionImBandera());
		// disqualified riders get the shadow moved off screen
		float x1, y1;
		// Riders are stored team by team, numChapas per team. For example, with turnoPlay 2,
		// numChapas 3 and chapaSelectPlay 1, the index is 1 + 3 = 4.
		if (!ciclista[chapaSelectPlay + ((turnoPlay - 1) * numChapas)].isDesclasificado()) {
			x1 = chapa[chapaSelectPlay + ((turnoPlay - 1) * numChapas)].getX();
			y1 = chapa[chapaSelectPlay + ((turnoPlay - 1) * numChapas)].getY();
		} else {
			// The shadow stays visible but is placed far outside the scene, so it never shows over
			// a rider.
			x1 = 5000f;
			y1 = 5000f;
		}
		// The 64 offset centres the shadow on the rider's position.
		sombraStats.setPosition(x1 - 64, y1 - 64);
		sombraStats.setVisible(true);
	}

	/**
	 * Builds the menu widgets. Calling it again would attach a second copy of every sprite and
	 * register every touch area again.
	 */
	private void initMenuRectangles() {
		uve = new AnimatedSprite[4];
		float x = 171f;
		int i;
		for (i = 0; i <= 3; i++) {
			uve[i] = new AnimatedSprite(x, 314, uveTextureRegion,
					getVertexBufferObjectManager());
			x = x + 84;
			uve[i].setScale(0.30f);
			mScene.attachChild(uve[i]);
		}
		// The long placeholder text is there because an AndEngine Text can only hold as many
		// characters as its initial string. Later setText calls must stay within that length.
		nombrePais = new Text(
				126,
				166,
				mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		racersTeamText = new Text(
				600,
				290,
				mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		winnerText = new Text(
				180,
				390,
				mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());

		toquesText = new Text(
				180,
				430,
				mStrokeFontPais,
				"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
				new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		winnerText.setText("-");

		mScene.attachChild(winnerText);

		toquesText.setText("-");

		mScene.attachChild(toquesText);
		racersTeamText.setText("3");
		mScene.attachChild(racersTeamText);
		paisSelect = new int[equipos];
		club = new Club[equipos];
		cargarPrefsBasicas();
		boolean clasicos = prefs.getBoolean("clasicos", false);
		cargaPrefs();
		// Each club is built from paisSelect[i] before that slot is set to i. At this point the
		// array is still all zeros unless cargaPrefs filled it.
		for (i = 0; i < equipos; i++) {
			club[i] = new Club(paisSelect[i], clasicos);
			paisSelect[i] = i;
		}
		cargaNombresEditor();
		// Read only after cargaNombresEditor runs, so any edited team names are already loaded.
		final String txEquipo = prefs.getString("equipo" + paisSelect[0], club[0].getNombre());
		nombrePais.setText(txEquipo);
		nombrePais.setPosition(210f - nombrePais.getWidth() / 2, 145);
		mScene.attachChild(nombrePais);
		cargaVueltaStats();

		// Called after nombrePais has been positioned, and it moves nombrePais again to its final
		// place.
		actualizaLocal();
		flechaIzq1 = new Sprite(405, 116, 124, 124, flechaIzqTextureRegion,
				getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					flechaDer1.setAlpha(1);
					if (paisSelect[0] > 0) {

						// Interstitials can only be shown on the UI thread. The random draw shows
						// an ad on roughly one tap in 35.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								int voleo = new Random().nextInt(35);
								if (interstitial.isLoaded() && voleo == 1)
									interstitial.show();
							}
						});

						// Only slot 0 and club[0] are rebuilt. The other clubs keep the numbers
						// they were given at start-up.
						paisSelect[0] = paisSelect[0] - 1;
						cargarPrefsBasicas();
						boolean clasicos = prefs.getBoolean("clasicos",
								false);
						cargaPrefs();
						club[0] = new Club(paisSelect[0],
								clasicos);
						cargaNombresEditor();
						// Detached before actualizaLocal creates the replacement sprites, so only
						// one shirt and one flag are ever shown.
						mScene.detachChild(casaMenu);
						mScene.detachChild(banderaMenu);
						shirtLocal = true;
						actualizaLocal();
						// The arrow dims to signal that it has reached the first team.
						if (paisSelect[0] == 0)
							flechaIzq1.setAlpha(0.2f);
						reproducirSonido(11, 0.1f);
						return true;
					} else {
						if (paisSelect[0] == 0) {
							flechaIzq1.setAlpha(0.2f);
							return false;
						} else
							return false;
					}

				}
				return false;
			}
		};
		if (paisSelect[0] == 0)
			flechaIzq1.setAlpha(0.2f);
		flechaIzq1.setScale(.5f);

		mScene.attachChild(flechaIzq1);
		this.mScene.registerTouchArea(flechaIzq1);

		flechaDer1 = new Sprite(644, 116, 124, 124, flechaDerTextureRegion,
				getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					flechaIzq1.setAlpha(1);
					// 15 is the highest team whose shirt falls in the last texture (15 / 4 = 3).
					// Going any further would leave casaMenu null.
					if (paisSelect[0] < 15) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								int voleo = new Random().nextInt(35);
								if (interstitial.isLoaded() && voleo == 1)
									interstitial.show();
							}
						});
						paisSelect[0] = paisSelect[0] + 1;
						cargarPrefsBasicas();
						boolean clasicos = prefs.getBoolean("clasicos",
								false);
						cargaPrefs();
						club[0] = new Club(paisSelect[0],
								clasicos);
						cargaNombresEditor();
						mScene.detachChild(casaMenu);
						mScene.detachChild(banderaMenu);

						shirtLocal = true;
						actualizaLocal();
						if (paisSelect[0] == 15)
							setAlpha(0.2f);
						reproducirSonido(11, 0.1f);
						return true;

					} else {
						if (paisSelect[0] == 15)
							setAlpha(0.2f);
						return false;
					}
				}
				return false;
			}
		};
		if (paisSelect[0] == 15)
			flechaDer1.setAlpha(0.2f);
		flechaDer1.setScale(.5f);

		mScene.attachChild(flechaDer1);
		this.mScene.registerTouchArea(flechaDer1);
		flechaRacersIzq = new Sprite(455, 238, 124, 124, flechaIzqTextureRegion,
				getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					flechaRacersDer.setAlpha(1);
					// The rider count stays within 1 to 4 through both arrows.
					if (numChapas > 1) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								int voleo = new Random().nextInt(50);
								if (interstitial.isLoaded() && voleo == 1)
									interstitial.show();
							}
						});
						numChapas = numChapas - 1;
						if (numChapas == 1 && Locale.getDefault().getLanguage().equals("es"))
							racersTeamText.setText("1");

						else if (numChapas == 1)
							racersTeamText.setText("1");
						if (numChapas == 2 && Locale.getDefault().getLanguage().equals("es"))
							racersTeamText.setText("2");

						else if (numChapas == 2)
							racersTeamText.setText("2");
						if (numChapas == 3 && Locale.getDefault().getLanguage().equals("es"))
							racersTeamText.setText("3");

						else if (numChapas == 3)
							racersTeamText.setText("3");

						// Stats are rebuilt because the rider layout depends on numChapas.
						cargaVueltaStats();

						if (numChapas == 1)
							flechaRacersIzq.setAlpha(0.2f);
						reproducirSonido(11, 0.1f);
						return true;

					} else {
						if (numChapas == 0)
							flechaRacersIzq.setAlpha(0.2f);
						return false;
					}
				}
				return false;
			}
		};
		if (numChapas == 0)
			flechaRacersIzq.setAlpha(0.2f);
		flechaRacersIzq.setScale(.3f);

		mScene.attachChild(flechaRacersIzq);
		this.mScene.registerTouchArea(flechaRacersIzq);
		flechaRacersDer = new Sprite(650, 238, 124, 124, flechaDerTextureRegion,
				getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					flechaRacersDer.setAlpha(1);
					if (numChapas < 4) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								int voleo = new Random().nextInt(40);
								if (interstitial.isLoaded() && voleo == 1)
									interstitial.show();
							}
						});
						numChapas = numChapas + 1;
						if (numChapas == 4 && Locale.getDefault().getLanguage().equals("es")) {
							racersTeamText.setText("4");
							flechaRacersDer.setAlpha(0.2f);
						} else if (numChapas == 4) {
							racersTeamText.setText("4");
							flechaRacersDer.setAlpha(0.2f);
						}
						if (numChapas == 2 && Locale.getDefault().getLanguage().equals("es"))
							racersTeamText.setText("2");

						else if (numChapas == 2)
							racersTeamText.setText("2");
						if (numChapas == 3 && Locale.getDefault().getLanguage().equals("es"))
							racersTeamText.setText("3");

						else if (numChapas == 3)
							racersTeamText.setText("3");

						cargaVueltaStats();
						// After any increase, the count is above 1, so the left arrow can be
						// enabled again.
						flechaRacersIzq.setAlpha(1);
						if (numChapas == 1)
							setAlpha(0.2f);
						reproducirSonido(11, 0.1f);
						return true;
					} else {
						if (numChapas == 4)
							setAlpha(0.2f);
						return false;
					}
				}
				return false;
			}
		};
		if (numChapas == 4)
			flechaRacersDer.setAlpha(0.2f);
		flechaRacersDer.setScale(.3f);

		mScene.attachChild(flechaRacersDer);
		this.mScene.registerTouchArea(flechaRacersDer);

		sel3 = new Sprite(655, 16, 82, 102, sel3TextureRegion,
				getVertexBufferObjectManager());
		mScene.attachChild(sel3);
		// An invisible touch area sitting over the sel3 icon. sel3 is shown when the music is off.
		selSound = new Rectangle(660, 56, 82, 102, this
				.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (musica) {

						sel3.setVisible(true);
						musica = false;

					} else {

						sel3.setVisible(false);
						musica = true;
					}
					// The music is switched before the click sound plays, so the click also sounds
					// when music has just been turned off.
					ponerMusica(musica);
					reproducirSonido(11, 0.1f);
					return true;
				}

				return false;
			}
		};
		this.mScene.registerTouchArea(selSound);
		// Makes the icon match the value of musica at start-up.
		if (musica) {
			sel3.setVisible(false);
		} else {
			sel3.setVisible(true);
		}

	}

	
}
