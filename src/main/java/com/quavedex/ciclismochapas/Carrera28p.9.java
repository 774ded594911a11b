package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.google.android.gms.ads.InterstitialAd;
import java.util.GregorianCalendar;
import java.util.Random;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Game activity for one race stage: builds the scene, the HUD and the physics world, then runs
 * every turn from a single 0.1 s timer registered at the end of crearGame. Rider index is always
 * chapaSelect + (turno - 1) * numChapas, so turno is 1-based and must stay in 1..equipos.
 */
public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {
	
	// <editor-fold defaultstate="collapsed" desc="Variables">
    private ZoomCamera mSmoothCamera;
    private Scene mScene;
    Sprite lineas;
    private PhysicsWorld mPhysicsWorld;
    int etapaSelect = 0;
    private int quitarInfo = 0;
    private StrokeFont mStrokeFont, mStrokeFontBig;
    private StrokeFont mStrokeFontHud;
    private StrokeFont mStrokeFontPeque;
    private Text time;
    int chapaSelect = 2;
    int equipos=8;
    float vectorX, vectorY;
    private Sprite full;
    private boolean enMovimiento = false;
    private int numChapas = 3;
    Etapas etapa;
    int[] paisSelect;
    int[][] ciclistasSelect;
    Jugador ciclista[];
    Club club[];
    SharedPreferences prefs, prefsBase;
    boolean jugando = false;
    int turno = 1;
    boolean pulsoShot = false;
    Text pendienteText;
    boolean evento = false;
    boolean cargaEvento = false;
    boolean paseBueno = false;
    
    boolean bolaEnMovimiento = false;
    boolean tocoBola = false;
    boolean expulsado = false;
    
    boolean balonSelect = false;
    private int quitarClasificacion = 0;
    int meteo = 0;
    int esperaEvento = 0;
    int ultimoEnTocar = 0;
    int numPases = 0;
    boolean finMatch = false;
    TimerHandler relojJuego;
    HUD hud = new HUD();
    Text textoInfo, textoInfo2;
    int timeEspera = 8;
    int espera = timeEspera + 1;
    boolean seSalio = false;
    boolean chapaFuera = false;
    boolean salio = false;
    boolean seDirty = false;
    boolean dirty = false;
    boolean tocaMenosUno = false;
    int tocaMasUno = 0;
    boolean tiroBanana = false;
    int ultimoTurno = 0;
    boolean pensando = false;
    boolean haTirado = false;
    private Sprite hudPendienteSubiendo;
    private Sprite hudPendienteBajando;
    int queEquipoToco = -1;
    int cualToco = -1;
    int numMeta = 0;
    String nomCiclistaMeta = "";    
    boolean algunaFuera = false;
    boolean yaLanzo = false;
    int primero=-1, segundo=-1, tercero=-1;
    int primeroV=-1, segundoV=-1, terceroV=-1;
    InterstitialAd interstitial;
    int objetivoLanzando = 0;
    int alLadoCompy = 0;
    int contadorPubli = 14;
    boolean cargandoPubli = false;
    boolean cerroPubli = false;
    boolean mostrandoStats = false;
    int indiceCiclistaAyudadoVuelta =0;
    int indiceCiclistaAyudado = 0;
    boolean tirandoLiderSprinter = false;
    boolean yaTiroLiderSprinter = false;
    int tipoDeEtapa = 0;
    int humans = 2;

    int[] bananas;
    ITextureRegion cespedTextureRegion;
    ITextureRegion cesped1TextureRegion;
    ITextureRegion cesped2TextureRegion;
    ITextureRegion cesped3TextureRegion;
    ITextureRegion cesped4TextureRegion;
    ITextureRegion cesped5TextureRegion;
    ITextureRegion cesped6TextureRegion;
    ITextureRegion cesped7TextureRegion;
    ITextureRegion cesped8TextureRegion;
    ITextureRegion cesped9TextureRegion;
    ITextureRegion cesped10TextureRegion;
    ITextureRegion cesped11TextureRegion;
    ITextureRegion cesped12TextureRegion;
    ITextureRegion cesped13TextureRegion;
    ITextureRegion cesped14TextureRegion;
    ITextureRegion cesped15TextureRegion;
    ITextureRegion cesped16TextureRegion;
    ITextureRegion cesped17TextureRegion;
    ITextureRegion cesped18TextureRegion;
    ITextureRegion cesped19TextureRegion;
    ITextureRegion cesped20TextureRegion;
    ITextureRegion cesped21TextureRegion;
    ITextureRegion cesped22TextureRegion;
    ITextureRegion cesped23TextureRegion;
    ITextureRegion cesped24TextureRegion;
    private AnimatedSprite[] chapa;
    boolean[] chapaAcabo;
    boolean[] chapaLanzo;
    boolean[] lanzando;
    int numObjetos;
    float posBolaX;
    float posBolaY;
    int posicionMedia;
    int posicionPrimero;
    int queToco;
    private Sprite selShotBanana;
    private Sprite selShotStats;
    private Sprite sombra;
    int tiroSelect;
    boolean tocoAlgo;
    
// </editor-fold>
    
    
    
    // <editor-fold defaultstate="collapsed" desc="crearGame">
    public void crearGame() {
        etapa.setEstadoMeta(0);
        for (int i = 0; i < etapa.getNumPuertos(); i++) {
            etapa.setEstadoPuertos(i, 0);
        }
        for (int i = 0; i < etapa.getNumVolantes(); i++) {
            etapa.setEstadoVolantes(i, 0);
        }

        Random rand = new Random();
        SharedPreferences.Editor editor = prefs.edit();
        chapaSelect = 0;
        cargaPrefs();
        boolean cargarGuardada = prefs.getBoolean("cargarGuardadaPregunta",
                false);
        boolean guardada = prefs.getBoolean("cargarJugando", false);
        prefs.getInt("vueltaEtapaJugando", 0);

        // Weather is drawn only for a new race. On a resumed race, meteo keeps its field value.
        if (!cargarGuardada || !guardada) {
            if (etapa.getNumPuertos() >= 1) {
                // A base roll of 0..99 gets cumulative bonuses for lower etapa types. For type 0
                // the bonus is 1+2+5+8 = 16, so rolls of 84..99 pass the > 99 test (16 in 100).
                // For types 4 and up the test can never pass.
                int probLluvia = rand.nextInt(100);
                if (etapa.getTipo() < 4) {
                    probLluvia = probLluvia + 1;
                }
                if (etapa.getTipo() < 3) {
                    probLluvia = probLluvia + 2;
                }
                if (etapa.getTipo() < 2) {
                    probLluvia = probLluvia + 5;
                }
                if (etapa.getTipo() < 1) {
                    probLluvia = probLluvia + 8;
                }
                if (probLluvia > 99) {
                    meteo = 1;
                }
            }
            // getNumVolantes() >= 0 is always true, so this block runs whenever there is at least
            // one puerto. It can override the meteo = 1 result above with meteo = 2. Example for
            // type 0: 0..64 + 35 means rolls of 21..64 exceed 55.
            if (etapa.getNumPuertos() >= 1 && etapa.getNumVolantes() >= 0) {
                int probLluvia = rand.nextInt(65);
                if (etapa.getTipo() < 2) {
                    probLluvia = probLluvia + 15;
                }
                if (etapa.getTipo() < 1) {
                    probLluvia = probLluvia + 20;
                }
                if (probLluvia > 55) { // Probabilidad
                    meteo = 2;
                }
            }
            // Stages with puertos and no volantes always end up dry, which cancels both draws
            // above.
            if (etapa.getNumPuertos() >= 1 && etapa.getNumVolantes() == 0) {
                meteo = 0;
            }

        }

        rellenarHud();
        editor.commit();
        // Clears every rider's objective to -1 and marks none finished. numChapas * equipos is the
        // total rider count and the bound for every per-rider array.
        for (int i = 0; i < numChapas * equipos; i++) {
            ciclista[i].setPosObjetivo(-1);
            ciclista[i].setMazazo(0);
            chapaAcabo[i] = false;
        }

        cargaPrefs();

        boolean vueltaJugando = prefs.getBoolean("vueltaJugando", false);
        if (tipoDeEtapa == 1) {
            etapa.setTipo(6);
        }

        Random rand2 = new Random();
        // The starting team for a normal stage is 2..6. Etapa 5 narrows it to 4..6 and etapa 7 to
        // 3..6. The advert countdown starts at 13..18 turns.
        int salida = rand2.nextInt(5) + 2;
        contadorPubli = rand2.nextInt(6) + 13;
        if (etapa.getEtapa() == 5) {
            salida = rand2.nextInt(3) + 4;
        }
        if (etapa.getEtapa() == 7) {
            salida = rand2.nextInt(4) + 3;
        }
        // On a normal stage the last rider slot of the team starts. A time trial (tipoDeEtapa 1)
        // always starts with team 1.
        if (tipoDeEtapa < 1) {
            chapaSelect = numChapas - 1;
            this.turno = salida;
        } else {
            this.turno = 1;
        }

        // Si cargar guardada
        if (cargarGuardada && guardada) {
            this.turno = prefs.getInt("turnoSelect", 1);
            this.chapaSelect = prefs.getInt("chapaSelect", 0);
            this.tipoDeEtapa = prefs.getInt("tipoEtapa", 0);
        }

        // Continuing a multi-stage tour also restores the turn and refreshes the sprint, mountain
        // and leader standings.
        if (vueltaJugando) {
            this.turno = prefs.getInt("turnoSelect", 1);
            this.chapaSelect = prefs.getInt("chapaSelect", 0);
            rellenarPosicionesVolantes();
            rellenarPosicionesMountain();
            rellenarPosicionesLider(false);
        }

        cargaPrefs();
        prefs.getInt("vueltaEtapaJugando", 0);
        // Camera bounds are the stage size scaled by getFactor, with a 300-unit margin on every
        // side. The minimum is -300, and the extent adds 600, which is the 300 on each side.
        mSmoothCamera.setBounds(-300, -300,
                Math.round(etapa.getLargo() * etapa.getFactor() + 600),
                Math.round(etapa.getAncho() * etapa.getFactor() + 600));
        mSmoothCamera.setBoundsEnabled(true);
        mSmoothCamera.setZoomFactor(1f);
        mSmoothCamera.setCenter(etapa.getPosicionSalida().getX(), etapa.getPosicionSalida().getY());
        jugando = true;
        reproducirSonido(10, 0.05f);

        // chapaLanzo is reallocated here, so any earlier array is dropped. Every rider starts not
        // eliminated.
        chapaLanzo = new boolean[numChapas * equipos];
        for (int i = 0; i < numChapas * equipos; i++) {
            chapaLanzo[i] = false;
            ciclista[i].setChapaEliminada(false);
        }

        textoInfo2 = new Text(228, 248, mStrokeFontBig,
                "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
                new TextOptions(HorizontalAlign.CENTER),
                this.getVertexBufferObjectManager());
        hud.attachChild(textoInfo2);
        textoInfo2.setColor(Color.YELLOW);
        textoInfo2.setVisible(false);

        // CARGA DE HUD
        crearHudPendiente();
        pendienteText = new Text(780, 470, mStrokeFontHud,
                "LOCAL STARTSfdasfdasfasdfasasfdasfasdfasdfa",
                new TextOptions(HorizontalAlign.CENTER),
                this.getVertexBufferObjectManager());
        pendienteText.setVisible(false);
        hud.attachChild(pendienteText);

        rand2.nextBoolean();
        balonSelect = rand2.nextBoolean();
        tiroSelect = 2;
        // A fixed 1000x600 background sits behind the per-stage lineas sprite, which is chosen by
        // etapa number below.
        Sprite cespedFondo = new Sprite(0.0f, 0.0f, 1000f, 600f,
                cespedTextureRegion, getVertexBufferObjectManager());
        SpriteBackground background = new SpriteBackground(cespedFondo);
        this.mScene.setBackground(background);

        // TIPOS DE CESPED

        if (etapa.getEtapa() == 0) {
            lineas = new Sprite(0.0f, 0.0f, 2000f, 600f, cesped1TextureRegion,
                    getVertexBufferObjectManager());
        }
        if (etapa.getEtapa() == 1) {
            lineas = new Sprite(200.0f, 60.0f, 2000f, 600f,
                    cesped2TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(etapa.getFactor());
        }
        if (etapa.getEtapa() == 2) {
            lineas = new Sprite(0.0f, 0.0f, 2000f, 600f, cesped3TextureRegion,
                    getVertexBufferObjectManager());
            lineas.setScale(etapa.getFactor());
        }
        if (etapa.getEtapa() == 3) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped4TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        if (etapa.getEtapa() == 4) {
            lineas = new Sprite(0.0f, 0.0f, 2000f, 1200f, cesped5TextureRegion,
                    getVertexBufferObjectManager());
            lineas.setScale(etapa.getFactor());
        }
        if (etapa.getEtapa() == 5) {
            lineas = new Sprite(0.0f, 0.0f, 2000f, 1200f, cesped6TextureRegion,
                    getVertexBufferObjectManager());
            lineas.setScale(etapa.getFactor());
        }
        if (etapa.getEtapa() == 6) {
            lineas = new Sprite(0.0f, 0.0f, 2000f, 1200f, cesped7TextureRegion,
                    getVertexBufferObjectManager());
            lineas.setScale(etapa.getFactor());
        }
        if (etapa.getEtapa() == 7) {
            lineas = new Sprite(0.0f, 0.0f, 2000f, 1200f, cesped8TextureRegion,
                    getVertexBufferObjectManager());
            lineas.setScale(etapa.getFactor());
        }
        if (etapa.getEtapa() == 8) {
            lineas = new Sprite(0.0f, 0.0f, 2000f, 1200f, cesped9TextureRegion,
                    getVertexBufferObjectManager());
            lineas.setScale(etapa.getFactor());
        }
        if (etapa.getEtapa() == 9) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped10TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f);
        }
        if (etapa.getEtapa() == 10) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped11TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f);
        }
        if (etapa.getEtapa() == 11) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped12TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f);
        }
        if (etapa.getEtapa() == 12) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped13TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f);
        }
        if (etapa.getEtapa() == 13) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped14TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f);
        }
        if (etapa.getEtapa() == 14) {
            lineas = new Sprite(940.0f, 940.0f, 1000f, 1000f,
                    cesped15TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2.88f);
        }
        if (etapa.getEtapa() == 15) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped16TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        if (etapa.getEtapa() == 16) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped17TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        if (etapa.getEtapa() == 17) {
            lineas = new Sprite(940.0f, 940.0f, 1000f, 1000f,
                    cesped18TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2.88f);
        }
        if (etapa.getEtapa() == 18) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped19TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        if (etapa.getEtapa() == 19) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped20TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        if (etapa.getEtapa() == 20) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped21TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        if (etapa.getEtapa() == 21) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped22TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        if (etapa.getEtapa() == 22) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped23TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        if (etapa.getEtapa() == 23) {
            lineas = new Sprite(500.0f, 500.0f, 1000f, 1000f,
                    cesped24TextureRegion, getVertexBufferObjectManager());
            lineas.setScale(2f * etapa.getFactor());
        }
        this.mScene.attachChild(lineas);

        hud.setVisible(true);

        // PONER TEXTO DE CARACTER A JUGAR
        textoInfo = new Text(228, 48, mStrokeFont,
                "VISITANT STARTSfasfasdfasdfasdfasdfasdfasdfasf",
                new TextOptions(HorizontalAlign.CENTER),
                this.getVertexBufferObjectManager());
        // ponerTexto takes the same message in Spanish, English, French, Portuguese and Italian,
        // in that order, throughout this class.
        this.ponerTexto("EQUIPO " + (this.turno) + " SALE", "TEAM "
                + (this.turno) + " PLAY", "L'EQUIPE " + (this.turno)
                + " JOUE", "EQUIPE " + (this.turno) + " JOGA", "SQUADRA "
                + (this.turno) + " JOGA");
        // Centres the text on a 1000-wide HUD. The timer later moves it to (60, 60) when
        // quitarInfo reaches 1.
        textoInfo.setPosition(500 - (textoInfo.getWidth() / 2), 50);
        hud.attachChild(textoInfo);
        quitarClasificacion = 0;

        time = new Text(920, 6, mStrokeFontPeque, "0:00    ",
                new TextOptions(HorizontalAlign.CENTER),
                this.getVertexBufferObjectManager());
        new GregorianCalendar().set(1983, 5, 8, 0, 0, 0);

        boolean acabaDeJugar = prefs.getBoolean("vueltaAcabaDeJugar", false);
        // The physics world is built only when not returning straight from a just-played stage.
        // Otherwise mPhysicsWorld keeps its earlier instance.
        if (!acabaDeJugar) {
            this.mPhysicsWorld = new FixedStepPhysicsWorld(
                    30, new Vector2(0, 0), false, 8, 1);
        }
        this.getVertexBufferObjectManager();

        if (cargarGuardada && guardada) {
            this.tipoDeEtapa = prefs.getInt("tipoEtapa", 0);
        } else {
            // Pre-race breakaway scenarios. For every type below 6, dado is forced to 1, which
            // matches no case, so the switch sets no objectives. Cases 2..8 stay selectable only
            // if that assignment changes.
            if (this.numChapas > 1) {
                int dado = rand2.nextInt(6) + 1;
                if ((etapa.getTipo() == 0 || etapa.getTipo() == 1)
                        && primero < 4 && etapaSelect > 1 && segundo >= 4) {
                    if (rand2.nextBoolean()) {
                    }
                }
                if (etapa.getTipo() < 2) {
                    if (rand2.nextInt(5) == 0) {
                    }
                }

                if (etapa.getTipo() < 6) {
                    dado = 1;
                    switch (dado) {
                        case 2:
                            // Splits up to half the field. Iteration goes from the last rider
                            // down, each rider escaping with chance 1/numChapas.
                            int escapado2 = this.numChapas * equipos / 2;
                            int contEscape2 = 0;
                            for (int z = (this.numChapas * equipos - 1); z >= 0; z--) {
                                if (contEscape2 >= escapado2)
                                    break;
                                if (rand2.nextInt(this.numChapas) == 0) {
                                    contEscape2++;
                                    if (etapa.getTipo() < 3) {
                                        if (ciclista[z].getTipo() >= 2
                                                && ciclista[z].getTipo2() >= 2) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 2);
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 3);
                                        }
                                    } else {
                                        if (ciclista[z].getTipo2() > 2) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 3);
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 2);
                                        }
                                    }
                                }
                            }

                            ponerTexto("PELOT\u00d3N DIVIDIDO", "GROUP DIVIDED",
                                    "GROUP DIVIS\u00c9", "GRUPO DIVIDIDO",
                                    "GRUPPO DIVISO");
                            break;
                        case 3:
                            // Breakaway of 3..5 riders, each with chance 1/(numChapas+1). Fewer
                            // may escape if the loop runs out of riders first.
                            int escapado3 = rand2.nextInt(3) + 3;
                            int contEscape3 = 0;
                            for (int z = (this.numChapas * equipos - 1); z >= 0; z--) {
                                if (contEscape3 >= escapado3)
                                    break;
                                if (rand2.nextInt(this.numChapas + 1) == 0) {
                                    contEscape3++;
                                    if (etapa.getTipo() < 3) {
                                        if (ciclista[z].getTipo() >= 2
                                                && ciclista[z].getTipo2() >= 2) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 2);
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 3);
                                        }
                                    } else {
                                        if (ciclista[z].getTipo2() > 2) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 3);
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 2);
                                        }
                                    }
                                }
                            }
                            ponerTexto("GRUPO ESCAPADO", "BREAKAWAY GROUP",
                                    "GROUPE EN TETE", "GRUPO DA FRENTE",
                                    "GRUPPO SCAPPATO");
                            break;
                        case 4:
                            // A single escapee, scanned from the back of the field with chance
                            // 1/(2*numChapas) per rider, so possibly none.
                            int escapado4 = 1;
                            int contEscape4 = 0;
                            for (int z = (this.numChapas * equipos - 1); z >= 0; z--) {
                                if (contEscape4 >= escapado4)
                                    break;
                                if (rand2.nextInt(this.numChapas * 2) == 0) {
                                    contEscape4++;
                                    if (etapa.getTipo() < 3) {
                                        if (ciclista[z].getTipo() >= 2
                                                && ciclista[z].getTipo2() >= 2) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 2);
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 3);
                                        }
                                    } else {
                                        if (ciclista[z].getTipo2() == 1) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 3);
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 2);
                                        }
                                    }
                                }
                            }
                            ponerTexto("EN SOLITARIO", "CYCLIST ALONE",
                                    "EN SOLITAIRE", "EM SOLITARIO",
                                    "IN SOLITARIO");
                            break;
                        case 5:
                            // Up to two escapees, scanned from the front of the field.
                            int escapado5 = 2;
                            int contEscape5 = 0;
                            for (int z = 0; z < (this.numChapas * equipos); z++) {
                                if (contEscape5 >= escapado5)
                                    break;
                                if (rand2.nextInt(this.numChapas * 2) == 0) {
                                    contEscape5++;
                                    if (etapa.getTipo() < 3) {
                                        if (ciclista[z].getTipo() >= 2
                                                && ciclista[z].getTipo2() >= 2) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 2);
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 3);
                                        }
                                    } else {
                                        if (ciclista[z].getTipo2() == 1) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 3);
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(2) + 2);
                                        }
                                    }
                                }
                            }
                            ponerTexto("PAREJA ESCAPADA", "TWO AGAINS ALL",
                                    "DEUX EN SOLITAIRE", "DOIS NA FRENTE",
                                    "COMPAGNO FUGA");
                            break;
                        case 6:
                            for (int z = 0; z < (this.numChapas * equipos); z++) {
                                if (rand2.nextBoolean()) {
                                    if (etapa.getTipo() < 3) {
                                        if (ciclista[z].getTipo() >= 2
                                                && ciclista[z].getTipo2() >= 2) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(6));
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(6));
                                        }
                                    } else {
                                        if (ciclista[z].getTipo2() > 2) {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(6));
                                        } else {
                                            ciclista[z].setPosObjetivo(rand2
                                                    .nextInt(6));
                                        }
                                    }
                                }
                            }
                            ponerTexto("ETAPA ROTA", "BROKEN STAGE",
                                    "COURSE FOLLE", "CORRIDA QUEBRADA",
                                    "TAPPA ROTTA");
                            break;
                        case 7:
                            for (int z = 0; z < (this.numChapas * equipos); z++) {
                                if (etapa.getTipo() < 3) {
                                    ciclista[z].setPosObjetivo(rand2
                                            .nextInt(2) + 1);
                                    if (ciclista[z].getTipo() == 0) {
                                        ciclista[z].setPosObjetivo(ciclista[z]
                                                .getPosObjetivo() + 2);
                                    } else {
                                        ciclista[z].setPosObjetivo(ciclista[z]
                                                .getPosObjetivo() - 1);
                                    }
                                } else {
                                    if (ciclista[z].getTipo2() == 1) {
                                        ciclista[z].setPosObjetivo(rand2
                                                .nextInt(4) + 2);
                                    } else {
                                        ciclista[z].setPosObjetivo(rand2
                                                .nextInt(3) + 2);
                                    }
                                }
                            }
                            ponerTexto("ETAPA GRANDE", "STAGE FOR LEADERS",
                                    "GRAND JOUR", "GRANDE DIA",
                                    "TAPPA GRANDE");
                            break;
                        case 8:
                            // Skips the first numChapas riders, team 1, which the loop below
                            // treats separately.
                            for (int z = this.numChapas; z < (this.numChapas
                                    * equipos); z++) {
                                if (etapa.getTipo() < 3) {
                                    ciclista[z].setPosObjetivo(rand2
                                            .nextInt(3) + 2);
                                    if (ciclista[z].getTipo() == 0) {
                                        ciclista[z].setPosObjetivo(ciclista[z]
                                                .getPosObjetivo() + 2);
                                    } else {
                                        ciclista[z].setPosObjetivo(ciclista[z]
                                                .getPosObjetivo() - 1);
                                    }
                                    if (ciclista[z].getTipo() == 1) {
                                        ciclista[z].setPosObjetivo(ciclista[z]
                                                .getPosObjetivo() + 1);
                                    }

                                } else {
                                    if (ciclista[z].getTipo2() == 1) {
                                        ciclista[z].setPosObjetivo(rand2
                                                .nextInt(4) + 2);
                                    } else {
                                        ciclista[z].setPosObjetivo(rand2
                                                .nextInt(3) + 1);
                                    }
                                }
                            }
                            for (int z = 0; z < this.numChapas; z++) {
                                if (ciclista[z].getTipo() > 0
                                        && ciclista[z].getTipo() != 2) {
                                    ciclista[z].setPosObjetivo(rand2
                                            .nextInt(3));
                                }
                            }
                            ponerTexto("LIDER EN APUROS", "STAGE FOR LEADERS",
                                    "EN DIFFICULT\u00c9", "EM APUROS",
                                    "LEADER IN DIFFICOLT\u00c0");
                            break;
                    }
                    quitarInfo = 0;
                }
            }
        }
        // Time trial setup. Rider 0 is parked far off-track at (5000, 5000). Each team's first
        // rider (i % numChapas == 0) is spaced three objectives apart, starting at zone 26, with 8
        // down to 1 tiros. Example: team 2 gets zone 23 and 7 tiros. A ±20 jitter is applied, and
        // the -32 centres a 64-unit sprite.
        if (tipoDeEtapa == 1) {
            this.etapa.setChapa(0, 5000f, 5000f);
            this.ciclista[0].setTiros(0);
            int contZona = 26;
            int contTiros = 8;
            rand2.nextInt(40);
            for (int i = 0; i < this.numChapas * equipos; i++) {
                if (i % this.numChapas == 0) {
                    int variar = rand2.nextInt(40) - 20;
                    // i > 1 excludes rider 0, which stays parked. The zone and tiro counters still
                    // advance for it.
                    if (i > 1) {
                        this.etapa.setChapa(i,
                                this.etapa.getObjetivos()[contZona]
                                        .getPuntoCentro().getX() - 64 / 2
                                        + variar,
                                this.etapa.getObjetivos()[contZona]
                                        .getPuntoCentro().getY() - 64 / 2
                                        + variar);
                        this.ciclista[i].setTiros(contTiros);
                        this.ciclista[i].setPosObjetivo(contZona);
                    }
                    contTiros--;
                    contZona -= 3;
                }
            }
            ponerTexto("CONTRARELOJ", "TIME TRIAL", "CONTRE LA MONTRE",
                    "CONTRA-REL\u00d3GIO", "CRONOMETRO");
        }

        this.initRacetrackBorders();
        this.initSombra();
        this.initSombraStats();
        // One flag per team. lanzando[turno - 1] marks that the team on turn has shot.
        lanzando = new boolean[equipos];
        for (int i = 0; i < equipos; i++) {
            lanzando[i] = false;
        }
        this.initCar();

        // Saved positions and items must load before initChapas builds sprites from them.
        if (cargarGuardada && guardada) {
            this.cargarJugando();
            this.cargarObjetosYCartasGuardados();
        }
        this.initChapas(false, true);
        this.initChapas();
        this.posBolaX = 0;
        this.posBolaY = 0;
        this.initShotImaLocal();
        rellenarHud();

        selShotBanana.setVisible(false);
        initStatsPlaying();
        initBotonStats();
        selShotStats.setVisible(false);
        tiroBanana = false;
        // On resume, the camera centres on the current rider's objective, but only if it has one
        // (>= 0).
        if (cargarGuardada && guardada) {
            if (this.ciclista[chapaSelect + (turno - 1) * numChapas]
                    .getPosObjetivo() >= 0) {
                mSmoothCamera
                        .setCenter(
                                this.etapa.getObjetivos()[this.ciclista[chapaSelect
                                        + (turno - 1) * numChapas]
                                        .getPosObjetivo()].getPuntoCentro()
                                        .getX(),
                                this.etapa.getObjetivos()[this.ciclista[chapaSelect
                                        + (turno - 1) * numChapas]
                                        .getPosObjetivo()].getPuntoCentro()
                                        .getY());
            }
        } else {
            this.initObjetosyCartas();
        }
        crearZoom();
        initOnScreenControls();
        mScene.registerTouchArea(sombra);
        colocarStick();
        mScene.registerUpdateHandler(mPhysicsWorld);

        quitarClasificaciones();

        // TIME PASSE 0.1 seconds (10 times per seconds)
        final float xSeconds = 0.1f;
        // Turn loop at 10 ticks per second. Counters in ticks: quitarInfo shows the info text at 1
        // and hides it at 30 (3 s). quitarClasificacion shows standings at 1 and hides them at 80.
        // espera == timeEspera triggers end-of-shot processing.
        relojJuego = new TimerHandler(xSeconds, true, new ITimerCallback() {
            int t = 0;
            int canticos = 0;

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // First tick after the race ends: tear down input and shot UI once. t stays 0
                // until finMatch, so this runs exactly once.
                if (finMatch && t == 0) {
                    Carrera28p.this.hud.unregisterTouchArea(full);
                    pendienteText.setVisible(false);
                    reproducirSonido(7, 0.2f);
                    mPhysicsWorld.clearForces();
                    mScene.detachChild(sombra);
                    hud.detachChild(textoInfo);
                    canticos = 59;
                    espera = timeEspera + 1;
                    quitarInfo = 50;
                    quitarClasificacion = -1;
                    textoInfo.setVisible(true);
                    quitarChapa();
                    lanzando[turno - 1] = true;
                    quitarShotLocal();
                }
                if (finMatch) {
                    t++;
                }
                // End sequence in ticks after finMatch: 8 resets physics, 10 hides texts, 20 saves
                // the stage and sets vueltaAcabada, 22 shows the final standings and the menu.
                if (t == 8) {
                    mPhysicsWorld.reset();
                    System.gc();
                    final Vector2 velocity = Vector2Pool.obtain(
                            6f, 0);
                    Vector2Pool.recycle(velocity);
                }
                if (t == 10) {
                    textoInfo.setVisible(false);
                    pendienteText.setVisible(false);
                    quitarClasificacion = 1000;
                }
                if (t == 20) {
                    quitarShotLocal();
                    quitarShotLocalStats();
                    mSmoothCamera.setChaseEntity(null);
                    mScene.unregisterUpdateHandler(mPhysicsWorld);
                    cargaPrefs();
                    prefs.getInt("vueltaEtapaJugando", 0);
                    guardaEtapa();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("vueltaAcabada", true);
                    editor.commit();
                }

                if (t == 22) {
                    int etapaGuardada = prefs.getInt("vueltaEtapaJugando", 0);
                    // After the first tour stage, team standings are shown instead of the full
                    // classifications.
                    if (etapaGuardada == 1) {
                        primeroV = -1;
                        segundoV = -1;
                        terceroV = -1;
                        quitarHudClasi();
                        rellenarPosicionesEquipos();
                    } else {
                        rellenaClasificaciones();
                    }
                    Carrera28p.this.mScene.detachChild(lineas);
                    initMenu2();

                }
                // The shot timer is frozen while an interstitial is showing.
                if (!cargandoPubli)
                    espera++;
                // Once the advert closes, the on-screen controls are restored.
                if (cerroPubli) {
                    cargandoPubli = false;
                    cerroPubli = false;
                    initOnScreenControls();
                    colocarStick();
                    sombra.setVisible(true);
                }
                if (quitarClasificacion >= 0) {
                    quitarClasificacion++;
                }
                quitarInfo++;
                canticos++;
                if (canticos == 58) {
                    canticos = 0;
                }
                if (quitarInfo == 1) {
                    textoInfo.setVisible(true);
                    textoInfo.setPosition(60, 60);
                }
                if (quitarInfo == 30) {
                    textoInfo.setVisible(false);
                }

                if (quitarClasificacion == 1) {
                    mostrarClasificaciones();
                }
                // Keeps the standings pinned while stats are open by holding the counter at 0.
                if (mostrandoStats) {
                    quitarClasificacion = 0;
                }

                if (quitarClasificacion == 80 && !finMatch) {
                    quitarClasificaciones();
                }
                if (!finMatch) {
                    // While an event resolves, espera is held past timeEspera so the normal
                    // end-of-shot branch cannot run.
                    if (cargaEvento) {
                        esperaEvento++;
                        espera = timeEspera + 1;
                    }

                    // Event phase: at tick 4 the thrower is placed on the objective reached. At
                    // tick 5 the turn is resolved.
                    if (esperaEvento == 4) {
                        ciclista[chapaSelect + (turno - 1) * numChapas].setPosObjetivo(objetivoLanzando);
                        mSmoothCamera.setChaseEntity(null);
                        deleteChapas();

                    }

                    if (esperaEvento == 5) {

                        numPases= 0;
                        System.gc();
                        // The rider left the road. Weather may change, the rider's off-road streak
                        // grows, and the turn passes on.
                        if (seSalio && yaLanzo) {
                            Random rand2 = new Random();
                            if (etapa.getNumPuertos() >= 1 && etapa.getNumVolantes() >= 1) {
                                // Roll 0..197. Values under 10 get +5, then type bonuses of up to
                                // +30 and meteo*3 are added. Only totals above 204 change the
                                // weather. Example: type 0 in rain (meteo 1) lifts a roll of 157
                                // to 157+30+3 = 190, still no change.
                                int nuevoTiempo = rand2.nextInt(198);
                                if (nuevoTiempo<10) {
                                    nuevoTiempo = nuevoTiempo + 5;
                                }
                                if (etapa.getTipo() < 4) {
                                    nuevoTiempo = nuevoTiempo + 2;
                                }
                                if (etapa.getTipo() < 3) {
                                    nuevoTiempo = nuevoTiempo + 5;
                                }
                                if (etapa.getTipo() < 2) {
                                    nuevoTiempo = nuevoTiempo + 8;
                                }
                                if (etapa.getTipo() < 1) {
                                    nuevoTiempo = nuevoTiempo + 15;
                                }
                                nuevoTiempo = nuevoTiempo + meteo * 3;
                                if (nuevoTiempo > 204) {
                                    if (meteo == 2 && rand2.nextBoolean()) {
                                        // meteo -1 stands for sun after rain. Since -1 is not 0,
                                        // it cannot restart rain through the meteo == 0 branch.
                                        meteo = -1;
                                        ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT",
                                                "LE SOLEIL APPARE\u00ceT", "SAI O SOL", "IL SOLE SORGE");
                                        textoInfo.setColor(Color.YELLOW);

                                    }
                                    // Light rain can worsen to heavy. The next check sees meteo 2,
                                    // so it cannot also clear on the same tick.
                                    if (meteo == 1 && rand2.nextBoolean()) {
                                        ponerTexto("LLUVIA FUERTE", "HEAVY RAIN",
                                                "FORTE PLUIE", "CHUVA FORTE", "PIOGGIA FORTE");
                                        textoInfo.setColor(0f, 0.2f, 0.9f);
                                        reproducirSonido(9, 1f);
                                        meteo = 2;
                                    }

                                    if (meteo == 1 && rand2.nextBoolean()) {
                                        meteo = -1;
                                        ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT",
                                                "LE SOLEIL APPARE\u00ceT", "SAI O SOL", "IL SOLE SORGE");
                                        textoInfo.setColor(Color.YELLOW);
                                    }
                                    if (meteo == 0) {
                                        meteo = 1;
                                        ponerTexto("EMPIEZA A LLOVER", "IT STARTS TO RAIN",
                                                "IL SE MET 'A PLEUVOIR", "COME\u00c7A A CHOVER",
                                                "COMINCIA A PIOVERE");
                                        textoInfo.setColor(0.1f, 0.4f, 0.8f);
                                        reproducirSonido(9, 1f);
                                    }
                                }
                            }
                            if (etapa.getNumPuertos() >= 1 && etapa.getNumVolantes() == 0) {
                                int nuevoTiempo = rand2.nextInt(65);
                                if (etapa.getTipo() < 2) {
                                    nuevoTiempo = nuevoTiempo + 15;
                                }
                                if (etapa.getTipo() < 1) {
                                    nuevoTiempo = nuevoTiempo + 20;
                                }
                                nuevoTiempo = nuevoTiempo + meteo * 3;
                                if (nuevoTiempo > 55) {
                                    if (meteo == 0) {
                                        meteo = 1;
                                        ponerTexto("EMPIEZA A LLOVER", "IT STARTS TO RAIN",
                                                "IL SE MET 'A PLEUVOIR", "COME\u00c7A A CHOVER",
                                                "COMINCIA A PIOVERE");
                                        textoInfo.setColor(0.1f, 0.4f, 0.8f);
                                    }
                                    if (meteo == 2 && rand2.nextBoolean()) {
                                        meteo = -1;
                                        ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT",
                                                "LE SOLEIL APPARE\u00ceT", "SAI O SOL", "IL SOLE SORGE");
                                        textoInfo.setColor(Color.WHITE);
                                    }
                                    if (meteo == 1 && rand2.nextBoolean()) {
                                        ponerTexto("LLUVIA FUERTE", "HEAVY RAIN",
                                                "FORTE PLUIE", "CHUVA FORTE", "PIOGGIA FORTE");
                                        textoInfo.setColor(0f, 0.2f, 0.9f);
                                        meteo = 2;
                                    }
                                    if (meteo == 1 && rand2.nextBoolean()) {
                                        meteo = -1;
                                        ponerTexto("ESCAMPA, SALE EL SOL", "THE SUN COMES OUT",
                                                "LE SOLEIL APPARE\u00ceT", "SAI O SOL", "IL SOLE SORGE");
                                        textoInfo.setColor(Color.WHITE);
                                    }

                                    if (meteo > 0) {
                                        reproducirSonido(9, 1f);
                                    }
                                }
                            }
                            ciclista[chapaSelect + (turno - 1) * numChapas]
                                    .setTirosFueraSeguidos(ciclista[chapaSelect
                                            + (turno - 1) * numChapas]
                                            .getTirosFueraSeguidos() + 1);
                            seSalio = false;
                            chapaFuera = true;
                            turno++;
                            if (turno == equipos + 1) {
                                turno = 1;
                            }
                            cambiarChapa();
                            // A rider lying more than this many objectives behind posicionMedia is
                            // dropped. The limit is 5 by default, 8 with one rider per team, and 4
                            // with four per team. This applies only once the average passes
                            // objective 8.
                            int limiteParaEliminar = 5;
                            if (numChapas == 1) {
                                limiteParaEliminar = 8;
                            }
                            if (numChapas == 4) {
                                limiteParaEliminar = 4;
                            }
                            if (tipoDeEtapa < 1) {
                                if (posicionMedia > 8) {
                                    // Each dropped rider advances the turn and then re-checks the
                                    // next one. If every remaining rider were behind and not yet
                                    // eliminated, this would eliminate them all.
                                    while (ciclista[chapaSelect + (turno - 1) * numChapas]
                                            .getPosObjetivo()
                                            + limiteParaEliminar < posicionMedia
                                            && !ciclista[chapaSelect
                                                    + (turno - 1) * numChapas]
                                                    .isChapaEliminada()) {
                                        ciclista[chapaSelect + (turno - 1)
                                                * numChapas]
                                                .setChapaEliminada(true);
                                        String txEquipo = prefs.getString(
                                                "equipo"
                                                        + paisSelect[turno - 1],
                                                club[turno - 1]
                                                        .getNombre());
                                        turno++;
                                        if (turno == equipos + 1) {
                                            turno = 1;
                                        }
                                        cambiarChapa();
                                        ponerTexto(txEquipo + " DESCOLGADO",
                                                txEquipo + "IS LATE.. AUTOBUS",
                                                txEquipo + " EN RETARD", txEquipo
                                                        + " ATRASADO", txEquipo
                                                        + " MOLTO INDIETRO");
                                    }
                                }
                            }
                            // Skips teams whose selected rider is eliminated. If all were
                            // eliminated, this loop would never end.
                            while (ciclista[chapaSelect + (turno - 1) * numChapas]
                                    .isChapaEliminada()) {
                                turno++;
                                if (turno == equipos + 1) {
                                    turno = 1;
                                }
                                cambiarChapa();

                            }
                            initShotImaLocal();
                            initChapas();
                        } else if (seDirty) {
                        }
                        boolean lanz = false;
                        for (int k = 0; k < equipos; k++) {
                            if (lanzando[k]) {
                                lanz = true;
                            }
                        }

                        // Sprites are respawned after an off-road or dirty shot only when none of
                        // the teams is still throwing.
                        if ((seDirty || seSalio) && algunaFuera && !lanz) {
                            initChapas(true, false);
                            chapaFuera = true;
                        }
                        else    initChapas(false, false);

                        pensando = false;
                        cargaEvento = false;
                        esperaEvento = 0;
                        tocoAlgo = false;
                        queToco = 0;
                        queEquipoToco = -1;
                        cualToco = -1;
                        tocaMasUno = 0;
                        tocaMenosUno = false;
                        selShotBanana.setVisible(false);
                        tiroBanana = false;
                        salio = false;
                        dirty = false;
                        seSalio = false;
                        seDirty = false;
                        numPases=0;
                        evento = false;
                        full.setX(840);
                        sombra.setVisible(true);
                        for (int k = 0; k < equipos; k++) {
                            lanzando[k] = false;
                        }
                        ultimoEnTocar = 0;
                        enMovimiento = false;
                        tocoBola = false;
                        tiroSelect = 2;
                        algunaFuera=false;
                        yaLanzo=false;
                        // Copies sprite positions back into the stage model for every rider on the
                        // course, so saves and AI see the current layout.
                        for (int k = 0; k < numChapas * equipos; k++) {
                            if (ciclista[k].getPosObjetivo() >= 0) {
                                Carrera28p.this.etapa.setChapa(k, chapa[k].getX(), chapa[k].getY());
                            }
                        }

                        alLadoDeCompy();
                        calculaObjetivos();
                        Random rand5 = new Random();
                        // Item spawn chance per turn: 1/10 by default, 1/6 on type 6 stages, 1/5
                        // when the leader is more than 5 objectives ahead, and 1/3 beyond 10. More
                        // than 32 items removes one.
                        int voleo = rand5.nextInt(10);
                        if (etapa.getTipo() == 6) {
                            voleo = rand5.nextInt(6);
                        }
                        if (posicionPrimero - 10 > posicionMedia) {
                            voleo = rand5.nextInt(3);
                        }
                        if (posicionPrimero - 5 > posicionMedia) {
                            voleo = rand5.nextInt(5);
                        }
                        if (voleo == 0) {
                            crearObjeto();
                            if (numObjetos > 32) {
                                quitarObjeto();
                            }
                        }
                        // MOVIMIENTO VIEWPORT

                        float centerX = mSmoothCamera.getCenterX();
                        float centerY = mSmoothCamera.getCenterY();
                        // The camera targets the objective after the rider's. Out of range,
                        // including -1 + 1 = 0 only when valid, it falls back to objective 1.
                        int objePlayer = ciclista[chapaSelect + (turno - 1) * numChapas].getPosObjetivo() + 1;
                        if (objePlayer < 0 || objePlayer >= etapa.getNumObjetivos()) {
                            objePlayer = 1;
                        }
                        float difX = centerX - etapa.getObjetivos()[objePlayer].getPuntoCentro().getX();
                        float difY = centerY - etapa.getObjetivos()[objePlayer].getPuntoCentro().getY();

                        difX = Math.abs(difX);
                        difY = Math.abs(difY);
                        final float zoomF = mSmoothCamera.getZoomFactor();
                        boolean mover = false;
                        float max = 25;
                        // The dead zone widens with zoom: 25 units, +25 above 0.5 and +25 more
                        // above 0.8, so 75 at zoom 1. Here the vertical limit is half of that.
                        if (zoomF > 0.8) {
                            max = max + 25;
                        }

                        if (zoomF > 0.5) {
                            max = max + 25;
                        }
                        if (difX > max || difY > (int) max / 2) {
                            mover = true;
                        }
                        // On human turns the camera always recentres.
                        if (turno <= humans) {
                            mover = true;
                        }
                        if (!mostrandoStats && !chapaAcabo[chapaSelect + (turno - 1) * numChapas] && mover) {
                                    mSmoothCamera.setCenter(etapa.getObjetivos()[objePlayer].getPuntoCentro().getX(), etapa.getObjetivos()[objePlayer].getPuntoCentro().getY());
                        }
                        if (turno <= humans) {
                            initOnScreenControls();
                        } else {
                            Color colorClub = Color.BLACK;
                            colorClub = club[ciclista[chapaSelect + (turno - 1) * numChapas].getIndexClub()].getColor1();
                            if (alLadoCompy > 0) {
                                sombra.setColor(colorClub);
                            } else {
                                sombra.setColor(0, 1, 0, 0.8f);
                            }
                        }

                        colocarStick();
                        selShotBanana.setVisible(false);
                        }
                    // After an event, the next turn's wait is 8 ticks for humans and 12 for the
                    // AI, counting from espera.
                    if (espera == timeEspera && evento && !seSalio && !seDirty) {
                        if (turno <= humans) {
                            espera = 8;
                        } else {
                            espera = 12;
                        }

                    }
                    // A finished rider's turn is skipped by faking an empty shot.
                    if (chapaAcabo[chapaSelect + (turno - 1) * numChapas] && jugando) {
                        lanzando[turno - 1] = true;
                        vectorX=0;
                        vectorY=0;
                        jumpFace(2);
                        espera = timeEspera;
                    }
                    // Normal end-of-shot processing: scoring for whatever the shot touched, then
                    // advancing the turn.
                    if (espera == timeEspera && !expulsado && !seSalio && !seDirty && ultimoTurno < 2) {
                        mSmoothCamera.setChaseEntity(null);
                        if (quitarInfo == 1) {
                            textoInfo.setVisible(true);
                        }
                        if (quitarInfo == 30) {
                            textoInfo.setVisible(false);
                        }
                        int sumamos = 0;
                        if (tocoAlgo) {
                            // Time trial scoring. queToco 1 or 2 refreshes the partial standings,
                            // and 3 is the finish line.
                            if (tipoDeEtapa == 1) {
                                if (queToco == 2 || queToco == 1) {
                                    rellenarPosicionesCRIParcial();
                                    mostrarClasificaciones();
                                }
                                if (queToco == 3) {
                                    Random rnd = new Random();
                                    crearObjetoMasUno(
                                            (etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)),
                                            1);
                                    if (etapa.estadoMeta == 0) {
                                        reproducirSonido(10, 0.1f);
                                        ponerTexto("PRIMERO EN ACABAR " + nomCiclistaMeta,
                                                "FIRST IN LINE " + nomCiclistaMeta,
                                                "PREMIER \u00c0 ARRIVER " + nomCiclistaMeta,
                                                "PRIMEIRO A CHEGAR " + nomCiclistaMeta,
                                                "PRIMO CHE ARRIVA " + nomCiclistaMeta);
                                        textoInfo.setColor(Color.YELLOW);
                                        quitarClasificacion = 0;
                                        crearObjetoMasUno(
                                                (etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        int zona = (etapa.getNumObjetivos() - 20) + (rnd.nextInt(14));
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);

                                        if (queEquipoToco == 1) {
                                            bananas[cualToco] = bananas[cualToco] + 3;
                                            crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                            crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        } else {
                                            bananas[cualToco] = bananas[cualToco] + 3;
                                        }
                                    }
                                    if (etapa.estadoMeta == 1) {
                                        textoInfo.setColor(Color.YELLOW);
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        int zona = (etapa.getNumObjetivos() - 20) + (rnd.nextInt(14));
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);
                                        if (queEquipoToco == 1) {
                                            segundo = ciclista[cualToco].getIndex();
                                            crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        } else {
                                            segundo = ciclista[cualToco].getIndex();
                                        }
                                        bananas[cualToco] = bananas[cualToco] + 2;
                                    }

                                    if (etapa.estadoMeta == 2) {
                                        textoInfo.setColor(Color.YELLOW);
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        if (queEquipoToco == 1) {
                                            tercero = ciclista[cualToco].getIndex();
                                            crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                            crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        } else {
                                            tercero = ciclista[cualToco].getIndex();
                                        }
                                        bananas[cualToco] = bananas[cualToco] + 1;
                                    }

                                    // estadoMeta counts finishers. It must advance after the
                                    // per-place branches so each place is scored once.
                                    etapa.setEstadoMeta(etapa.getEstadoMeta() + 1);
                                    chapaAcabo[cualToco] = true;
                                    // The time trial ends when rider 0, the last to go, finishes.
                                    // Tiros are then totalled and the tour state saved.
                                    if (chapaAcabo[0]) {
                                        jugando = false;
                                        deleteChapas();
                                        finMatch = true;
                                        sumaTirosCRI();
                                    }
                                    // In the time trial, leader points are the rider's tiro count.
                                    ciclista[cualToco].setPuntosLider(ciclista[cualToco].getTiros());
                                    rellenarPosicionesLiderCRI(false);
                                    if (finMatch) {
                                        rellenarPosicionesLiderCRI(true);
                                        for (int k = 0; k < numChapas * equipos; k++) {
                                            ciclista[k].setPuntosVolantes(0);
                                        }
                                        rellenarPosicionesVolantes();
                                        cargaPrefs();
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putBoolean("vueltaJugando", true);
                                        editor.putBoolean("vueltaAcabaDeJugar", true);
                                        editor.putBoolean("cargarJugando", false);
                                        editor.putBoolean("cargarGuardadaPregunta", false);
                                        editor.commit();
                                        editor.commit();
                                        hudPendienteSubiendo.setVisible(false);
                                        hudPendienteBajando.setVisible(false);
                                        quitarToqueZoom();
                                        deleteObjetosyCartas();
                                        deleteCar();
                                        deleteBotonStats();
                                        guardaDatosVuelta();
                                        jugando = false;
                                    }
                                }
                                tocoAlgo = false;
                                queToco = 0;
                                queEquipoToco = -1;
                                cualToco = -1;
                            }
                            if (tipoDeEtapa == 0) {
                                if (queToco == 1) {
                                    // Mountain points by order over the climb: 25, 18, 12, 6 and
                                    // 1. estadoPuertos[numMeta] counts riders already over. A
                                    // fifth rider or more scores 0, but the counter still rises.
                                    if (etapa.estadoPuertos[numMeta] == 0) {
                                        reproducirSonido(10, 0.1f);
                                        textoInfo.setColor(Color.RED);
                                        ponerTexto(nomCiclistaMeta + " CORONA, 25 PUNTOS",
                                                nomCiclistaMeta + " GET THE MOUNTAIN, 25 PTS",
                                                "MONTAGNE POUR " + nomCiclistaMeta + " 25 POINTS",
                                                "MONTANHA PARA " + nomCiclistaMeta + " 25 PONTOS",
                                                nomCiclistaMeta + " 25 PUNTI, GRAN SCALATA");
                                        quitarClasificacion = 0;
                                        sumamos = sumamos + 25;

                                        if (queEquipoToco == 1) {
                                            Random rnd = new Random();
                                            crearObjetoMenosUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                            // The bonus at posicionMedia + 2 is placed only when
                                            // it lies inside 4..getNumObjetivos() - 4, away from
                                            // both ends of the stage.
                                            if (posicionMedia + 2 > 3 && (posicionMedia + 2 < etapa.getNumObjetivos() - 3)) {
                                                int sino = rnd.nextInt(3);
                                                if (sino == 0) {
                                                    crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
                                                } else {
                                                    crearObjetoMasUno(posicionMedia + 2, 0);
                                                }
                                            }
                                        }

                                        int zona = Carrera28p.this.ciclista[cualToco].getPosObjetivo();
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);
                                    }

                                    if (etapa.estadoPuertos[numMeta] == 1) {
                                        ponerTexto(nomCiclistaMeta + " 18 PUNTOS",
                                                nomCiclistaMeta + " 18 POINTS", nomCiclistaMeta
                                                        + " 18 POINTS", nomCiclistaMeta + " 18 PONTOS",
                                                nomCiclistaMeta + " 18 PUNTI");
                                        textoInfo.setColor(Color.GREEN);
                                        sumamos = sumamos + 18;
                                    }
                                    if (etapa.estadoPuertos[numMeta] == 2) {
                                        ponerTexto(nomCiclistaMeta + " 12 PUNTOS",
                                                nomCiclistaMeta + " 12 POINTS", nomCiclistaMeta
                                                        + " 12 POINTS", nomCiclistaMeta + " 12 PONTOS",
                                                nomCiclistaMeta + " 12 PUNTI");
                                        int zona = ciclista[cualToco].getPosObjetivo();
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);
                                        textoInfo.setColor(Color.YELLOW);
                                        quitarClasificacion = 0;
                                        sumamos = sumamos + 12;
                                    }
                                    if (etapa.estadoPuertos[numMeta] == 3) {
                                        ponerTexto(nomCiclistaMeta + " 6 PUNTOS",
                                                nomCiclistaMeta + " 6 POINTS", nomCiclistaMeta
                                                        + " 6 POINTS", nomCiclistaMeta + " 6 PONTOS",
                                                nomCiclistaMeta + " 6 PUNTI");
                                        textoInfo.setColor(Color.YELLOW);
                                        sumamos = sumamos + 6;
                                    }
                                    if (etapa.estadoPuertos[numMeta] == 4) {
                                        ponerTexto(nomCiclistaMeta + " 1 PUNTO",
                                                nomCiclistaMeta + " 1 POINT", nomCiclistaMeta
                                                        + " 1 POINT", nomCiclistaMeta + " 1 PONTO", nomCiclistaMeta
                                                        + " 1 PUNTI");
                                        int zona = ciclista[cualToco].getPosObjetivo();
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);
                                        textoInfo.setColor(Color.YELLOW);
                                        quitarClasificacion = 0;
                                        sumamos = sumamos + 1;
                                    }

                                    etapa.setEstadoPuertos(numMeta, etapa.estadoPuertos[numMeta] + 1);
                                    ciclista[cualToco].setPuntosMountain(ciclista[cualToco].getPuntosMountain() + sumamos);
                                    rellenarPosicionesMountain();

                                }

                                if (queToco == 2) {


                                    // Sprint points use the same 25, 18, 12, 6, 1 scale, stored in
                                    // estadoVolantes.
                                    if (etapa.estadoVolantes[numMeta] == 0) {
                                        reproducirSonido(10, 0.1f);
                                        ponerTexto("SPRINT PARA " + nomCiclistaMeta
                                                + " 25 PUNTOS", nomCiclistaMeta
                                                + " GET THE SPRINT, 25 POINTS",
                                                "SPRINT POUR " + nomCiclistaMeta
                                                + " 25 POINTS", "SPRINT PARA " + nomCiclistaMeta
                                                + " 25 PONTOS", "SPRINT PER " + nomCiclistaMeta
                                                + " 25 PUNTI");
                                        textoInfo.setColor(Color.GREEN);
                                        quitarClasificacion = 0;
                                        sumamos = sumamos + 25;
                                        if (queEquipoToco == 1) {
                                            Random rnd = new Random();
                                            crearObjetoMenosUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                            int zona = ciclista[cualToco].getPosObjetivo();
                                            int porc = etapa.getObjetivos()[zona].getPendiente();
                                            crearCartaMasUno(zona, porc);
                                            if (posicionMedia + 2 > 3 && (posicionMedia + 2 < etapa.getNumObjetivos() - 3)) {
                                                int sino = rnd.nextInt(3);
                                                if (sino == 0) {
                                                    crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
                                                } else {
                                                    crearObjetoMasUno(posicionMedia + 2, 0);
                                                }
                                            }
                                        }
                                    }
                                    if (etapa.estadoVolantes[numMeta] == 1) {
                                        ponerTexto(nomCiclistaMeta + " 18 PUNTOS",
                                                nomCiclistaMeta + " 18 POINTS", nomCiclistaMeta
                                                        + " 18 POINTS", nomCiclistaMeta + " 18 PONTOS",
                                                nomCiclistaMeta + " 18 PUNTI");
                                        textoInfo.setColor(Color.GREEN);
                                        sumamos = sumamos + 18;
                                        if (queEquipoToco == 1) {
                                            Random rnd = new Random();
                                            crearObjetoMenosUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                            if (posicionMedia + 2 > 3 && (posicionMedia + 2 < etapa.getNumObjetivos() - 3)) {
                                                int sino = rnd.nextInt(3);
                                                if (sino == 0) {
                                                    crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
                                                } else {
                                                    crearObjetoMasUno(posicionMedia + 2, 0);
                                                }
                                            }
                                        }
                                    }
                                    if (etapa.estadoVolantes[numMeta] == 2) {
                                        int zona = ciclista[cualToco].getPosObjetivo();
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);
                                        sumamos = sumamos + 12;
                                        quitarClasificacion = 0;
                                    }
                                    if (etapa.estadoVolantes[numMeta] == 3) {
                                        int zona = ciclista[cualToco].getPosObjetivo();
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);
                                        sumamos = sumamos + 6;
                                    }
                                    if (etapa.estadoVolantes[numMeta] == 4) {
                                        sumamos = sumamos + 1;
                                    }
                                    etapa.setEstadoVolantes(numMeta, etapa.estadoVolantes[numMeta] + 1);
                                    ciclista[cualToco].setPuntosVolantes(ciclista[cualToco].getPuntosVolantes() + sumamos);

                                    rellenarPosicionesVolantes();
                                }
                                if (queToco == 3) {

                                    // Stage finish order. The first three names are saved for the
                                    // tour results.
                                    if (etapa.estadoMeta == 0) {
                                        Random rnd = new Random();
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        reproducirSonido(10, 0.1f);
                                        ponerTexto("ETAPA PARA " + nomCiclistaMeta, "STAGE FOR "
                                                + nomCiclistaMeta, nomCiclistaMeta + " GAGNE L'\u00c9TAPE",
                                                nomCiclistaMeta + " VENCE", "TAPPA PER "
                                                + nomCiclistaMeta);
                                        textoInfo.setColor(Color.YELLOW);
                                        quitarClasificacion = 0;
                                        primero = Carrera28p.this.ciclista[cualToco].getIndex();
                                        // Finds the rider's slot: cualToco / numChapas is the team
                                        // and cualToco % numChapas the rider. With 3 per team,
                                        // index 7 is team 2, slot 1.
                                        final int ciclistaElegido = ciclistasSelect[cualToco / numChapas][cualToco
                                                % numChapas];
                                        String nombre = club[ciclista[chapaSelect + (turno - 1) * numChapas].getIndexClub()]
                                                .getJugador(ciclistaElegido);

                                        if (queEquipoToco == 1) {
                                            crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);

                                            if (posicionMedia + 2 > 3 && (posicionMedia + 2 < etapa.getNumObjetivos() - 3)) {
                                                int sino = rnd.nextInt(3);
                                                if (sino == 0) {
                                                    crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
                                                } else {
                                                    crearObjetoMasUno(posicionMedia + 2, 0);
                                                }
                                            }
                                        }

                                        int zona = (etapa.getNumObjetivos() - 20) + (rnd.nextInt(14));
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("vueltaPrimeroEtapa", nombre);
                                        editor.commit();
                                    }

                                    if (etapa.estadoMeta == 1) {
                                        Random rnd = new Random();
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);

                                        ponerTexto("SEGUNDA PLAZA PARA " + nomCiclistaMeta,
                                                "IN SECOND POSITION " + nomCiclistaMeta,
                                                "DEUXI\u00c8ME PLACE " + nomCiclistaMeta,
                                                "NA SEGUNDA POSI\u00c7AO " + nomCiclistaMeta,
                                                "IN SECONDA PIAZZA " + nomCiclistaMeta);
                                        textoInfo.setColor(Color.YELLOW);
                                        segundo = Carrera28p.this.ciclista[cualToco].getIndex();
                                        final int ciclistaElegido = ciclistasSelect[cualToco / numChapas][cualToco % numChapas];
                                        String nombre = club[ciclista[chapaSelect + (turno - 1) * numChapas].getIndexClub()]
                                                .getJugador(ciclistaElegido);

                                        if (queEquipoToco == 1) {
                                            crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                            int zona = (etapa.getNumObjetivos() - 20) + (rnd.nextInt(14));
                                            int porc = etapa.getObjetivos()[zona].getPendiente();
                                            crearCartaMasUno(zona, porc);
                                            if (posicionMedia + 2 > 3 && (posicionMedia + 2 < etapa.getNumObjetivos() - 3)) {
                                                int sino = rnd.nextInt(3);
                                                if (sino == 0) {
                                                    crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
                                                } else {
                                                    crearObjetoMasUno(posicionMedia + 2, 0);
                                                }
                                            }
                                        }
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("vueltaSegundoEtapa", nombre);
                                        editor.commit();
                                    }
                                    if (etapa.estadoMeta == 2) {

                                        Random rnd = new Random();
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);

                                        ponerTexto("TERCERO  " + nomCiclistaMeta, "THIRD IS "
                                                + nomCiclistaMeta, "TROISI\u00c8ME "
                                                + nomCiclistaMeta, "TERCEIRO " + nomCiclistaMeta,
                                                "TERZI " + nomCiclistaMeta);
                                        textoInfo.setColor(Color.YELLOW);
                                        tercero = Carrera28p.this.ciclista[cualToco].getIndex();
                                        final int ciclistaElegido = ciclistasSelect[cualToco / numChapas][cualToco % numChapas];
                                        String nombre = club[ciclista[chapaSelect + (turno - 1) * numChapas].getIndexClub()]
                                                .getJugador(ciclistaElegido);

                                        if (queEquipoToco == 1) {
                                            crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);

                                            if (posicionMedia + 2 > 3 && (posicionMedia + 2 < etapa.getNumObjetivos() - 3)) {
                                                int sino = rnd.nextInt(3);
                                                if (sino == 0) {
                                                    crearCartaMasUno(posicionMedia + 2, etapa.getObjetivos()[posicionMedia + 2].getPendiente());
                                                } else {
                                                    crearObjetoMasUno(posicionMedia + 2, 0);
                                                }
                                            }
                                        }

                                        int zona = (etapa.getNumObjetivos() - 20) + (rnd.nextInt(14));
                                        int porc = etapa.getObjetivos()[zona].getPendiente();
                                        crearCartaMasUno(zona, porc);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("vueltaTerceroEtapa", nombre);
                                        editor.commit();
                                    }
                                    if (etapa.estadoMeta == 3) {
                                        Random rnd = new Random();
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        crearObjetoMasUno((etapa.getNumObjetivos() - 20) + (rnd.nextInt(14)), 1);
                                        ponerTexto("CUARTA PLAZA PARA " + nomCiclistaMeta,
                                                "FOURTH POSITION FOR " + nomCiclistaMeta,
                                                "QUATRI\u00c8ME PLACE POUR " + nomCiclistaMeta,
                                                "QUARTO LUGAR PARA " + nomCiclistaMeta,
                                                "QUARTA PIAZZA PER " + nomCiclistaMeta);
                                        textoInfo.setColor(Color.YELLOW);
                                        // With one rider per team, the race ends at the fourth
                                        // finisher. Otherwise it ends at the fifth, below.
                                        if (numChapas == 1) {
                                            cargaPrefs();
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.putBoolean("vueltaJugando", true);
                                            editor.putBoolean("vueltaAcabaDeJugar", true);
                                            editor.putBoolean("cargarJugando", false);
                                            editor.putBoolean("cargarGuardadaPregunta", false);
                                            editor.commit();
                                            hudPendienteSubiendo.setVisible(false);
                                            hudPendienteBajando.setVisible(false);
                                            quitarToqueZoom();
                                            deleteObjetosyCartas();
                                            deleteCar();
                                            deleteBotonStats();
                                            sumaTiros();
                                            rellenarPosicionesLider(true);
                                            guardaDatosVuelta();
                                            jugando = false;
                                            deleteChapas();
                                            finMatch = true;
                                            prefs.getBoolean("cargarGuardadaPregunta", false);
                                            prefs.getBoolean("cargarJugando", false);

                                        }
                                    }
                                    if (etapa.estadoMeta == 4) {
                                        ponerTexto("QUINTA PLAZA PARA " + nomCiclistaMeta,
                                                "FIFTH POSITION FOR " + nomCiclistaMeta,
                                                "CINQUI\u00c8ME PLACE POUR " + nomCiclistaMeta,
                                                "QUINTO LUGAR PARA " + nomCiclistaMeta,
                                                "QUINTA PIAZZA PER " + nomCiclistaMeta);
                                        textoInfo.setColor(Color.YELLOW);
                                        hudPendienteSubiendo.setVisible(false);
                                        hudPendienteBajando.setVisible(false);
                                        quitarToqueZoom();
                                        sumaTiros();
                                        rellenarPosicionesLider(true);
                                        guardaDatosVuelta();
                                        deleteCar();
                                        deleteObjetosyCartas();
                                        deleteBotonStats();
                                        cargaPrefs();
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putBoolean("vueltaJugando", true);
                                        editor.putBoolean("vueltaAcabaDeJugar", true);
                                        editor.putBoolean("cargarJugando", false);
                                        editor.putBoolean("cargarGuardadaPregunta", false);
                                        editor.commit();
                                        jugando = false;
                                        deleteChapas();
                                        finMatch = true;
                                    }

                                    etapa.setEstadoMeta(etapa.getEstadoMeta() + 1);
                                    chapaAcabo[cualToco] = true;
                                }


                                tocoAlgo = false;
                                queToco = 0;
                                queEquipoToco = -1;
                                cualToco = -1;
                            }
                        }
                        yaLanzo = false;
                        boolean borra = false;
                        // Turn advance for road and time trial stages, only while the race is
                        // running.
                        if (tipoDeEtapa < 2 && jugando) {
                            calculaObjetivos();
                            ponerPosicionUltimo();
                            if (lanzando[turno - 1]) {
                                // Mazazo counts down by one each time the rider shoots, stopping
                                // at 0.
                                if (ciclista[chapaSelect + (turno - 1) * numChapas].getMazazo() > 0) {
                                    ciclista[chapaSelect + (turno - 1) * numChapas].setMazazo(ciclista[chapaSelect + (turno - 1) * numChapas].getMazazo() - 1);
                                }
                                ciclista[chapaSelect + (turno - 1) * numChapas].setToquesDesdeMountain(ciclista[chapaSelect + (turno - 1) * numChapas].getToquesDesdeMountain() + 1);
                                ciclista[chapaSelect + (turno - 1) * numChapas].setToquesDesdeVolante(ciclista[chapaSelect + (turno - 1) * numChapas].getToquesDesdeVolante() + 1);
                                // The off-road streak resets on a strong shot (valor over 10) or
                                // on any AI shot.
                                if (ciclista[chapaSelect + ((turno - 1) * numChapas)].getValorTiro() > 10 ||
                                        turno > humans) {
                                    ciclista[chapaSelect + ((turno - 1) * numChapas)].
                                            setTirosFueraSeguidos(0);

                                }
                                // tocaMasUno grants extra shots to the same rider. The turn moves
                                // on only when none are left.
                                if (tocaMasUno <= 0) {
                                    // Leader-sprinter help: one shot goes to the helped rider,
                                    // then the selection returns to indiceCiclistaAyudadoVuelta.
                                    if (yaTiroLiderSprinter) {
                                        tirandoLiderSprinter = false;
                                        chapaSelect =  indiceCiclistaAyudadoVuelta;
                                    }
                                    if (tirandoLiderSprinter) {
                                        chapaSelect =  indiceCiclistaAyudado;
                                        yaTiroLiderSprinter = true;
                                    } else {
                                        turno++;
                                        if (turno == equipos + 1) {
                                            turno = 1;
                                        }
                                        
                                        cambiarChapa();
                                    }
                                    boolean retrasado = false;
                                    int limiteParaEliminar = 5;
                                    if (numChapas == 1) {
                                        limiteParaEliminar = 9;
                                    }
                                    if (numChapas == 4) {
                                        limiteParaEliminar = 4;
                                    }
                                    if (tipoDeEtapa < 1) {
                                        if (posicionMedia > 8) {
                                            while (ciclista[chapaSelect + ((turno - 1) * numChapas)]
                                                    .getPosObjetivo() + limiteParaEliminar < posicionMedia
                                                    && !ciclista[chapaSelect + ((turno - 1) * numChapas)].isChapaEliminada()) {
                                                ciclista[chapaSelect + ((turno - 1) * numChapas)].setChapaEliminada(true);
                                                String txEquipo = prefsBase.getString("equipo" + paisSelect[turno - 1], club[turno - 1].getNombre());
                                                turno++;
                                                if (turno == equipos + 1) {
                                                    turno = 1;
                                                }
                                                
                                                cambiarChapa();
                                                
                                                ponerTexto(txEquipo + " DESCOLGADO", txEquipo + "IS LATE.. AUTOBUS", txEquipo + " EN RETARD", txEquipo + " ATRASADO", txEquipo + " MOLTO INDIETRO");
                                                retrasado = true;
                                            }
                                            if (retrasado) {
                                                deleteChapas();
                                                initChapas(true, false);
                                            }
                                        }
                                    }
                                    
                                    while (ciclista[chapaSelect + ((turno - 1) * numChapas)].isChapaEliminada()) {
                                        turno++;
                                        if (turno == equipos + 1) {
                                            turno = 1;
                                        }                                    
                                        
                                        cambiarChapa();
                                    }
                                    initShotImaLocal();
                                    initChapas();                                
                                    
                                    // A rider with no objective who has not finished is not placed
                                    // yet, so the sprites are rebuilt after positions are stored.
                                    if (ciclista[chapaSelect + ((turno - 1) * numChapas)].getPosObjetivo() == -1 && !chapaAcabo[chapaSelect + ((turno - 1) * numChapas)]) {
                                        mSmoothCamera.setChaseEntity(null);
                                        deleteChapas();
                                        System.gc();
                                        borra = true;
                                    }
                                } else {
                                    calculaObjetivos();
                                    initShotImaLocal();
                                    initChapas();                                
                                    
                                    if (tocaMasUno > 0) {
                                        tocaMasUno--;
                                        chapaLanzo[chapaSelect + ((turno - 1) * numChapas)] = false;
                                    }
                                }
                            }
                            calculaObjetivos();
                        }
                        for (int k = 0; k < numChapas * equipos; k++) {
                            if (ciclista[k].getPosObjetivo() >= 0) {
                                Carrera28p.this.etapa.setChapa(k, chapa[k].getX(), chapa[k].getY());
                            }
                        }                        

                        if (borra) {
                            initChapas(false, false);
                        }
                        tocoAlgo = false;
                        queToco = 0;
                        queEquipoToco = -1;
                        cualToco = -1;
                        pensando = false;
                        for (int k = 0; k < equipos; k++) {
                            lanzando[k] = false;
                        }
                        paseBueno = false;
                        ultimoEnTocar = 0;
                        alLadoDeCompy();
                        if (turno <= humans) {
                            initOnScreenControls();
                        } else {
                            Color colorClub = Color.BLACK;
                            colorClub = club[ciclista[chapaSelect + (turno - 1) * numChapas].getIndexClub()].getColor1();
                            if (alLadoCompy > 0) {
                                sombra.setColor(colorClub);
                            } else {
                                sombra.setColor(0, 1, 0, 0.8f);
                            }
                        }
                        enMovimiento = false;
                        tocoBola = false;
                        tiroSelect = 2;
                        float centerX = mSmoothCamera.getCenterX();
                        float centerY = mSmoothCamera.getCenterY();
                        int objePlayer = ciclista[chapaSelect + (turno - 1) * numChapas].getPosObjetivo() + 1;
                        if (objePlayer < 0 || objePlayer >= etapa.getNumObjetivos()) {
                            objePlayer = 1;
                        }
                        float difX = centerX - etapa.getObjetivos()[objePlayer].getPuntoCentro().getX();
                        float difY = centerY - etapa.getObjetivos()[objePlayer].getPuntoCentro().getY();

                        difX = Math.abs(difX);
                        difY = Math.abs(difY);
                        final float zoomF = mSmoothCamera.getZoomFactor();
                        boolean mover = false;
                        // Same dead-zone camera logic as the event path. Here the base is 50, so
                        // the limit is 100 at zoom 1, and the vertical limit is not halved.
                        float max = 50;
                        if (zoomF > 0.8) {
                            max = max + 25;
                        }

                        if (zoomF > 0.5) {
                            max = max + 25;
                        }

                        if (difX > max || difY > max) {
                            mover = true;
                        }
                        // Exact float compare: only a zoom of exactly 0.4f suppresses recentring.
                        if (zoomF == 0.4) {
                            mover = false;
                        }
                        if (turno <= humans) {
                            mover = true;
                        }
                        if (!mostrandoStats && !chapaAcabo[chapaSelect + (turno - 1) * numChapas] && mover) {
                            mSmoothCamera.setCenter(etapa.getObjetivos()[objePlayer].getPuntoCentro().getX(), etapa.getObjetivos()[objePlayer].getPuntoCentro().getY());

                        }
                        // Ads count down only on human turns. Each showing resets the counter to
                        // 13..18 plus 2 per human player.
                        if (turno <= humans && !chapaAcabo[chapaSelect + (turno - 1) * numChapas]) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    contadorPubli--;
                                    if (interstitial.isLoaded() && contadorPubli <= 0) {
                                        cargandoPubli = true;
                                        Random rand = new Random();
                                        contadorPubli = rand.nextInt(6) + 13 + 2 * humans;
                                        interstitial.show();
                                    }
                                }
                            });
                        }
                        colocarStick();
                        bolaEnMovimiento = false;
                        salio = false;
                        dirty = false;
                        esperaEvento = 0;
                        seSalio = false;
                        seDirty = false;
                        tocaMenosUno = false;
                        selShotBanana.setVisible(false);
                        tiroBanana = false;
                        
                        
                        
                        Random rand5 = new Random();
                        // Per-turn item chance of 1/(3*numChapas), doubled when numChapas > 1 by
                        // also accepting voleo 1. Time trials use 1/3 plus 1/3.
                        int voleo = rand5.nextInt(numChapas * 3);
                        if (tipoDeEtapa == 1) {
                            rellenarPosicionesCRIParcial();
                            voleo = rand5.nextInt(3);
                        }
                        if (voleo == 0) {
                            crearObjeto();
                        }
                        
                        if (numChapas > 1 && voleo == 1) {
                            crearObjeto();
                        }
                    }
                    // The AI plays when it holds the turn, its rider has not finished, and no
                    // event or thinking is pending.
                    if (turno > humans && !chapaAcabo[chapaSelect + (turno - 1) * numChapas] && !pensando && !evento) {
                        Carrera28p.this.mPhysicsWorld.clearForces();
                        haTirado = false;
                        piensa();
                    }
                    // After a shot is taken, the aim shadow is hidden off-screen. Following an
                    // off-road turn, espera restarts at -15 for a longer wait.
                    if (Carrera28p.this.pulsoShot) {
                        if (chapaFuera) {
                            espera = -15;
                            chapaFuera = false;
                        }
                        Carrera28p.this.pulsoShot = false;

                        sombra.setVisible(false);
                        sombra.setPosition(5000, 5000);
                        sombra.setScale(0.2f);
                        sombra.setColor(1, 0, 0, 0.9f);

                        selShotBanana.setVisible(false);
                    }
                }
            }
        });
        mScene.registerUpdateHandler(relojJuego);

    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="alLadoDeCompy()">
    private void alLadoDeCompy() {
         alLadoCompy = 0;
        Color colorClub = Color.WHITE;
        int clubCiclist = this.ciclista[chapaSelect + (turno - 1) * numChapas].getClub();
        // The +20 shifts the current rider's sprite origin, while teammates are measured from
        // their raw origin.
        float origenX = chapa[chapaSelect + (turno - 1) * numChapas].getX()
                + 20f;
        float origenY = chapa[chapaSelect + (turno - 1) * numChapas].getY()
                + 20f;
        float distancia, cateto1, cateto2;
        boolean encontroTW = false;
        for (int i = 0; i < numChapas * equipos; i++) {
            if (i != chapaSelect + (turno - 1) * numChapas && !chapaAcabo[i] &&
                    this.ciclista[i].getClub() == clubCiclist && !encontroTW && 
                    !this.ciclista[i].isDesclasificado()) {
                    cateto1 = Math.abs(origenX - chapa[i].getX());
                    cateto2 = Math.abs(origenY - chapa[i].getY());
                    distancia = (float) (Math.sqrt((cateto1 * cateto1)
                        + (cateto2 * cateto2)));

                    if (distancia < 80) {
                        alLadoCompy = 1;
                    }
                }
            
            if (i != chapaSelect + (turno - 1) * numChapas && !chapaAcabo[i] &&
                    this.ciclista[i].getClub() == clubCiclist && 
                    this.ciclista[i].getTipo() == 2 && !encontroTW && 
                    !this.ciclista[i].isDesclasificado()) {
                   
                    cateto1 = Math.abs(origenX - chapa[i].getX());
                    cateto2 = Math.abs(origenY - chapa[i].getY());
                    distancia = (float) (Math.sqrt((cateto1 * cateto1)
                            + (cateto2 * cateto2)));

                    if (distancia < 120) {
                        alLadoCompy = 2;
                    }
                }
        }
        if (alLadoCompy >= 1) {
          if (alLadoCompy == 1) {
              colorClub = club[ciclista[chapaSelect + (turno - 1) * numChapas].getIndexClub()].getColor1();
              textoInfo.setColor(colorClub);
              this.ponerTexto("APOYO DE EQUIPO ", "TEAM EXTRA POWER", "L'AIDE D'EQUIPE", "AJUDADO POR TIME",
                  "AIUTO DI SQUADRA");
          }
           else {
              colorClub = club[ciclista[chapaSelect + (turno - 1) * numChapas].getIndexClub()].getColor1();
              textoInfo.setColor(colorClub);
              this.ponerTexto("GREGARIO AYUDANDO ", "SERVANT HELPING", "DOMESTIQUE EN AIDENT", "GRANDE COMPANHEIRO AJUDANDO",
                  "GREGARIO AIUTANDO");
          }        
        }
     }
    // </editor-fold>
}
