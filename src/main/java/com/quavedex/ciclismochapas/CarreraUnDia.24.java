package com.quavedex.ciclismochapas;

import android.content.SharedPreferences;
import com.google.android.gms.ads.InterstitialAd;
import java.util.Random;
import org.andengine.engine.camera.hud.HUD;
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

/*
 * Builds the team-selection sprites and arrows used in the stats view and on the HUD,
 * and refreshes the menu state when the player changes team or shirt.
 */
public class CarreraUnDia extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {

    /**
     * These selection indices are zero-based. paisSelectStats stays within 0 to equipos - 1 and
     * chapaSelect within 0 to numChapas - 1 once an arrow has been used. turno mirrors
     * paisSelectStats + 1.
     */
    int paisSelectStats = 0;
    int paisSelectStatsPlay = 0;
    int chapaSelect = 2;
    int chapaSelectPlay = 0;
    int equipos = 8;
    private int numChapas = 3;
    private TiledTextureRegion chapaLocalTextureRegion;
    int[] paisSelect;
    Club[] club;
    private TiledTextureRegion banderaCasaTextureRegion;
    Text nombrePais2;
    Text nombrePaisPlay;
    private StrokeFont mStrokeFontPais;
    private TiledTextureRegion chapaLocal2TextureRegion;
    private TiledTextureRegion chapaLocal3TextureRegion;
    private TiledTextureRegion chapaLocal4TextureRegion;
    Club clubStats;
    Club clubStatsPlay;
    int turno = 1;
    int turnoPlay = 1;
    Sprite flechaIzqStats;
    Sprite flechaIzqStatsPlay;
    Sprite flechaDerStats;
    Sprite flechaDerStatsPlay;
    private ITextureRegion flechaIzqTextureRegion;
    private ITextureRegion flechaDerTextureRegion;
    Sprite flechaIzqRacerStats;
    Sprite flechaIzqRacerStatsPlay;
    Sprite flechaDerRacerStats;
    Sprite flechaDerRacerStatsPlay;
    private ITextureRegion botonesStatsRegion;
    private Sprite botonesStats;
    HUD hud = new HUD();
    AnimatedSprite casaMenu2;
    AnimatedSprite casaMenu3;
    AnimatedSprite banderaMenu2;
    AnimatedSprite banderaMenu3;
    /**
     * This flag is reset to true on every arrow tap, so each new selection shows the local shirt
     * first.
     */
    boolean shirtLocal = true;
    InterstitialAd interstitial;
    private Scene mScene;
    SharedPreferences prefs;

