package com.quavedex.ciclismochapas;
import android.content.Context;
import android.content.SharedPreferences;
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

public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {

    Rectangle[] botonCancelar;
    Rectangle[] botonSumar;
    private Sprite[] selectVerde;
    int[] bananas;
    private ITextureRegion selectVerdeTextureRegion;
    private TiledTextureRegion flagCasaTextureRegion;
    private TiledTextureRegion flagCasa2TextureRegion;
    private TiledTextureRegion flagCasa3TextureRegion;
    private TiledTextureRegion flagCasa4TextureRegion;
    private TiledTextureRegion flagCasa5TextureRegion;
    private TiledTextureRegion flagCasa6TextureRegion;
    private TiledTextureRegion selectorAmarilloTextureRegion;
    private StrokeFont mStrokeFontPais;
    Text[] ciclistaSelectPlayers;
    AnimatedSprite[] banderaSelectPlayers;
    Text[] platanoSelectPlayers;
    AnimatedSprite[] logo1SelectPlayers;
    AnimatedSprite[] logo2SelectPlayers;
    boolean[] chapaElegida;
    SharedPreferences prefs;
    private Scene mScene;
    private int   numChapas=3;
    int jugSeleccionados=numChapas;
    Club[] club;
    int humansSelectMenu=1;

    /**
     * Requires mScene, club, bananas (at least 5 entries) and every texture region and font to be
     * loaded first. It builds exactly five rows.
     */
    private void initMenuRectanglesSelectPlayers(){
        banderaSelectPlayers=new AnimatedSprite[5];
        ciclistaSelectPlayers=new Text[5];
        platanoSelectPlayers=new Text[5];
        logo1SelectPlayers=new AnimatedSprite[5];
        logo2SelectPlayers=new AnimatedSprite[5];
        botonCancelar=new Rectangle[5];
        botonSumar=new Rectangle[5];
        selectVerde=new Sprite[5];
        chapaElegida =new boolean[5];
        // Rows are 61 px apart, with one extra pixel from the fourth row on, so highlights sit at
        // y = 137, 198, 259, 320, 382.
        int posy=137;
        for (int i=0;i<5;i++){
            selectVerde[i]=new Sprite(5,posy,520,80,selectVerdeTextureRegion,this.getVertexBufferObjectManager());
            if (i>2) posy=posy+1;
            posy=posy+61;
            selectVerde[i].setVisible(false);
            mScene.attachChild(selectVerde[i]);
        }

        posy=150;
        int posy2=153;
        for (int i=0;i<5;i++){
            // humansSelectMenu is 1-based, so the club index is one less.
            final int nacionalidad = club[humansSelectMenu-1].getNac(i);
            // The flag sheet is nacionalidad/4 and the frame is nacionalidad%4. For example, 9
            // gives sheet 2 (flagCasa3) and frame 1. The switch only covers sheets 0..5, so
            // nacionalidad must be 0..23 or no sprite is assigned before line 101 uses it.
            final int bandera=Math.round(nacionalidad /4);
            int yBandera=posy2+8;
            // From the fourth row on, the flag is raised one pixel.
            if (i>2) yBandera=yBandera-1;
            switch (bandera) {
                case 0: {
                    banderaSelectPlayers[i]=new AnimatedSprite(46,yBandera,flagCasaTextureRegion,this.getVertexBufferObjectManager());
                    break;
                }
                case 1: {
                    banderaSelectPlayers[i]=new AnimatedSprite(46,yBandera,flagCasa2TextureRegion,this.getVertexBufferObjectManager());
                    break;
                }
                case 2: {
                    banderaSelectPlayers[i]=new AnimatedSprite(46,yBandera,flagCasa3TextureRegion,this.getVertexBufferObjectManager());
                    break;
                }
                case 3: {
                    banderaSelectPlayers[i]=new AnimatedSprite(46,yBandera,flagCasa4TextureRegion,this.getVertexBufferObjectManager());
                    break;
                }
                case 4: {
                    banderaSelectPlayers[i]=new AnimatedSprite(46,yBandera,flagCasa5TextureRegion,this.getVertexBufferObjectManager());
                    break;
                }
                case 5: {
                    banderaSelectPlayers[i]=new AnimatedSprite(46,yBandera,flagCasa6TextureRegion,this.getVertexBufferObjectManager());
                    break;
                }
            }
            banderaSelectPlayers[i].stopAnimation(nacionalidad %4);
            mScene.attachChild(banderaSelectPlayers[i]);
            banderaSelectPlayers[i].setVisible(true);
            banderaSelectPlayers[i].setScale(1.6f);

            ciclistaSelectPlayers[i]=new Text(130-4, posy2+10, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            //el tamaño inicial del texto solo determina el max. tamaño al que puede crecer
            String nombre = club[humansSelectMenu-1].getJugador(i);
            ciclistaSelectPlayers[i].setText(nombre);
            mScene.attachChild(ciclistaSelectPlayers[i]);

            // As with the rider name, the long placeholder only reserves room for the longest text
            // setText may show later.
            platanoSelectPlayers[i]=new Text(432, posy2+10, mStrokeFontPais, "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            platanoSelectPlayers[i].setText(Integer.toString(bananas[i]));
            mScene.attachChild(platanoSelectPlayers[i]);

            logo1SelectPlayers[i]=new AnimatedSprite(249,posy2-24,selectorAmarilloTextureRegion,this.getVertexBufferObjectManager());
            logo1SelectPlayers[i].setScale(0.4f);
            logo1SelectPlayers[i].setVisible(false);
            // Only tipo values 0..2 have a frame in the selector sheet. Any other value leaves the
            // first logo hidden.
            if (club[humansSelectMenu-1].getTipo(i)<3){
                logo1SelectPlayers[i].stopAnimation(club[humansSelectMenu-1].getTipo(i));
                logo1SelectPlayers[i].setVisible(true);
            }
            mScene.attachChild(logo1SelectPlayers[i]);

            logo2SelectPlayers[i]=new AnimatedSprite(296,posy2-24,selectorAmarilloTextureRegion,this.getVertexBufferObjectManager());
            logo2SelectPlayers[i].setScale(0.4f);
            // tipo2 frames are stored after the three tipo frames in the same sheet, hence the
            // offset of 3.
            logo2SelectPlayers[i].stopAnimation(club[humansSelectMenu-1].getTipo2(i)+3);
            logo2SelectPlayers[i].setVisible(true);
            mScene.attachChild(logo2SelectPlayers[i]);

            // This is a final copy of the loop index, so each button's anonymous handler refers to
            // its own row.
            final int sel=i;

            botonCancelar[i] =new Rectangle(530, posy, 120, 70,this.getVertexBufferObjectManager()){
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    // Returning true on the down event consumes the touch even when nothing
                    // changes, so it does not fall through to the scene listener.
                    if(pSceneTouchEvent.isActionDown()){
                        // The check on chapaElegida keeps jugSeleccionados equal to the number of
                        // selected riders. The counter never drops below 0.
                        if ((jugSeleccionados>0) && (chapaElegida[sel]==true)) {
                            selectVerde[sel].setVisible(false);
                            chapaElegida[sel]=false;
                            jugSeleccionados--;
                            reproducirSonido(11, 0.1f);
                        }
                        return true;
                    }
                    return false;
                };
            };
            mScene.registerTouchArea(botonCancelar[i]);
            // The button is hidden but still registered, so its area still receives touches.
            botonCancelar[i].setVisible(false);
            mScene.attachChild(botonCancelar[i]);

            botonSumar[i] =new Rectangle(662, posy, 120, 70,this.getVertexBufferObjectManager()){
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if(pSceneTouchEvent.isActionDown()){
                        // Selecting stops at numChapas riders, and a rider already selected cannot
                        // be counted twice.
                        if ((jugSeleccionados<numChapas) && (chapaElegida[sel]==false)) {
                            selectVerde[sel].setVisible(true);
                            chapaElegida[sel]=true;
                            jugSeleccionados++;
                            reproducirSonido(11, 0.1f);
                        }
                        return true;
                    }
                    return false;
                };
            };
            mScene.registerTouchArea(botonSumar[i]);
            botonSumar[i].setVisible(false);
            mScene.attachChild(botonSumar[i]);

            // The next row's buttons take their y from this row's posy2 before it grows. With
            // posy2 = 153 the second row's buttons sit at 214. The first row uses the separate
            // start value 150, and later rows step 63.
            posy=posy2+61;
            // The first numChapas riders start selected. This matches jugSeleccionados starting at
            // numChapas, so the counter and the true flags in chapaElegida agree from the start.
            if (i<numChapas) chapaElegida[i]=true;
            if (chapaElegida[i]==true) selectVerde[i].setVisible(true);
            posy2=posy2+63;
        }
    }




    private void cargarPrefsBasicas(){
        prefs=getSharedPreferences ("ParamsCiclismoMachine", Context.MODE_PRIVATE);
    }

}
