package com.quavedex.ciclismochapas;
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

public class CarreraUnDia extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {

	private int numChapas=3;
	int jugSeleccionados = numChapas;
	Text[] ciclistaSelectPlayers;
	Text[] platanoSelectPlayers;
	int[] bananas;
	AnimatedSprite[] banderaSelectPlayers;
	private TiledTextureRegion flagCasaTextureRegion;
	private TiledTextureRegion flagCasa2TextureRegion;
	private TiledTextureRegion flagCasa3TextureRegion;
	private TiledTextureRegion flagCasa4TextureRegion;
	private TiledTextureRegion flagCasa5TextureRegion;
	private TiledTextureRegion flagCasa6TextureRegion;
	private TiledTextureRegion selectorAmarilloTextureRegion;
	Rectangle[] botonCancelar;
	Rectangle[] botonSumar;
	private Sprite[] selectVerde;
	private ITextureRegion selectVerdeTextureRegion;
	Club[] club;
	AnimatedSprite[] logo1SelectPlayers;
	AnimatedSprite[] logo2SelectPlayers;
	private StrokeFont mStrokeFontPais;

	private Scene mScene;

	boolean[] chapaElegida;

	/**
	 * Builds the five rider rows: highlight, flag, name, banana count, two type logos, and
	 * invisible remove/add touch buttons.
	 */
	private void initMenuRectanglesSelectPlayers() {
		banderaSelectPlayers = new AnimatedSprite[5];
		ciclistaSelectPlayers = new Text[5];
		platanoSelectPlayers = new Text[5];
		logo1SelectPlayers = new AnimatedSprite[5];
		logo2SelectPlayers = new AnimatedSprite[5];
		botonCancelar = new Rectangle[5];
		botonSumar = new Rectangle[5];
		selectVerde = new Sprite[5];
		chapaElegida = new boolean[5];

		int y0=137;
		for (int i = 0; i < 5; i++) {
			selectVerde[i] = new Sprite(5, y0, 520, 80, selectVerdeTextureRegion,
					this.getVertexBufferObjectManager());
			// From the fourth row on, highlights are spaced 62 px instead of 61 so they track the
			// content rows, which are 63 px apart.
			if(i>2)y0++;
			y0+=61;
			selectVerde[i].setVisible(false);
			mScene.attachChild(selectVerde[i]);
		}
		
		int y=153;
		int y2=150;
		for (int i=0; i<5; i++){
			// cada textura de banderas tiene 4 paises: a/4 elige la textura, a%4 el cuadro
			int a=club[0].getNac(i);
			int nac=Math.round(a/4);
			int desp=8;
			// Rows after the third lift the flag 1 px to stay aligned with the shifted highlights.
			if(i>2) desp--;
			switch (nac) {
			case 0:
				banderaSelectPlayers[i] = new AnimatedSprite(46, y+desp, flagCasaTextureRegion,
						this.getVertexBufferObjectManager());
				break;
			case 1:
				banderaSelectPlayers[i] = new AnimatedSprite(46, y+desp, flagCasa2TextureRegion,
						this.getVertexBufferObjectManager());
				break;
			case 2:
				banderaSelectPlayers[i] = new AnimatedSprite(46, y+desp, flagCasa3TextureRegion,
						this.getVertexBufferObjectManager());
				break;
			case 3:
				banderaSelectPlayers[i] = new AnimatedSprite(46, y+desp, flagCasa4TextureRegion,
						this.getVertexBufferObjectManager());
				break;
			case 4:
				banderaSelectPlayers[i] = new AnimatedSprite(46, y+desp, flagCasa5TextureRegion,
						this.getVertexBufferObjectManager());
				break;
			case 5:
				banderaSelectPlayers[i] = new AnimatedSprite(46, y+desp, flagCasa6TextureRegion,
						this.getVertexBufferObjectManager());
				break;
			}
			
			banderaSelectPlayers[i].stopAnimation(a % 4);
			mScene.attachChild(banderaSelectPlayers[i]);
			banderaSelectPlayers[i].setVisible(true);			
			banderaSelectPlayers[i].setScale(1.6f);

			// The long initial string reserves enough character capacity for later setText calls
			// with rider names.
			ciclistaSelectPlayers[i] = new Text(126, y+10, this.mStrokeFontPais,
					"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
							HorizontalAlign.CENTER),
							this.getVertexBufferObjectManager());
			String juga = club[0].getJugador(i);
			ciclistaSelectPlayers[i].setText(juga);
			mScene.attachChild(ciclistaSelectPlayers[i]);

			// Same reserved capacity; it holds only the banana number.
			platanoSelectPlayers[i] = new Text(432, y+10, this.mStrokeFontPais,
					"LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(
							HorizontalAlign.CENTER),
							this.getVertexBufferObjectManager());
			platanoSelectPlayers[i].setText(Integer.toString(bananas[i]));
			mScene.attachChild(platanoSelectPlayers[i]);	
			