    /**
     * Builds the stats panel in the scene. It sets up the team name text and four arrows, two for
     * team and two for racer. Each arrow is attached hidden and registered as a touch area on
     * mScene. Preferences must be loadable and paisSelect filled before paisSelect[0] is read.
     */
    private void initMenuRectangles2() {
        // The long placeholder string fixes the Text's character capacity in AndEngine, because
        // later setText calls cannot show more characters than the initial string had. Shortening
        // it would truncate longer team names.
        nombrePais2 = new Text(126, 166, this.mStrokeFontPais,
                "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
                new TextOptions(HorizontalAlign.CENTER),
                this.getVertexBufferObjectManager());
        cargarPrefsBasicas();


        boolean clasicos = prefs.getBoolean("clasicos", false);

        cargaPrefs();
        clubStats = new Club(paisSelect[0], clasicos);
        // A team name saved under "equipo" plus the slot index overrides the club's default name.
        String txEquipo = prefs.getString("equipo" + paisSelectStats, clubStats.getNombre());
        nombrePais2.setText(txEquipo);
        // The name is centred horizontally on x = 810 using its width after the new text is set.
        nombrePais2.setPosition(810 - nombrePais2.getWidth() / 2, 210);
        mScene.attachChild(nombrePais2);

        actualizaLocal2();

        //flechas izquierda y derecha:
        flechaIzqStats = new Sprite(634, 96, 100, 110,
                flechaIzqTextureRegion, CarreraUnDia.this
                .getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(
                    final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {

                    // Touch callbacks run on the engine's update thread, but the interstitial must
                    // be checked and shown on the Android UI thread, so the ad logic is posted
                    // there.
                    CarreraUnDia.this.runOnUiThread(new Runnable() { // Runs on UI Thread

                        @Override
                        public void run() {
                            Random rand = new Random();

                            int n = rand.nextInt(10);
                            // nextInt(10) returns 0 to 9, so a loaded ad shows on about one tap in
                            // ten. An ad that is not loaded is simply skipped.
                            if (interstitial.isLoaded() && (n == 1)) {
                                interstitial.show();
                            }


                        }
                    });

                    // The team index wraps from 0 to equipos - 1, and turno stays one-based. With
                    // equipos = 8, stepping left from 0 gives index 7 and turno 8.
                    paisSelectStats--;
                    turno = paisSelectStats + 1;
                    if (paisSelectStats < 0) {
                        paisSelectStats = equipos - 1;
                        turno = equipos;
                    }
                    // indiceAhora is the team number stored in the selected club slot, not the
                    // slot index itself. club must hold at least equipos entries.
                    int indiceReferencia = club[0].getEquipo();
                    int indiceAhora = club[paisSelectStats].getEquipo();

                    // Changing team resets the racer choice to the first one, so a racer index
                    // from the previous team never carries over.
                    chapaSelect = 0;
                    rellenarHud();

                    cargarPrefsBasicas();
                    boolean clasicos = prefs.getBoolean("clasicos", false);
                    cargaPrefs();
                    clubStats = new Club(indiceAhora, clasicos);

                    // The old house and flag sprites are detached before actualizaLocal2 runs, so
                    // the scene does not keep one copy per tap.
                    mScene.detachChild(casaMenu2);
                    mScene.detachChild(banderaMenu2);

                    // Every selection change goes back to the local shirt.
                    shirtLocal = true;
                    actualizaLocal2();
                    reproducirSonido(11, .1f);
                } else {
                    return false;
                }
                return true;
            }
        };
        // Arrows start hidden and are shown elsewhere when the stats view opens.
        flechaIzqStats.setVisible(false);
        mScene.attachChild(flechaIzqStats);
        mScene.registerTouchArea(flechaIzqStats);

        flechaDerStats = new Sprite(882, 96, 100, 110,
                flechaDerTextureRegion, CarreraUnDia.this
                .getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(
                    final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {

                    CarreraUnDia.this.runOnUiThread(new Runnable() { // Runs on UI Thread

                        @Override
                        public void run() {
                            Random rand = new Random();
                            int n = rand.nextInt(10);
                            if (interstitial.isLoaded() && (n == 1)) {
                                interstitial.show();
                            }

                        }
                    });


                    // This wraps the other way: stepping right from equipos - 1 returns to index 0
                    // and turno 1.
                    paisSelectStats++;
                    turno = paisSelectStats + 1;
                    if (paisSelectStats >= equipos) {
                        paisSelectStats = 0;
                        turno = 1;

                    }
                    int indiceReferencia = club[0].getEquipo();
                    int indiceAhora = club[paisSelectStats].getEquipo();

                    chapaSelect = 0;

                    cargarPrefsBasicas();
                    boolean clasicos = prefs.getBoolean("clasicos", false);
                    cargaPrefs();
                    // In this handler clubStats is rebuilt before rellenarHud runs. The left arrow
                    // calls rellenarHud first.
                    clubStats = new Club(indiceAhora, clasicos);
                    rellenarHud();


                    mScene.detachChild(casaMenu2);
                    mScene.detachChild(banderaMenu2);

                    shirtLocal = true;
                    actualizaLocal2();
                    reproducirSonido(11, .1f);
                } else {
                    return false;
                }
                return true;
            }
        };
        flechaDerStats.setVisible(false);
        mScene.attachChild(flechaDerStats);
        mScene.registerTouchArea(flechaDerStats);


        flechaIzqRacerStats = new Sprite(634, 229, 100, 110,
                flechaIzqTextureRegion, CarreraUnDia.this
                .getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(
                    final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    CarreraUnDia.this.runOnUiThread(new Runnable() { // Runs on UI Thread

                        @Override
                        public void run() {
                            Random rand = new Random();
                            int n = rand.nextInt(10);
                            if (interstitial.isLoaded() && (n == 1)) {
                                interstitial.show();
                            }
                        }
                    });

                    // The racer index cycles through 0 to numChapas - 1. With numChapas = 3,
                    // stepping left from 0 gives 2. The team selection is left unchanged.
                    chapaSelect--;
                    if (chapaSelect < 0) {
                        chapaSelect = numChapas - 1;
                    }
                    rellenarHud();
                    mScene.detachChild(casaMenu2);
                    mScene.detachChild(banderaMenu2);

                    shirtLocal = true;
                    actualizaLocal2();

                    reproducirSonido(11, .1f);
                } else {
                    return false;
                }
                return true;
            }
        };
        flechaIzqRacerStats.setVisible(false);
        mScene.attachChild(flechaIzqRacerStats);
        mScene.registerTouchArea(flechaIzqRacerStats);

