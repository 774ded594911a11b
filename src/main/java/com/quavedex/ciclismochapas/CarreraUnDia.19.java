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

/**
 * Builds the HUD for a one-day race: yellow selectors, a red marker for the injured rider and the
 * chapa sprites of every club.
 */
public class CarreraUnDia extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{
	Club[] club; //Estructura de datos que guarda los nombres de los ciclistas y su información
	private TiledTextureRegion chapaLocalTextureRegion; //Imagen para cada chapa
	private TiledTextureRegion chapaLocal2TextureRegion; //Imagen para cada chapa
	private TiledTextureRegion chapaLocal3TextureRegion; //Imagen para cada chapa
	private TiledTextureRegion chapaLocal4TextureRegion; //Imagen para cada chapa
	private TiledTextureRegion selectorAmarilloTextureRegion;
	int equipos = 8; //Número de equipos totales
	private AnimatedSprite selectorCiclista; //Selector para el ciclista
	private AnimatedSprite selectorCiclista2; //Selector para el ciclista 2
	private AnimatedSprite selectorProblemas; //Selector para el ciclista con problemas
	private AnimatedSprite selectorCaidas; //Selector para el ciclista caido
	private Rectangle rectHerido; //Cuadrado que marca el corredor herido
	private AnimatedSprite chapaHud[]; //Array que guarda las sprite animadas en el HUD
	HUD hud = new HUD();
	private int numChapas =3;
	boolean shirtLocal = true;

	// ===========================================================
	// Methods
	// ===========================================================
	
	private void initChapasHud(){

		// Width starts at 0 and the rectangle is hidden further down, so it shows nothing until it
		// is resized and made visible.
		rectHerido = new Rectangle(540, 581, 0, 11, getVertexBufferObjectManager());
		
		selectorCiclista=new AnimatedSprite(614, 522, selectorAmarilloTextureRegion, this.getVertexBufferObjectManager());
		// The selectors share one texture region and differ only in position and scale.
		selectorCiclista.setScale((float) 0.5);
		hud.attachChild(selectorCiclista);
		
		selectorCiclista2=new AnimatedSprite(666, 522, selectorAmarilloTextureRegion, this.getVertexBufferObjectManager());
		selectorCiclista2.setScale((float) 0.5);
		hud.attachChild(selectorCiclista2);
		
		selectorProblemas=new AnimatedSprite(561, 522, selectorAmarilloTextureRegion, this.getVertexBufferObjectManager());
		selectorProblemas.setScale((float) 0.5);
		hud.attachChild(selectorProblemas);
		
		selectorCaidas=new AnimatedSprite(509, 512, selectorAmarilloTextureRegion, this.getVertexBufferObjectManager());
		selectorCaidas.setScale((float) 0.4);
		hud.attachChild(selectorCaidas);
		
		rectHerido.setColor(Color.RED);
		rectHerido.setVisible(false);
		hud.attachChild(rectHerido);
		
		// One sprite per chapa: numChapas chapas for each of the equipos clubs, so 3 × 8 = 24
		// entries, and chapa i belongs to club i/numChapas (for example, i = 7 gives club 2).
		chapaHud = new AnimatedSprite[numChapas*equipos];
		int iTemp,j;
		for(int i=0; i<(numChapas*equipos); i++){
			// Each texture holds four teams: the quotient picks the texture, the remainder the team within it
			iTemp = Math.round(club[i/numChapas].getEquipo()/4); 
			j = Math.round(club[i/numChapas].getEquipo()%4);
			if(shirtLocal){
				switch(iTemp){
				case 0:
					chapaHud[i]=new AnimatedSprite(-24, 540, chapaLocalTextureRegion, this.getVertexBufferObjectManager());
					break;
				case 1:
					chapaHud[i]=new AnimatedSprite(-24, 540, chapaLocal2TextureRegion, this.getVertexBufferObjectManager());
					break;
				case 2:
					chapaHud[i]=new AnimatedSprite(-24, 540, chapaLocal3TextureRegion, this.getVertexBufferObjectManager());
					break;
				case 3:
					chapaHud[i]=new AnimatedSprite(-24, 540, chapaLocal4TextureRegion, this.getVertexBufferObjectManager());
					break;
				default:
					break;
				}
			}
				
			// This needs shirtLocal to be true and getEquipo()/4 to be 0 to 3. Otherwise
			// chapaHud[i] is never assigned and this call fails on null.
			chapaHud[i].setVisible(true);
			chapaHud[i].setScale(1);
			// Stopping at the club's getPosicionIm() frame shows one fixed frame of the tiled
			// region rather than an animation.
			chapaHud[i].stopAnimation(club[i/numChapas].getPosicionIm());
			
			// Chapas are attached after the selectors and rectHerido, so they are drawn on top of
			// them.
			hud.attachChild(chapaHud[i]);
		}
	}

}
