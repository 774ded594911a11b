package com.quavedex.ciclismochapas;

import android.content.SharedPreferences;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class CarreraUnDia extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{

	private Scene mScene;
	// elementos comunes para los menu auxuliares
	private TiledTextureRegion banderaCasaTextureRegion,chapaLocalTextureRegion, chapaLocal2TextureRegion, chapaLocal3TextureRegion, chapaLocal4TextureRegion;

	private Sprite sombraStats;

	// sombra para saber quien está en posición

	AnimatedSprite casaMenu2, banderaMenu2, casaMenu3, banderaMenu3;
	Club clubStatsPlay; //club referencia a Stats

	Jugador[] ciclista;

	Text nombrePaisPlay; //texto con el nombre del club

    private AnimatedSprite[] chapa;
	int chapaSelectPlay=0;
    private int numChapas=3; // chapas de cada turno
	
	SharedPreferences prefs;
	
	int turnoPlay=1;

    Club clubStats; //club referencia a Stats

    Text nombrePais2; //texto con el nombre del club

    /*
    * actualizaLocal2: muestra el nombre del equipo de clubStats y añade a la escena
    * su chapa y su bandera
     */
    private void actualizaLocal2(){

        //indicamos que nombre tiene el equipo
        String tuEquipo = "equipo"+Integer.toString(clubStats.getEquipo());
        // A name saved under "equipoN" replaces the club's default name.
        String txEquipo = prefs.getString(tuEquipo, clubStats.getNombre());
        nombrePais2.setText(txEquipo);
        // Centres the name horizontally on x = 810.
        nombrePais2.setPosition(810f - nombrePais2.getWidth()/2f, 210f);

        //fila y columna del equipo en las texturas
        int hila =  Math.round(clubStats.getEquipo()/4);
        int columna =  Math.round(clubStats.getEquipo()%4);

        //indicamos cual es el color de la bandera
        banderaMenu2 = new AnimatedSprite(905f, 210f, banderaCasaTextureRegion, this.getVertexBufferObjectManager());

        //indicamos cual es el color de fondo
        casaMenu2 = null;
        // segun la fila hallada se selecciona la textura de la chapa
        switch (hila) {
            case 0:
                casaMenu2 = new AnimatedSprite(645f, 190f, chapaLocalTextureRegion, this.getVertexBufferObjectManager());
                break;
            case 1:
                casaMenu2 = new AnimatedSprite(645f, 190f, chapaLocal2TextureRegion, this.getVertexBufferObjectManager());
                break;
            case 2:
                casaMenu2 = new AnimatedSprite(645f, 190f, chapaLocal3TextureRegion, this.getVertexBufferObjectManager());
                break;
            case 3:
                casaMenu2 = new AnimatedSprite(645f, 190f, chapaLocal4TextureRegion, this.getVertexBufferObjectManager());
                break;
            // Only rows 0 to 3 have a texture, so equipo must be 0 to 15. Any other value leaves
            // casaMenu2 null, and it is used just below.
            default:
                break;
        }
        casaMenu2.setScale(0.8f);
        // Each call creates and attaches new sprites, so repeated calls add more children to the
        // scene.
        mScene.attachChild(casaMenu2);
        mScene.attachChild(banderaMenu2);
        // stopAnimation picks the frame that shows this club's chip and flag.
        casaMenu2.stopAnimation(clubStats.getPosicionIm());
        banderaMenu2.stopAnimation(clubStats.getPosicionImBandera());

    }

    /*
    * actualizaLocal3: muestra el nombre, la chapa y la bandera del equipo de clubStatsPlay
    * y coloca la sombra sobre la chapa seleccionada del turno actual
     */
    private void actualizaLocal3(){
        //indicamos que nombre tiene el equipo
        String tuEquipo = "equipo"+Integer.toString(clubStatsPlay.getEquipo());
        String txEquipo = prefs.getString(tuEquipo, clubStatsPlay.getNombre());
        nombrePaisPlay.setText(txEquipo);
        nombrePaisPlay.setPosition(790f - nombrePaisPlay.getWidth()/2f, 324f);

        //indicamos cual es el color de fondo
        casaMenu3.stopAnimation(clubStatsPlay.getPosicionIm());

        //indicamos cual es el color de la bandera
        banderaMenu3.stopAnimation(clubStatsPlay.getPosicionImBandera());

        //situamos sombra
        float sombraX=0f;
        float sombraY=0f;
        // The chip index is chapaSelectPlay + (turnoPlay-1)*numChapas. For example, turn 2 and
        // chip 1 with 3 chips per turn give index 4. ciclista and chapa must share this indexing
        // and hold at least turnoPlay*numChapas entries.
        if(!ciclista[chapaSelectPlay+(turnoPlay-1)*numChapas].isDesclasificado()){
            sombraX=chapa[chapaSelectPlay + (turnoPlay-1) * numChapas].getX();
            sombraY=chapa[chapaSelectPlay + (turnoPlay-1) * numChapas].getY();
        }else{
            // A disqualified rider's shadow is pushed far off screen rather than hidden, since
            // setVisible(true) runs on both paths.
            sombraX=5000f;
            sombraY=5000f;
        }
        // The shadow is drawn 64 units left and up from the chip's position.
        sombraStats.setPosition(sombraX-64f, sombraY-64f);
        sombraStats.setVisible(true);
    }
}