        flechaDerRacerStats = new Sprite(882, 229, 100, 110,
                flechaDerTextureRegion, CarreraUnDia.this
                .getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(
                    final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    CarreraUnDia.this.runOnUiThread(new Runnable() { // Runs on UI Thread

                        @Override
                        public void run() {
                            Random rand = new Random();
                            int n = rand.nextInt(10);
                            if (interstitial.isLoaded() && (n == 1)) {
                                interstitial.show();
                            }
                        }
                    });
                    // Stepping right from numChapas - 1 wraps back to 0.
                    chapaSelect++;
                    if (chapaSelect >= numChapas) {
                        chapaSelect = 0;
                    }

                    rellenarHud();
                    mScene.detachChild(casaMenu2);
                    mScene.detachChild(banderaMenu2);
                    shirtLocal = true;
                    actualizaLocal2();
                    reproducirSonido(11, .1f);
                } else {
                    return false;
                }
                return true;
            }
        };
        flechaDerRacerStats.setVisible(false);
        mScene.attachChild(flechaDerRacerStats);
        mScene.registerTouchArea(flechaDerRacerStats);


    }

    /**
     * HUD version of the stats panel, used while playing. It keeps its own indices
     * (paisSelectStatsPlay, chapaSelectPlay, turnoPlay), so changes here do not move the menu
     * selection. Its arrows are attached to the hud but not registered as touch areas in this
     * method.
     */
    private void initStatsPlaying() {
        // Se ubica sobre el HUD

        //Textos:
        cargarPrefsBasicas();
        boolean clasicos = prefs.getBoolean("clasicos", false);

        cargaPrefs();
        clubStatsPlay = new Club(paisSelect[0], clasicos);

        cargaNombresEditorStats();
        int file = 0;
        // The team number is split into a texture row and a colour. Integer division picks which
        // of the four chapaLocal textures to use, and the remainder picks a column. For example,
        // equipo 6 gives file 1 and color 2. Math.round has no effect here because both operands
        // are already int. Only equipo values 0 to 15 reach a case below.
        file = (int) Math.round(clubStatsPlay.getEquipo() / 4);
        // color is the column within the chosen texture row. Together with file it identifies one
        // team: file * 4 + color.
        int color = (int) Math.round(clubStatsPlay.getEquipo() % 4);

        banderaMenu3 = new AnimatedSprite(895, 325, this.banderaCasaTextureRegion, this.getVertexBufferObjectManager());
        casaMenu3 = null;
        switch (file) {
            case 0:
                casaMenu3 = new AnimatedSprite(685, 308, this.chapaLocalTextureRegion, this.getVertexBufferObjectManager());
                break;
            case 1:
                casaMenu3 = new AnimatedSprite(685, 308, this.chapaLocal2TextureRegion, this.getVertexBufferObjectManager());
                break;
            case 2:
                casaMenu3 = new AnimatedSprite(685, 308, this.chapaLocal3TextureRegion, this.getVertexBufferObjectManager());
                break;
            case 3:
                casaMenu3 = new AnimatedSprite(685, 308, this.chapaLocal4TextureRegion, this.getVertexBufferObjectManager());
                break;
        }
        // Scaling happens after the switch, so casaMenu3 has been assigned by one of the cases by
        // this point.
        casaMenu3.setScale(0.8f);
        // The panel background is added to the hud before the flag, name and arrows, so it draws
        // underneath them.
        botonesStats = new Sprite(640, 215, 380, 250, botonesStatsRegion, CarreraUnDia.this.getVertexBufferObjectManager());
        botonesStats.setVisible(false);
        botonesStats.setScale(0.8f);
        botonesStats.setAlpha(0.8f);
        hud.attachChild(botonesStats);


        banderaMenu3.setVisible(false);
        hud.attachChild(banderaMenu3);


        nombrePaisPlay = new Text(126, 166, this.mStrokeFontPais,
                "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
                new TextOptions(HorizontalAlign.CENTER),
                this.getVertexBufferObjectManager());
        // This uses the same "equipo" preference key scheme as the menu panel, indexed by the play
        // slot.
        String txEquipo = prefs.getString("equipo" + paisSelectStatsPlay, clubStatsPlay.getNombre());
        nombrePaisPlay.setText(txEquipo);
        nombrePaisPlay.setPosition(810 - nombrePaisPlay.getWidth() / 2, 307);
        nombrePaisPlay.setVisible(false);
        hud.attachChild(nombrePaisPlay);


        //flechas:

        flechaIzqStatsPlay = new Sprite(634, 200, 100, 110,
                flechaIzqTextureRegion, CarreraUnDia.this
                .getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(
                    final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    CarreraUnDia.this.runOnUiThread(new Runnable() { // Runs on UI Thread

                        @Override
                        public void run() {
                            Random rand = new Random();
                            int n = rand.nextInt(10);
                            if (interstitial.isLoaded() && (n == 1)) {
                                interstitial.show();
                            }



                        }
                    });
                    // The same one-based wrap as in the menu: from 0 it goes to equipos - 1, with
                    // turnoPlay set to equipos.
                    paisSelectStatsPlay--;
                    turnoPlay = paisSelectStatsPlay + 1;
                    if (paisSelectStatsPlay < 0) {
                        paisSelectStatsPlay = equipos - 1;
                        turnoPlay = equipos;
                    }
                    int indiceReferencia = club[0].getEquipo();
                    int indiceAhora = club[paisSelectStatsPlay].getEquipo();

                    chapaSelectPlay = 0;
                    // Unlike the menu arrows, this uses the existing club entry instead of
                    // building a new Club, so the "clasicos" preference is not reread here.
                    clubStatsPlay = club[paisSelectStatsPlay];

                    rellenarHud();

                    shirtLocal = true;
                    actualizaLocal3();
                    reproducirSonido(11, .1f);
                } else {
                    return false;
                }
                return true;
            }
        };
        flechaIzqStatsPlay.setVisible(false);
        hud.attachChild(flechaIzqStatsPlay);


        flechaDerStatsPlay = new Sprite(882, 200, 100, 110,
                flechaDerTextureRegion, CarreraUnDia.this
                .getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(
                    final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {

                    CarreraUnDia.this.runOnUiThread(new Runnable() { // Runs on UI Thread

                        @Override
                        public void run() {
                            Random rand = new Random();
                            int n = rand.nextInt(10);
                            if (interstitial.isLoaded() && (n == 1)) {
                                interstitial.show();
                            }

                        }
                    });
                    // From equipos - 1 it wraps to 0, with turnoPlay set to 1.
                    paisSelectStatsPlay++;
                    turnoPlay = paisSelectStatsPlay + 1;
                    if (paisSelectStatsPlay >= equipos) {
                        paisSelectStatsPlay = 0;
                        turnoPlay = 1;
                    }
                    int indiceReferencia = club[0].getEquipo();
                    int indiceAhora = club[paisSelectStatsPlay].getEquipo();

                    chapaSelectPlay = 0;
                    clubStatsPlay = club[paisSelectStatsPlay];

                    rellenarHud();

                    shirtLocal = true;
                    actualizaLocal3();
                    reproducirSonido(11, .1f);
                } else {
                    return false;
                }
                return true;
            }
        };
        flechaDerStatsPlay.setVisible(false);
        hud.attachChild(flechaDerStatsPlay);


        flechaIzqRacerStatsPlay = new Sprite(634, 333, 100, 110,
                flechaIzqTextureRegion, CarreraUnDia.this
                .getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(
                    final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {

                    CarreraUnDia.this.runOnUiThread(new Runnable() { // Runs on UI Thread

                        @Override
                        public void run() {
                            Random rand = new Random();
                            int n = rand.nextInt(10);
                            if (interstitial.isLoaded() && (n == 1)) {
                                interstitial.show();
                            }



                        }
                    });
                    chapaSelectPlay--;
                    // Testing for -1 or less is the same as testing for a negative value, and it
                    // wraps to the last racer.
                    if (chapaSelectPlay <= -1) {
                        chapaSelectPlay = numChapas - 1;
                    }

                    rellenarHud();

                    shirtLocal = true;
                    actualizaLocal3();
                    reproducirSonido(11, .1f);
                } else {
                    return false;
                }
                return true;
            }
        };
        flechaIzqRacerStatsPlay.setVisible(false);
        hud.attachChild(flechaIzqRacerStatsPlay);


        flechaDerRacerStatsPlay = new Sprite(882, 333, 100, 110,
                flechaDerTextureRegion, CarreraUnDia.this
                .getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(
                    final TouchEvent pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    CarreraUnDia.this.runOnUiThread(new Runnable() { // Runs on UI Thread

                        @Override
                        public void run() {
                            Random rand = new Random();
                            int n = rand.nextInt(10);
                            if (interstitial.isLoaded() && (n == 1)) {
                                interstitial.show();
                            }

                        }
                    });
                    // The racer index wraps to 0 after numChapas - 1.
                    chapaSelectPlay++;
                    if (chapaSelectPlay >= numChapas) {
                        chapaSelectPlay = 0;
                    }
                    rellenarHud();

                    shirtLocal = true;
                    actualizaLocal3();
                    reproducirSonido(11, .1f);
                } else {
                    return false;
                }
                return true;
            }
        };
        flechaDerRacerStatsPlay.setVisible(false);
        hud.attachChild(flechaDerRacerStatsPlay);

    }
}
