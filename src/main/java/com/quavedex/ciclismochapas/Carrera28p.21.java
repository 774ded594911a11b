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

/**<h1>Contenedor del juego principal</h1>
 */
public class Carrera28p extends SimpleBaseGameActivity implements  IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {

    AnimatedSprite casaMenu3;
    AnimatedSprite banderaMenu3;
    AnimatedSprite banderaMenu2;
    AnimatedSprite casaMenu2;
    private AnimatedSprite[] chapa;
    Text nombrePaisPlay, nombrePais2;

    private TiledTextureRegion banderaCasaTextureRegion;

    private TiledTextureRegion chapaLocalTextureRegion;
    private TiledTextureRegion chapaLocal2TextureRegion;
    private TiledTextureRegion chapaLocal3TextureRegion;
    private TiledTextureRegion chapaLocal4TextureRegion;

    private Scene mScene;
    private int numChapas = 3;
    private Sprite sombraStats;
    SharedPreferences prefs;

private void actualizaLocal2(){
    // A name saved under "equipo" plus the club number replaces the club's default name.
    String txEquipo = prefs.getString("equipo" + Integer.toString(clubStats.getEquipo()), clubStats.getNombre());
    nombrePais2.setText(txEquipo);
    // Centres the text horizontally on x = 810.
    nombrePais2.setPosition(810 - nombrePais2.getWidth() / 2, 210);
    // Each texture region holds four clubs, so the club number picks the region. For example, club
    // 9 gives region 2. Club numbers must stay within 0 to 15, or no case matches and casaMenu2
    // stays null when it is scaled below.
    int file = (int) Math.round(clubStats.getEquipo() / 4);
    int col = (int) Math.round(clubStats.getEquipo() % 4);
    banderaMenu2 = new AnimatedSprite(905, 210, banderaCasaTextureRegion, getVertexBufferObjectManager());
    casaMenu2 = null;
    switch (file) {
        case 0:
            casaMenu2 = new AnimatedSprite(645, 190, chapaLocalTextureRegion, getVertexBufferObjectManager());
            break;
        case 1:
            casaMenu2 = new AnimatedSprite(645, 190, chapaLocal2TextureRegion, getVertexBufferObjectManager());
            break;
        case 2:
            casaMenu2 = new AnimatedSprite(645, 190, chapaLocal3TextureRegion, getVertexBufferObjectManager());
            break;
        case 3:
            casaMenu2 = new AnimatedSprite(645, 190, chapaLocal4TextureRegion, getVertexBufferObjectManager());
            break;
    }
    casaMenu2.setScale((float) 0.8);
    mScene.attachChild(casaMenu2);
    mScene.attachChild(banderaMenu2);
    // stopAnimation with an index freezes the sprite on that club's tile.
    casaMenu2.stopAnimation(clubStats.getPosicionIm());
    banderaMenu2.stopAnimation(clubStats.getPosicionImBandera());
}

    private void actualizaLocal3() {
        String txEquipo = prefs.getString("equipo" + Integer.toString(clubStatsPlay.getEquipo()), clubStatsPlay.getNombre());
        nombrePaisPlay.setText(txEquipo);
        nombrePaisPlay.setPosition(790 - nombrePaisPlay.getWidth() / 2, 324);
        casaMenu3.stopAnimation(clubStatsPlay.getPosicionIm());
        banderaMenu3.stopAnimation(clubStatsPlay.getPosicionImBandera());

        // Player turns are numbered from 1, and each turn owns numChapas consecutive slots in
        // chapa and ciclista. For example, turn 2, chapa 1 and 3 chapas give index 1 + 1*3 = 4.
        int chapsel = chapaSelectPlay + (turnoPlay - 1) * numChapas;
        float x, y;
        if (!ciclista[chapsel].isDesclasificado()) {
            x = chapa[chapsel].getX();
            y = chapa[chapsel].getY();
        } else {
            // A disqualified rider's shadow is placed far outside the visible area instead of
            // being hidden.
            x = 5000;
            y = 5000;
        }
        // Offsets the shadow by 64 up and to the left of the chapa position.
        sombraStats.setPosition(x - 64, y - 64);
        sombraStats.setVisible(true);
    }

    int chapaSelectPlay = 0;
    Club clubStats;
    Club clubStatsPlay;

    int turnoPlay = 1;
    Jugador[] ciclista;
}
