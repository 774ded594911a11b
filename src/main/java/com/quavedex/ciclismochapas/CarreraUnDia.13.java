package com.quavedex.ciclismochapas;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import javax.microedition.khronos.opengles.GL10;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;

/**
 * Single-day race screen. Each team (turno) moves numChapas chips aimed with an analog on-screen
 * control; releasing the knob after a short pull fires the selected chip.
 */
public class CarreraUnDia
        extends SimpleBaseGameActivity
        implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener
{
        private Body[] chapaBody;
        private Scene mScene;  
        private ZoomCamera mSmoothCamera;

        AnalogOnScreenControl analogOnScreenControl;

        private AnimatedSprite[] chapa;
        private Sprite sombra;

        private ITextureRegion mOnScreenControlBaseTextureRegion;
        private ITextureRegion mOnScreenControlKnobTextureRegion;

        int alLadoCompy = 0;

        SharedPreferences prefs;
        SharedPreferences prefsBase;
        int paisSelect[];
        int paisSelectStatsPlay = 0;
        int bananas[];

        Etapas etapa;
        Club clubStatsPlay;

        int tiroSelect;
        int chapaSelect = 2;

        int turno = 1;
        int equipos = 8;
        boolean pulsoShot = false;

        boolean readyToShot = false;
        boolean lanzando[];

        private boolean enMovimiento = false;
        private int numChapas = 3;
        boolean chapaAcabo[];

        float vectorX, vectorY;
        int posicionPrimero;
        int posicionUltimo;
        int posicionMedia;

        int meteo = 0;

        boolean tiroBanana = false;

        Club club[];
        Jugador ciclista[];