			logo1SelectPlayers[i] = new AnimatedSprite(249, y-24, selectorAmarilloTextureRegion,
					this.getVertexBufferObjectManager());
			logo1SelectPlayers[i].setScale(0.4f);
			logo1SelectPlayers[i].setVisible(false);
			
			// Only type values 0 to 2 have a first-logo frame; other values leave this logo
			// hidden.
			if(club[0].getTipo(i)<3){
				logo1SelectPlayers[i].stopAnimation(club[0].getTipo(i));
				logo1SelectPlayers[i].setVisible(true);
			}
				
			mScene.attachChild(logo1SelectPlayers[i]);
			
			logo2SelectPlayers[i] = new AnimatedSprite(296, y-24, selectorAmarilloTextureRegion,
					this.getVertexBufferObjectManager());
			logo2SelectPlayers[i].setScale(0.4f);
			// Second-logo frames start after the three first-logo frames, hence the offset of 3.
			logo2SelectPlayers[i].stopAnimation(club[0].getTipo2(i)+3);
			logo2SelectPlayers[i].setVisible(true);
			mScene.attachChild(logo2SelectPlayers[i]);
			
			final int sel=i;
			botonCancelar[i] = new Rectangle(530, y2, 120, 70,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					boolean isaction = false;
					if (pSceneTouchEvent.isActionDown()) {
						// Keeps the selected count from going below zero; it only drops when this
						// row was actually selected.
						if(jugSeleccionados > 0){
							if(chapaElegida[sel]){
								selectVerde[sel].setVisible(false);
								chapaElegida[sel]=false;
								jugSeleccionados--;
								reproducirSonido(11, 0.1f);
							}
						}

						// Every down event is consumed, even when nothing changes.
						isaction = true;
					}
					return isaction;
				}
			};
			mScene.registerTouchArea(botonCancelar[i]);
			// The button rectangles are hidden but still registered, so they act as invisible
			// touch zones over the row.
			botonCancelar[i].setVisible(false);
			mScene.attachChild(botonCancelar[i]);

			botonSumar[i] = new Rectangle(662, y2, 120, 70,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					boolean isaction = true;
					if (pSceneTouchEvent.isActionDown()) {
						// Caps selections at numChapas; a full set must be reduced with the remove
						// button before another row can be added.
						if(jugSeleccionados < numChapas){
							if(!chapaElegida[sel]){
								selectVerde[sel].setVisible(true);
								chapaElegida[sel]=true;
								jugSeleccionados++;
								reproducirSonido(11, 0.1f);
							}
						}
					} else {
						isaction = false;
					}
					return isaction;
				}

			};
			mScene.registerTouchArea(botonSumar[i]);
			botonSumar[i].setVisible(false);
			mScene.attachChild(botonSumar[i]);
			// y2 is taken from y before y advances, so the buttons sit 3 px above the row. For
			// example, the second row's buttons are at 153+61=214 while its content is at 216.
			y2=y+61;
			y+=63;
			// The first numChapas rows start selected, matching jugSeleccionados starting at
			// numChapas, so the counter equals the number of true entries in chapaElegida.
			if(i<numChapas) chapaElegida[i]=true;
			if(chapaElegida[i]) selectVerde[i].setVisible(true);
		}
	}
}
