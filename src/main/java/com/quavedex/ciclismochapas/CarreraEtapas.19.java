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

public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener
	{
	//Bancos de imagenes
	private TiledTextureRegion banderaCasaTextureRegion;
	private TiledTextureRegion flagCasaTextureRegion;
	private TiledTextureRegion flagCasa2TextureRegion;

    private TiledTextureRegion flagCasa3TextureRegion;
    private TiledTextureRegion flagCasa4TextureRegion;
    private TiledTextureRegion flagCasa5TextureRegion;
    private TiledTextureRegion flagCasa6TextureRegion;
	
	private TiledTextureRegion selectorAmarilloTextureRegion;
	
	private TiledTextureRegion chapaLocalTextureRegion;
	private TiledTextureRegion chapaLocal2TextureRegion;
	private TiledTextureRegion chapaLocal3TextureRegion;
	private TiledTextureRegion chapaLocal4TextureRegion;

	
	
	private AnimatedSprite selectorCiclista;
	private AnimatedSprite selectorCiclista2;
	private AnimatedSprite selectorProblemas;
	private AnimatedSprite selectorCaidas;
	private Rectangle rectHerido;
	private AnimatedSprite[] chapaHud;     //local
	private AnimatedSprite[] bandera;
	private AnimatedSprite[] banderaJug;
	
	int equipos=12; //nº de equipos participantes
	private int numChapas = 3; //nº de ciclistas de un equipo
	
	int[][] ciclistasSelect; //[equipo][ciclistas de nº]=id del ciclista
	Club[] club;
	
	HUD hud = new HUD();

	boolean shirtLocal=true;

	private void initBanderas() {
		banderaJug = new AnimatedSprite[numChapas*equipos];
		int contCiclista=0;
		int nac=0;
		for (int s=0;s<(numChapas*equipos);s++)
			{	int ciclistaElegido=0;
				// Slot s belongs to team s/numChapas, and contCiclista cycles 0..numChapas-1, so
				// it always equals s%numChapas. With numChapas=3, s=7 reads team 2, rider 1.
				ciclistaElegido = ciclistasSelect[s/numChapas][contCiclista];
				nac = club[s/numChapas].getNac(ciclistaElegido);
				// nac/4 is integer division, so Math.round changes nothing. The quotient picks one
				// of six flag sheets, and nac%4 picks the frame within it. For example, nac=9
				// gives flagCasa3TextureRegion, frame 1. Only quotients 0..5 assign a sprite, so
				// nac must stay within 0..23.
				switch (Math.round(nac/4))	{
				case 0: banderaJug[s]= new AnimatedSprite(35,558,flagCasaTextureRegion,  this.getVertexBufferObjectManager()); break;
				case 1: banderaJug[s]= new AnimatedSprite(35,558,flagCasa2TextureRegion,  this.getVertexBufferObjectManager()); break; 
				case 2: banderaJug[s]= new AnimatedSprite(35,558,flagCasa3TextureRegion,  this.getVertexBufferObjectManager()); break;
				case 3: banderaJug[s]= new AnimatedSprite(35,558,flagCasa4TextureRegion,  this.getVertexBufferObjectManager()); break;
				case 4: banderaJug[s]= new AnimatedSprite(35,558,flagCasa5TextureRegion,  this.getVertexBufferObjectManager()); break;
				case 5: banderaJug[s]= new AnimatedSprite(35,558,flagCasa6TextureRegion,  this.getVertexBufferObjectManager()); break;
				}//switch
				// Each flag is shown as a fixed frame, and all of them share one position. Callers
				// choose which flag is visible; every flag starts hidden.
				banderaJug[s].stopAnimation(nac%4);
				hud.attachChild(banderaJug[s]);
				banderaJug[s].setVisible(false);
				banderaJug[s].setScale(1.2f);
				contCiclista=contCiclista+1;
				if (contCiclista==numChapas) {
					contCiclista=0;
				}
			}
		bandera = new AnimatedSprite[numChapas*equipos];
		for (int s=0;s<(numChapas*equipos);s++) {	
			bandera[s]= new AnimatedSprite(368,558,banderaCasaTextureRegion,  this.getVertexBufferObjectManager());
			bandera[s].setAlpha(0.9f);
			// Every rider of a team gets the same team flag frame, taken from the club at
			// s/numChapas.
			bandera[s].stopAnimation(club[s/numChapas].getPosicionImBandera());
			bandera[s].setScale(1.2f);
			hud.attachChild(bandera[s]);
		}
		
		// Re-attach the chips so they are drawn above the flags
		for (int s=0;s<(numChapas*equipos);s++) {	
			hud.detachChild(chapaHud[s]);
			hud.attachChild(chapaHud[s]);
		}

	}
	
	private void initChapasHud() {
		// The bar starts with zero width and hidden; its width is set elsewhere when it is shown.
		rectHerido = new Rectangle(540, 581, 0, 11, this.getVertexBufferObjectManager());
		selectorCiclista= new AnimatedSprite(614,522,selectorAmarilloTextureRegion,  this.getVertexBufferObjectManager());
		selectorCiclista.setScale((float)0.5);
		hud.attachChild(selectorCiclista);
		selectorCiclista2= new AnimatedSprite(666,522,selectorAmarilloTextureRegion,  this.getVertexBufferObjectManager());
		selectorCiclista2.setScale((float)0.5);
		hud.attachChild(selectorCiclista2);
		selectorProblemas= new AnimatedSprite(561,522,selectorAmarilloTextureRegion,  this.getVertexBufferObjectManager());
		selectorProblemas.setScale((float)0.5);
		hud.attachChild(selectorProblemas);
		selectorCaidas= new AnimatedSprite(509,512,selectorAmarilloTextureRegion,  this.getVertexBufferObjectManager());
		selectorCaidas.setScale((float)0.4);
		hud.attachChild(selectorCaidas);
		rectHerido.setColor(Color.RED);
		rectHerido.setVisible(false);
		hud.attachChild(rectHerido);
		// There is one chip per rider slot, indexed the same way as bandera and banderaJug, so all
		// three arrays keep numChapas*equipos entries.
		chapaHud=new AnimatedSprite[numChapas*equipos];
		for (int s=0;s<(numChapas*equipos);s++)
		{	int clubElegido = Math.round(club[s/numChapas].getEquipo()/4);
			int posis = Math.round(club[s/numChapas].getEquipo()%4);
			if (shirtLocal==true)
			{	switch (clubElegido) 	{
				case 0: chapaHud[s]= new AnimatedSprite(-24,540,chapaLocalTextureRegion,  this.getVertexBufferObjectManager()); break;
				case 1: chapaHud[s]= new AnimatedSprite(-24,540,chapaLocal2TextureRegion,  this.getVertexBufferObjectManager()); break; 
				case 2: chapaHud[s]= new AnimatedSprite(-24,540,chapaLocal3TextureRegion,  this.getVertexBufferObjectManager()); break;
				case 3: chapaHud[s]= new AnimatedSprite(-24,540,chapaLocal4TextureRegion,  this.getVertexBufferObjectManager()); break;
				}//switch
			}//if
			chapaHud[s].setVisible(true);
			chapaHud[s].setScale(1);
			// The shown frame comes from getPosicionIm(), not from posis.
			chapaHud[s].stopAnimation(club[s/numChapas].getPosicionIm());
			hud.attachChild(chapaHud[s]);
					
		}//for
	}
	}