        /**
         * Builds the aiming control over the currently selected chip and attaches it as the
         * scene's child scene. readyToShot starts false so a fresh control cannot fire until the
         * knob has been pulled into the aiming band.
         */
        private void initOnScreenControls()
        { 
                readyToShot = false;
                // This value is computed but the control is placed at the chip position below, 32
                // pixels up and left of the chip's coordinates.
                final float y = 600 - this.mOnScreenControlBaseTextureRegion.getHeight();
                
                // The current player's chips occupy a block of numChapas slots starting at
                // (turno-1)*numChapas; with numChapas 3, turno 2 and chapaSelect 2 this is index
                // 5. The same index is used for chapa, chapaBody, ciclista and chapaAcabo, so all
                // four arrays must share this layout.
                float x1 = chapa[chapaSelect+((turno-1)*numChapas)].getX()-32;
                float y1 = chapa[chapaSelect+((turno-1)*numChapas)].getY()-32;
                
                this.analogOnScreenControl = new AnalogOnScreenControl(x1, y1, this.mSmoothCamera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.1f, this.getVertexBufferObjectManager(), new AnalogOnScreenControl.IAnalogOnScreenControlListener() 
                {               
                        @Override
                        public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) 
                        {                                                             
                                if (!enMovimiento)
                                {            	
                                        sombra.setVisible(true); 	   
                                }
                                // Once this team has launched in its turn, the aiming shadow stays
                                // hidden; this overrides the visibility set just above.
                                if (lanzando[turno-1])
                                {
                                        sombra.setVisible(false); 
                                }
                                else
                                {
                                        sombra.setVisible(true);
                                }

                                float x2 = pValueX;
                                float y2 = pValueY;

                                float FIXED_DT = 5f;

                                float X = FIXED_DT * x2;
                                float Y = FIXED_DT * y2;

                                final Vector2 velocity = Vector2Pool.obtain(X, Y);
                                Vector2Pool.recycle(velocity);

                                // Angle from the knob offset, with x negated so the shadow
                                // sprite's rotation points along the pull direction.
                                final float rotationInRad = (float) Math.atan2(-pValueX, pValueY);

                                // The banana shot draws the shadow in a fixed yellow and a larger
                                // base scale (0.3 rather than 0.2); otherwise the two branches
                                // follow the same firing rules.
                                if (!tiroBanana)
                                {
                                        new Color(1, 1, 1);

                                        boolean tioMazo = false;

                                        sombra.setPosition(chapa[chapaSelect+((turno-1)*numChapas)].getX()-64, chapa[chapaSelect+((turno-1)*numChapas)].getY()-64);

                                        float sombraX = chapa[chapaSelect+((turno-1)*numChapas)].getX()+32;
                                        float sombraY = chapa[chapaSelect+((turno-1)*numChapas)].getY()+32;

                                        Color c1 = club[ciclista[chapaSelect+((turno-1)*numChapas)].getIndexClub()].getColor1();


                                        if (ciclista[chapaSelect+((turno-1)*numChapas)].getMazazo() > 0)
                                        {
                                                tioMazo = true;
                                        }


                                        // Knob pull length, roughly 0 at rest to 1 at the edge.
                                        // The red/green tint grows red with length: at 0.3 the
                                        // colour is (0.3, 0.75, 0).
                                        float tamTiro = (float)Math.sqrt(x2*x2+y2*y2);		
                                        sombra.setColor(tamTiro, 1f-(5*tamTiro/6), 0f, 0.8f);	

                                        // Team colour and then the black mazazo colour replace the
                                        // length tint; mazazo wins because it is applied last.
                                        if (alLadoCompy > 0)
                                        {
                                                sombra.setColor(c1);
                                        }

                                        if (tioMazo)
                                        {
                                                sombra.setColor(0,0,0);
                                        }

                                        sombra.setRotation(MathUtils.radToDeg(rotationInRad));

                                        // knob released after aiming: fire the shot
                                        if (tamTiro == 0)
                                        {
                                                if (readyToShot)
                                                {	
                                                        if ((!enMovimiento)&&(!pulsoShot))
                                                        {				
                                                                if(!lanzando[turno-1])
                                                                {  
                                                                        // A chip that has already finished is not
                                                                        // reactivated, but the team is still marked as
                                                                        // having launched so the turn advances.
                                                                        if (!chapaAcabo[chapaSelect+((turno-1)*numChapas)])
                                                                        {
                                                                                chapaBody[chapaSelect+((turno-1)*numChapas)].setActive(true);
                                                                                // The camera follows the chip just fired.
                                                                                mSmoothCamera.setChaseEntity(chapa[chapaSelect+((turno-1)*numChapas)]);
                                                                        }

                                                                        lanzando[turno-1] = true;
                                                                }

                                                                // Only team 1 triggers jumpFace with the chosen shot
                                                                // type.
                                                                if (turno == 1)
                                                                {

                                                                if (tiroSelect == 1)
                                                                {
                                                                        jumpFace(1);
                                                                }

                                                                if (tiroSelect == 2)
                                                                {
                                                                        jumpFace(2);
                                                                }

                                                                if (tiroSelect == 3)
                                                                {
                                                                        jumpFace(3);
                                                                }
                                                                }
                                                                sombra.setVisible(false);
                                                        }

                                                        if(!pulsoShot)
                                                        {
                                                                // Clearing readyToShot here means another shot needs
                                                                // a new pull into the aiming band.
                                                                pulsoShot = true;
                                                                readyToShot = false;
                                                        }				
                                                }
                                                sombra.setScale(0.2f);
                                        }

                                        // Only a pull strictly between 0.05 and 0.5 arms the shot;
                                        // longer pulls keep the previous armed state, so a pull
                                        // that starts beyond 0.5 never arms.
                                        if (tamTiro > 0.05f && tamTiro < 0.5f)
                                        {
                                                readyToShot = true;
                                        }

                                        // Below the dead zone the shot disarms, so a tiny jitter
                                        // followed by release does not fire. The shadow scales
                                        // with pull, e.g. 0.2 + 0.55*0.04 = 0.222.
                                        if (tamTiro < 0.05f)
                                        {
                                                readyToShot = false;
                                                sombra.setScale(0.2f+(0.55f*tamTiro));
                                                vectorX = pValueX;
                                                vectorY = pValueY;
                                        }
                                        else
                                        {
                                                if (readyToShot)
                                                {
                                                        sombra.setScale(0.2f+(0.55f*tamTiro));
                                                        vectorX = pValueX;
                                                        vectorY = pValueY;
                                                }
                                        }

                                        // The last knob vector is always stored, whatever the
                                        // branches above decided.
                                        vectorX = pValueX;
                                        vectorY = pValueY;
                                }
                                else
                                {
                                        sombra.setPosition(chapa[chapaSelect+((turno-1)*numChapas)].getX()-64, chapa[chapaSelect+((turno-1)*numChapas)].getY()-64);

                                        float sombraX = chapa[chapaSelect+((turno-1)*numChapas)].getX()+32;
                                        float sombraY = chapa[chapaSelect+((turno-1)*numChapas)].getY()+32;

                                        float tamTiro = (float)Math.sqrt(x2*x2+y2*y2);		

                                        sombra.setColor(0.984f, 0.729f, 0.023f,0.98f);

                                        sombra.setRotation(MathUtils.radToDeg(rotationInRad));

                                        // knob released after aiming: fire the shot
                                        if (tamTiro == 0)
                                        {
                                                if (readyToShot)
                                                {	
                                                        if ((!enMovimiento)&&(!pulsoShot))
                                                        {				
                                                                if(!lanzando[turno-1])
                                                                {  
                                                                        chapaBody[chapaSelect+((turno-1)*numChapas)].setActive(true);
                                                                        lanzando[turno-1] = true;
                                                                }

                                                                if (turno == 1)
                                                                {

                                                                if (tiroSelect == 1)
                                                                {
                                                                        jumpFace(1);
                                                                }

                                                                if (tiroSelect == 2)
                                                                {
                                                                        jumpFace(2);
                                                                }

                                                                if (tiroSelect == 3)
                                                                {
                                                                        jumpFace(3);
                                                                }
                                                                }
                                                                sombra.setVisible(false);
                                                        }

                                                        if(!pulsoShot)
                                                        {
                                                                pulsoShot = true;
                                                                readyToShot = false;
                                                        }
                                                }
                                                sombra.setScale(0.2f);
                                        }

                                        if (tamTiro > 0.05f && tamTiro < 0.5f)
                                        {
                                                readyToShot = true;
                                        }

                                        if (tamTiro < 0.05f)
                                        {
                                                readyToShot = false;
                                                sombra.setScale(0.3f+(0.55f*tamTiro));
                                                vectorX = pValueX;
                                                vectorY = pValueY;
                                        }
                                        else
                                        {
                                                if (readyToShot)
                                                {
                                                        sombra.setScale(0.3f+(0.55f*tamTiro));
                                                        vectorX = pValueX;
                                                        vectorY = pValueY;
                                                }
                                        }

                                        vectorX = pValueX;
                                        vectorY = pValueY;
                                }
                        }

                        @Override
                        public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) 
                        {                                                                                                   
                        }
                });

                // Base and knob are hidden; the shadow sprite is the only visual aim feedback,
                // while the control still receives touches.
                this.analogOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                this.analogOnScreenControl.getControlBase().setVisible(false);
                this.analogOnScreenControl.getControlKnob().setScale(2f);
                this.analogOnScreenControl.getControlKnob().setVisible(false);
                this.analogOnScreenControl.refreshControlKnobPosition();

                this.mScene.setChildScene(this.analogOnScreenControl);
        }

        /**
         * Replaces the stats club's name with the edited name when online. Keys use
         * paisSelectStatsPlay-1, so that field is one-based; the "leg" prefix selects the
         * classic-teams set.
         */
        private void cargaNombresEditorStats() 
        {   
                prefsBase = getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);

                boolean clasicos = prefsBase.getBoolean("clasicos", false);

                // Offline, the built-in names are kept and only the prefs are loaded.
                if (isOnline())
                {

                        if (clasicos)
                        {
                                //cargamos nombre del equipo
                                String txTeam = prefsBase.getString("equipoleg"+(paisSelectStatsPlay-1), clubStatsPlay.getNombre());
                                clubStatsPlay.setNombre(txTeam);
                                clubStatsPlay.setNombre_es(txTeam);
                        }
                        else
                        {
                                //cargamos nombre del equipo
                                String txTeam = prefsBase.getString("equipo"+(paisSelectStatsPlay-1), clubStatsPlay.getNombre());
                                clubStatsPlay.setNombre(txTeam);
                                clubStatsPlay.setNombre_es(txTeam);
                        }

                }

                cargaPrefs();
        }

        /**
         * Applies edited team names and each of the five riders' name, nationality and both types
         * for every team in play, keyed by country index plus rider slot. Each read defaults to
         * the club's current value, so a missing key leaves data unchanged.
         */
        private void cargaNombresEditor() 
        {   
                prefsBase = getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);

                boolean clasicos = prefsBase.getBoolean("clasicos", false);

                if (isOnline())
                {


                        if (clasicos)
                        {
                                for (int i=0;i<equipos;i++)
                                {
                                        //cargamos nombre del equipo
                                        String txTeam = prefsBase.getString("equipoleg"+paisSelect[i], club[i].getNombre());
                                        club[i].setNombre(txTeam);
                                        club[i].setNombre_es(txTeam);

                                        // Rider keys join country and slot with no separator, so
                                        // country 1 slot 12 and country 11 slot 2 would share a
                                        // key; this stays distinct only while slots are 0 to 4.
                                        for (int j=0;j<5;j++)
                                        {			
                                                String txRacer = prefsBase.getString("jugleg"+paisSelect[i]+j, club[i].getJugador(j));
                                                club[i].setJugador(txRacer, j);

                                                //cargar nacionalidad
                                                int nac = prefsBase.getInt("nacionleg"+paisSelect[i]+j, club[i].getNac(j));
                                                club[i].setNac(nac, j);

                                                //cargar tipo1				
                                                int tip = prefsBase.getInt("tipo1leg"+paisSelect[i]+j, club[i].getTipo(j));
                                                club[i].setTipo(tip, j);

                                                //cargar tipo2
                                                int tip2 = prefsBase.getInt("tipo2leg"+paisSelect[i]+j, club[i].getTipo2(j));
                                                club[i].setTipo2(tip2, j);
                                        }
                                }
                        }
                        else
                        {
                                for (int i=0;i<equipos;i++)
                                {
                                        //cargamos nombre del equipo
                                        String txTeam = prefsBase.getString("equipo"+paisSelect[i], club[i].getNombre());
                                        club[i].setNombre(txTeam);
                                        club[i].setNombre_es(txTeam);

                                        for (int j=0;j<5;j++)
                                        {			
                                                String txRacer = prefsBase.getString("jug"+paisSelect[i]+j, club[i].getJugador(j));
                                                club[i].setJugador(txRacer, j);

                                                //cargar nacionalidad
                                                int nac = prefsBase.getInt("nacion"+paisSelect[i]+j, club[i].getNac(j));
                                                club[i].setNac(nac, j);

                                                //cargar tipo1				
                                                int tip = prefsBase.getInt("tipo1"+paisSelect[i]+j, club[i].getTipo(j));
                                                club[i].setTipo(tip, j);

                                                //cargar tipo2
                                                int tip2 = prefsBase.getInt("tipo2"+paisSelect[i]+j, club[i].getTipo2(j));
                                                club[i].setTipo2(tip2, j);
                                        }
                                }
                        }
                }

                cargaPrefs();
        }

        /**
         * Restores a saved race in progress. etapa, ciclista, chapaAcabo and bananas must already
         * be sized for numChapas*equipos chips before this runs.
         */
        private void cargarJugando() 
        {
                cargaPrefs();
                posicionPrimero = prefs.getInt("posPrimero", 0);
                posicionUltimo = prefs.getInt("posUltimo", 0);
                posicionMedia = prefs.getInt("posMedia", 0);

                meteo = prefs.getInt("meteo", 0);

                // Loops with the equipos value in effect before loading; numEquipos is only read
                // at the end, so a saved count different from the current one changes later loops
                // but not this one.
                for (int i=0;i<(numChapas*equipos);i++)
                {
                        etapa.setChapa(i, prefs.getInt("ciclista"+Integer.toString(i)+"PosX", 0), prefs.getInt("ciclista"+Integer.toString(i)+"PosY", 0));
                        ciclista[i].setChapaEliminada(prefs.getBoolean("ciclista"+Integer.toString(i)+"Eliminado", false));
                        ciclista[i].setDescartado(prefs.getBoolean("ciclista"+Integer.toString(i)+"Descartado", false));
                        ciclista[i].setDesclasificado(prefs.getBoolean("ciclista"+Integer.toString(i)+"Desclasificado", false));
                        chapaAcabo[i] = prefs.getBoolean("ciclista"+Integer.toString(i)+"Acabo", false);
                        ciclista[i].setPosObjetivo(prefs.getInt("ciclista"+Integer.toString(i)+"Objetivo", 0));
                        ciclista[i].setPosObjetivo2(prefs.getInt("ciclista"+Integer.toString(i)+"Objetivo2", 0));
                        ciclista[i].setMazazo(prefs.getInt("ciclista"+Integer.toString(i)+"Mazazo", 0));
                        ciclista[i].setCaida(prefs.getInt("ciclista"+Integer.toString(i)+"Caida", 0));
                        ciclista[i].setPinchazo(prefs.getInt("ciclista"+Integer.toString(i)+"Pinchazo", 0));
                        ciclista[i].setTiros(prefs.getInt("ciclista"+Integer.toString(i)+"Toques", 0));
                        bananas[i] = prefs.getInt("ciclista"+Integer.toString(i)+"Bananas", 0);

                        ciclista[i].setPuntosMountain(prefs.getInt("ciclista"+Integer.toString(i)+"puntosM", 0));
                        // Counters since the last mountain and sprint points restart at 1 on
                        // resume rather than being restored.
                        ciclista[i].setToquesDesdeMountain(1);
                        ciclista[i].setPuntosVolantes(prefs.getInt("ciclista"+Integer.toString(i)+"puntosV", 0));
                        ciclista[i].setToquesDesdeVolante(1);
                }

                etapa.setEstadoMeta(prefs.getInt("metaEstado", 0));

                for (int i=0;i<etapa.getNumPuertos();i++)
                {
                        etapa.setEstadoPuertos(i,prefs.getInt("puertoEstado"+i, 0));
                }

                for (int i=0;i<etapa.getNumVolantes();i++)
                {
                        etapa.setEstadoVolantes(i,prefs.getInt("volantesEstado"+i, 0));
                }

                // Defaults to 8 teams when no saved count exists.
                equipos = prefs.getInt("numEquipos", 8);
        }
}
