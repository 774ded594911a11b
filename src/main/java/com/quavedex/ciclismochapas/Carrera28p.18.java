package com.quavedex.ciclismochapas;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;

public class Carrera28p extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {

	boolean shirtLocal = true;
	int equipos = 8;

	private int numChapas = 3;

	HUD hud = new HUD();

	private AnimatedSprite[] chapaHud;

	private TiledTextureRegion chapaLocalTextureRegion;
	private TiledTextureRegion chapaLocal2TextureRegion;
	private TiledTextureRegion chapaLocal3TextureRegion;
	private TiledTextureRegion chapaLocal4TextureRegion;
	private Rectangle rectHerido;

	private AnimatedSprite selectorCiclista;
	private AnimatedSprite selectorCiclista2;
	private AnimatedSprite selectorProblemas;
	private AnimatedSprite selectorCaidas;

	private TiledTextureRegion selectorAmarilloTextureRegion;

	Club[] club;

	// Builds the HUD: the selector sprites, the injury marker and one chip per rider of each team.
	private void initChapasHud() {

		// The bar starts with zero width and hidden; its width is set elsewhere before it is
		// shown.
		rectHerido = new Rectangle(540, 581, 0, 11,
				this.getVertexBufferObjectManager());
		selectorCiclista = new AnimatedSprite(614, 522,
				selectorAmarilloTextureRegion, this.getVertexBufferObjectManager());
		selectorCiclista.setScale(0.5f);
		hud.attachChild(selectorCiclista);
		selectorCiclista2 = new AnimatedSprite(666, 522,
				selectorAmarilloTextureRegion, this.getVertexBufferObjectManager());
		selectorCiclista2.setScale(0.5f);
		hud.attachChild(selectorCiclista2);
		selectorProblemas = new AnimatedSprite(561, 522,
				selectorAmarilloTextureRegion, this.getVertexBufferObjectManager());
		selectorProblemas.setScale(0.5f);
		hud.attachChild(selectorProblemas);
		selectorCaidas = new AnimatedSprite(509, 512,
				selectorAmarilloTextureRegion, this.getVertexBufferObjectManager());

		selectorCaidas.setScale(0.4f);
		hud.attachChild(selectorCaidas);
		rectHerido.setColor(Color.RED);
		rectHerido.setVisible(false);
		hud.attachChild(rectHerido);

		// One chip per rider: numChapas riders for each of the equipos teams, so 3 × 8 = 24
		// sprites, all read from club indexes 0 to equipos - 1.
		chapaHud = new AnimatedSprite[numChapas * equipos];
		
		// Index i belongs to club i / numChapas; with three riders per team, i = 7 gives club 2.
		for (int i = 0; i < numChapas * equipos; i++) {
			// The team number picks the texture sheet (row of four teams per sheet)
			int file = Math.round(club[(i / numChapas)].getEquipo() / 4);
			int col = Math.round(club[(i / numChapas)].getEquipo() % 4);
			if (shirtLocal) {
				// Only files 0 to 3 create a sprite, so every team number reaching here must lie
				// between 0 and 15.
				switch (file) {
				case 0:
					chapaHud[i] = new AnimatedSprite(-24, 540,
							chapaLocalTextureRegion, this
							.getVertexBufferObjectManager());
					break;
				case 1:
					chapaHud[i] = new AnimatedSprite(-24, 540,
							chapaLocal2TextureRegion, this
							.getVertexBufferObjectManager());
					break;
				case 2:
					chapaHud[i] = new AnimatedSprite(-24, 540,
							chapaLocal3TextureRegion, this
							.getVertexBufferObjectManager());
					break;
				case 3:
					chapaHud[i] = new AnimatedSprite(-24, 540,
							chapaLocal4TextureRegion, this
							.getVertexBufferObjectManager());
					break;
				}				
			}			
			// Every chip starts on the same spot, at x = -24 and y = 540, partly off the left
			// edge.
			chapaHud[i].setVisible(true);
			chapaHud[i].setScale(1.0f);
			// Stopping on the club's getPosicionIm frame shows that frame as a still image instead
			// of playing the animation.
			chapaHud[i].stopAnimation(club[(i / numChapas)]
					.getPosicionIm());

			this.hud.attachChild(chapaHud[i]);
			}

	}

}
