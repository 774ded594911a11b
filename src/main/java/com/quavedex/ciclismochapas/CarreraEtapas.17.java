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

public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {

    private Scene mScene;
    
    Rectangle[] botonCancelar, botonSumar;
    private Sprite[] selectVerde;
    AnimatedSprite[] banderaSelectPlayers,  logo1SelectPlayers, logo2SelectPlayers;
    Text[] ciclistaSelectPlayers, platanoSelectPlayers;
    Club[] club;
    private TiledTextureRegion selectorAmarilloTextureRegion;
    private ITextureRegion selectVerdeTextureRegion;
    boolean[] chapaElegida;
    
    private TiledTextureRegion flagCasaTextureRegion,flagCasa2TextureRegion,flagCasa3TextureRegion , flagCasa4TextureRegion,
    flagCasa5TextureRegion,flagCasa6TextureRegion;
    
    private StrokeFont mStrokeFontPais;
    private int numChapas=3;
    int jugSeleccionados=numChapas;
	
    /**
     * Builds five selectable rows for club[0]: flag, name, score, two type icons, a hidden
     * cancel/add touch area pair and a green highlight. Needs mScene, club[0] and all texture
     * regions and the font loaded first.
     */
    private void initMenuRectanglesSelectPlayers(){
    	
		banderaSelectPlayers=new AnimatedSprite[5];
		ciclistaSelectPlayers= new Text[5];
		platanoSelectPlayers= new Text[5];
		
		logo1SelectPlayers=new AnimatedSprite[5];
		logo2SelectPlayers=new AnimatedSprite[5];
		
		botonCancelar=new Rectangle[5];
		botonSumar=new Rectangle[5];
		selectVerde= new Sprite[5];
		
		chapaElegida=new boolean[5];
		
		int acumuladorY=1;
			// The first highlight starts at y=137; the next ones follow at 61-pixel steps.
			acumuladorY+=136;
		
			for(int i=0; i<5;i++){
				selectVerde[i]=new Sprite(5, acumuladorY, 520,80, selectVerdeTextureRegion, this.getVertexBufferObjectManager());
				
				// Rows after index 2 sit one pixel lower, and the flags below take one pixel off
				// the same rows to stay aligned.
				if(i>2)
					acumuladorY+=1;
				acumuladorY+=61;
				
				selectVerde[i].setVisible(false);
				mScene.attachChild(selectVerde[i]);
			}

			int numNac,x=46,y=153;
			int yBotones=150;
			AnimatedSprite flaggg;
    		for(int i=0; i<5; i++){
				numNac=(club[0].getNac(i));
				// numNac/4 is integer division, so Math.round has nothing left to round. The
				// result picks one of six flag textures and numNac%4 the frame within it; e.g.
				// numNac=9 gives texture 2, frame 1. A result outside 0-5 leaves the slot null and
				// the stopAnimation call below throws.
				int number= Math.round(numNac/4);
				
				int yBandera;
				if(i>2)
					yBandera=y+8-1;
				else
					yBandera=y+8;
				switch(number){
				case 0:
					flaggg = new AnimatedSprite(x, yBandera, flagCasaTextureRegion,	this.getVertexBufferObjectManager());
					banderaSelectPlayers[i]=flaggg;
					break;
				case 1:
					AnimatedSprite flagCasa2g = new AnimatedSprite(x, yBandera, flagCasa2TextureRegion,this.getVertexBufferObjectManager());
					banderaSelectPlayers[i]=flagCasa2g;
					break;
				case 2:
					AnimatedSprite flagCasa3g = new AnimatedSprite(x, yBandera, flagCasa3TextureRegion,this.getVertexBufferObjectManager());
					banderaSelectPlayers[i]=flagCasa3g;
					break;
				case 3:
					AnimatedSprite flagCasa4g = new AnimatedSprite(x, yBandera, flagCasa4TextureRegion,this.getVertexBufferObjectManager());
					banderaSelectPlayers[i]=flagCasa4g;
					break;
				case 4:
					AnimatedSprite flagCasa5g = new AnimatedSprite(x, yBandera, flagCasa5TextureRegion,this.getVertexBufferObjectManager());
					banderaSelectPlayers[i]=flagCasa5g;
					break;
				case 5:
					AnimatedSprite flagCasa6g = new AnimatedSprite(x, yBandera, flagCasa6TextureRegion,this.getVertexBufferObjectManager());
					banderaSelectPlayers[i]=flagCasa6g;
					break;
				}
				banderaSelectPlayers[i].stopAnimation(numNac%4);
				mScene.attachChild(banderaSelectPlayers[i]);
				
            	banderaSelectPlayers[i].setVisible(true);
            	banderaSelectPlayers[i].setScale(1.6f);

                // The long placeholder string is there only so the Text gets enough capacity for
                // the name set just after it.
                ciclistaSelectPlayers[i]= new Text(126, y+10, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", 
                        new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
                
                String nombre = club[0].getJugador(i);
                
                ciclistaSelectPlayers[i].setText(nombre);
                
                mScene.attachChild(ciclistaSelectPlayers[i]);
                
                // puntuación de cada chapa según sus dos tipos
                int[] platanoSelect=new int[5];
                // Every pass of the outer loop recomputes the scores of all five rows, yet only
                // entry i is shown. For example, tipo 1 with tipo2 3 scores 10+6=16.
                for(int k=0; k<5; k++){
                	platanoSelect[k]=0;
				    if(club[0].getTipo(k)==0) platanoSelect[k]+=12;
				    if(club[0].getTipo(k)==1) platanoSelect[k]+=10;
				    if(club[0].getTipo(k)==2) platanoSelect[k]+=6;
				    if(club[0].getTipo(k)==3) platanoSelect[k]+=4;
				
				    if(club[0].getTipo2(k)==0) platanoSelect[k]+=4;
				    if(club[0].getTipo2(k)==1) platanoSelect[k]+=2;
				    if(club[0].getTipo2(k)==2) platanoSelect[k]+=4;
				    if(club[0].getTipo2(k)==3) platanoSelect[k]+=6;
                }
                
               platanoSelectPlayers[i]= new Text(432, y+10, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", 
                       new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
                
                
                platanoSelectPlayers[i].setText(Integer.toString(platanoSelect[i]));
                
                mScene.attachChild(platanoSelectPlayers[i]);
                
                logo1SelectPlayers[i]=new AnimatedSprite(249, y-24, selectorAmarilloTextureRegion,	this.getVertexBufferObjectManager());
                logo1SelectPlayers[i].setScale(0.4f);
                logo1SelectPlayers[i].setVisible(false);
                // The first type icon is shown only for tipo 0-2, using that value as the frame;
                // tipo 3 leaves it hidden.
                if(club[0].getTipo(i)<3){
                	logo1SelectPlayers[i].stopAnimation(club[0].getTipo(i));
                	logo1SelectPlayers[i].setVisible(true);
                }
                mScene.attachChild(logo1SelectPlayers[i]);
                
                
                
                logo2SelectPlayers[i]=new AnimatedSprite(296, y-24, selectorAmarilloTextureRegion,	this.getVertexBufferObjectManager());
                logo2SelectPlayers[i].setScale(0.4f);
                
                // The second icon uses frames from 3 upward of the same tiled region, so tipo2 0
                // shows frame 3.
                logo2SelectPlayers[i].stopAnimation(club[0].getTipo2(i)+3);
                logo2SelectPlayers[i].setVisible(true);
                mScene.attachChild(logo2SelectPlayers[i]);
                
                
                // A final copy of the loop index lets the touch handlers below reach this row's
                // arrays.
                final int indice=i;
                
                
                
                
        		botonCancelar[i] = new Rectangle(530, yBotones, 120, 70, this.getVertexBufferObjectManager()) {
        			@Override
        			public boolean onAreaTouched(
        					final TouchEvent pSceneTouchEvent,
        					final float pTouchAreaLocalX,
        					final float pTouchAreaLocalY) {

                        // Only the down event is consumed, so each tap counts once; other actions
                        // pass on to other touch handlers.
                        if(pSceneTouchEvent.isActionDown()) {
                			// The counter never drops below zero, and a row that is not chosen
                			// leaves it unchanged.
                			if(jugSeleccionados>0){
                				if(chapaElegida[indice]==true){
                					selectVerde[indice].setVisible(false);
                					chapaElegida[indice]=false;
                					jugSeleccionados--;
                					reproducirSonido(11,0.1f);
                				}	
                			}
                			
                		    
               
                        }else return false;
                        return true;
        			};
        		};
        		// The buttons stay invisible but are registered, so they still take touches on
        		// each row's right side.
        		mScene.registerTouchArea(botonCancelar[i]);	
        		botonCancelar[i].setVisible(false);
        		mScene.attachChild(botonCancelar[i]);
        		
                
                
                
        		botonSumar[i] = new Rectangle(662, yBotones, 120, 70, this.getVertexBufferObjectManager()) {
        			@Override
        			public boolean onAreaTouched(
        					final TouchEvent pSceneTouchEvent,
        					final float pTouchAreaLocalX,
        					final float pTouchAreaLocalY) {

                        if(pSceneTouchEvent.isActionDown()) {
                			// Adding is refused once numChapas rows are chosen, so a row has to be
                			// cancelled before another can be added.
                			if(jugSeleccionados<numChapas){
                				if(chapaElegida[indice]==false){
                					selectVerde[indice].setVisible(true);
                					chapaElegida[indice]=true;
                					jugSeleccionados++;
                					reproducirSonido(11,0.1f);
                				}	
                			}
                			
                		    
               
                        }else return false;
                        return true;
        			};
        		};
        		mScene.registerTouchArea(botonSumar[i]);	
        		botonSumar[i].setVisible(false);
        		mScene.attachChild(botonSumar[i]);
                
                
                
                // The buttons for the next row line up with its text, 61 pixels down. The extra 2
                // added at the end of the loop then puts the next text row 63 pixels below this
                // one.
                y+=61;
                yBotones=y;
                // The first numChapas rows start chosen, matching jugSeleccionados starting at
                // numChapas; with numChapas=3 rows 0-2 begin highlighted and 3-4 do not.
                if(i<numChapas)chapaElegida[i]=true;
                if(chapaElegida[i])selectVerde[i].setVisible(true);
                
                y+=2;
    		}
    	
    }
    
}
