package com.quavedex.ciclismochapas;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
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
 * Game activity for one race stage. Discs, bodies and riders share one flat array where each turn
 * owns numChapas consecutive slots.
 */
public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{
	
	SharedPreferences prefs;
	SharedPreferences prefsBase;
		
	
	int paisSelectStatsPlay=0; 
	Club clubStatsPlay;
	
	
	private Scene mScene;
	
	
	int tiroSelect;
	int chapaSelect =2;
	float vectorX, vectorY;
	
	
	Etapas etapa;
	Jugador ciclista[];
	Club club[];
	private AnimatedSprite[] chapa;
	private Body[] chapaBody;
	boolean[] chapaAcabo;
	boolean[] lanzando;
	int turno=1;
	
	
	int equipos=8;
	int paisSelect[];
	
	
	private ZoomCamera mSmoothCamera;

	private boolean enMovimiento=false;

	private int numChapas=3;
	
	int[] bananas;

		
	private ITextureRegion mOnScreenControlBaseTextureRegion;
	private ITextureRegion mOnScreenControlKnobTextureRegion;
	AnalogOnScreenControl analogOnScreenControl;
	
	private Sprite sombra;
	
	int posicionPrimero;
	int posicionUltimo;
	int posicionMedia;
	
	boolean pulsoShot = false;
	boolean readyToShot = false;
	
	int meteo = 0;
	
	
	boolean tiroBanana = false;
	int alLadoCompy = 0;
	
	int humans=2;
	
	private void initOnScreenControls() {
        
		readyToShot = false;

        final float x2 = (600 - this.mOnScreenControlBaseTextureRegion.getHeight());
        // The active disc is chapaSelect+(turno-1)*numChapas. With turno=2, numChapas=3 and
        // chapaSelect=2 that is slot 5. turno counts from 1.
        final float x = chapa[chapaSelect+(turno-1)*numChapas].getX()-32;
        final float y = chapa[chapaSelect+(turno-1)*numChapas].getY()-32;
        
        // The control is placed 32 px up and left of the active disc, so it sits on the disc
        // rather than at a fixed corner.
        this.analogOnScreenControl = new AnalogOnScreenControl(x, y, this.mSmoothCamera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.1f, this.getVertexBufferObjectManager(), new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
                @Override
                public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
                	if (!enMovimiento) {
                		sombra.setVisible(true);
                	}
                	if (lanzando[turno - 1]) {
                		sombra.setVisible(false);
                	} else {
                		sombra.setVisible(true);
                	}
                	
	        		 Vector2 vector = Vector2Pool.obtain(pValueX * 5, pValueY * 5);
	        		 Vector2Pool.recycle(vector);
	
                    // The angle is measured from the stick's Y axis, with X negated, so the shadow
                    // points along the pull direction.
                    final float rotation = (float) Math.atan2(-pValueX, pValueY);
                	
                    // A normal shot and a banana shot share the same release rules but differ in
                    // colour, base scale and what happens on launch.
                    if (!tiroBanana) {
                    
                    Color color = new Color(1f, 1f, 1f);
                    boolean tioMazo=false;
                    sombra.setPosition(chapa[chapaSelect+(turno-1)*numChapas].getX()-64, chapa[chapaSelect+(turno-1)*numChapas].getY()-64);
                    float centroX = chapa[chapaSelect+(turno-1)*numChapas].getX()+32;
                    float centroY = chapa[chapaSelect+(turno-1)*numChapas].getY()+32;
                    color = club[ciclista[chapaSelect+(turno-1)*numChapas].getIndexClub()].getColor1();
                    if (ciclista[chapaSelect+(turno-1)*numChapas].getMazazo()>0) {
                    	tioMazo=true;
                    }
                    
                    // Stick deflection from 0 to 1, taken as the length of the X/Y vector.
                    final float intensidad = (float)Math.sqrt((pValueX*pValueX) + (pValueY*pValueY));
                    // The shadow goes from green to red as the pull grows. At intensity 0.6 it is
                    // red 0.6 and green 0.5; at 1 it is red 1 and green about 0.17.
                    sombra.setColor(intensidad, 1-((5*intensidad)/6), 0,0.8f);
                    // Team colour overrides the strength colour when alLadoCompy is positive. The
                    // mazazo black below overrides both, because it is set last.
                    if (alLadoCompy>0) {
                    	sombra.setColor(color);
                    }
                    if ((tioMazo == true)) {
                    	sombra.setColor(0,0,0);
                    }
                    sombra.setRotation(MathUtils.radToDeg(rotation));
                    
                    // The shot fires when the stick returns to zero. It fires only if an earlier
                    // pull armed readyToShot and no shot is pending or moving.
                    if (intensidad==0) {
                    	//SCALAR LA SOMBRA EN FUNCION DE LA FUERZA
                    	if (readyToShot) {
                    	if (!enMovimiento && !pulsoShot) {
                    		if (!lanzando[turno-1]) {
	                    		// A disc that has finished gets no active body or camera chase,
	                    		// but its turn is still marked as launched.
	                    		if (!chapaAcabo [chapaSelect+(turno-1)*numChapas]) {
								chapaBody[chapaSelect+((turno-1)*numChapas)].setActive(true);
                    			mSmoothCamera.setChaseEntity(chapa[chapaSelect+(turno-1)*numChapas]);
	                    		} //chapahasacabado
                        	lanzando[turno-1] = true;
                    		} //lanzando
                    		
                    		
                    		// Only turns 1..humans get the face animation.
                    		if (turno <= humans) {
                    			if (tiroSelect==1) {jumpFace(1);}
                        		if (tiroSelect==2) {jumpFace(2);}
                        		if (tiroSelect==3) {jumpFace(3);}
                    		}
                    		sombra.setVisible(false);
                    	}
                    	// pulsoShot latches, so further zero readings cannot launch the same shot
                    	// twice. readyToShot is cleared so a new pull must re-arm it.
                    	if (!pulsoShot) {
                    		pulsoShot = true;
                    		readyToShot = false;
                    	}
                    	}
                    	sombra.setScale(0.2f);
                    }
                    
                    // Only a moderate pull (0.05 to 0.5) arms the shot. A pull of 0.5 or more
                    // leaves readyToShot as it was.
                    if (intensidad > 0.05f && intensidad < 0.5f) {
                    	readyToShot = true;
                    }
                    
                    // Below 0.05 the pull counts as released, so the shot is disarmed. The shadow
                    // scales as 0.55*i+0.2, so i=0.04 gives 0.222.
                    if (intensidad < 0.05f) {
                    	readyToShot = false;
                    	sombra.setScale((0.55f*intensidad)+0.2f);
                    	vectorX = pValueX;
                    	vectorY = pValueY;
                    } else {
                    	if(readyToShot)
                    	{
                    		sombra.setScale((0.55f*intensidad)+0.2f);
                    		vectorX = pValueX;
                        	vectorY = pValueY;
                    	}
                    	}
                    	vectorX = pValueX;
                    	vectorY = pValueY;
                    
                    } else  {//TIRO BANANA
                    	
                        sombra.setPosition(chapa[chapaSelect+(turno-1)*numChapas].getX()-64, chapa[chapaSelect+(turno-1)*numChapas].getY()-64);
                        float centroX = chapa[chapaSelect+(turno-1)*numChapas].getX()+32;
                        float centroY = chapa[chapaSelect+(turno-1)*numChapas].getY()+32;
                        
                        final float intensidad = (float)Math.sqrt((pValueX*pValueX) + (pValueY*pValueY));
                        sombra.setColor(0.984f,0.729f,0.023f,0.98f);
                        sombra.setRotation(MathUtils.radToDeg(rotation));
                        
                        // Same release sequence as the normal shot. Here the body is activated
                        // without checking chapaAcabo, and the camera does not chase the disc.
                        if (intensidad==0) {
                        	//SCALAR LA SOMBRA EN FUNCION DE LA FUERZA
                        	if (readyToShot) {
                        	if (!enMovimiento && !pulsoShot) {
                        		if (!lanzando[turno-1]) {
    								chapaBody[chapaSelect+((turno-1)*numChapas)].setActive(true);
                            	lanzando[turno-1] = true;
                        		} //lanzando
                        		
                        		
                        		if (turno <= humans) {
                        			if (tiroSelect==1) {jumpFace(1);}
                            		if (tiroSelect==2) {jumpFace(2);}
                            		if (tiroSelect==3) {jumpFace(3);}
                        		}
                        		sombra.setVisible(false);
                        	}
                        	if (!pulsoShot) {
                        		pulsoShot = true;
                        		readyToShot = false;
                        	}
                        	}
                        	sombra.setScale(0.2f);
                        }
                        
                        if (intensidad > 0.05f && intensidad < 0.5f) {
                        	readyToShot = true;
                        }
                        
                        if (intensidad < 0.05f) {
                        	readyToShot = false;
                        	// Banana shadows start from a larger base scale: 0.55*i+0.3, so i=0.04
                        	// gives 0.322.
                        	sombra.setScale((0.55f*intensidad)+0.3f);
                        	vectorX = pValueX;
                        	vectorY = pValueY;
                        } else {
                        	if(readyToShot)
                        	{
                        		sombra.setScale((0.55f*intensidad)+0.3f);
                        		vectorX = pValueX;
                            	vectorY = pValueY;
                        	}
                        	}
                        	vectorX = pValueX;
                        	vectorY = pValueY;
                    	
                    }

                }
                
                

                @Override
                public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) {	       
                }
        });
        // The base and knob are kept invisible. The only visible aim feedback is the sombra
        // sprite, and the knob scale only affects the hidden knob.
        this.analogOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.analogOnScreenControl.getControlBase().setVisible(false);
        this.analogOnScreenControl.getControlKnob().setScale(2f);
        this.analogOnScreenControl.getControlKnob().setVisible(false);
        this.analogOnScreenControl.refreshControlKnobPosition();

        // The control is installed as the child scene and replaces any previous one. That is why
        // readyToShot is reset above.
        this.mScene.setChildScene(this.analogOnScreenControl);
}
	
	/**
	 * Renames only the club shown in the stats screen. Its prefs key is zero-based, hence
	 * paisSelectStatsPlay-1.
	 */
	private void cargaNombresEditorStats() {
		
		prefsBase = getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);
		boolean clasicos=prefsBase.getBoolean("clasicos",false);
		

		
		// Editor names apply only when isOnline() is true. cargaPrefs() runs in every case.
		if (isOnline()) { 
		if (clasicos) {
		// The current name is the default, so a missing key leaves the club unchanged.
		String txTeam = prefsBase.getString("equipoleg"+(paisSelectStatsPlay-1),clubStatsPlay.getNombre());
        clubStatsPlay.setNombre(txTeam);
        clubStatsPlay.setNombre_es(txTeam);
        	
        	
        	
		} else {
			String txTeam = prefsBase.getString("equipo"+(paisSelectStatsPlay-1),clubStatsPlay.getNombre());
	        clubStatsPlay.setNombre(txTeam);
	        clubStatsPlay.setNombre_es(txTeam);
		}
		}
		cargaPrefs();
 	}
	/**
	 * Overwrites club and rider data with editor values stored per country. The "leg" keys are
	 * used when clasicos is set.
	 */
	private void cargaNombresEditor() {
		 
		prefsBase = getSharedPreferences("ParamsCiclismoMachine", Context.MODE_PRIVATE);
	        boolean clasicos=prefsBase.getBoolean("clasicos",false);
			

			
	        if (isOnline()) { 
			
			if (clasicos) {
				
				// Assumes equipos entries in both paisSelect and club.
				for (int i = 0; i < equipos; i++) {
                
                String txTeam = prefsBase.getString("equipoleg"+paisSelect[i],club[i].getNombre());
                club[i].setNombre(txTeam);
                club[i].setNombre_es(txTeam);
                
                // Each club is assumed to have exactly 5 riders. The key is prefix+country+rider,
                // so country 3, rider 2 gives "jug32".
                for (int j = 0; j < 5; j++) {
                   
                	
                	String txRacer = prefsBase.getString("jugleg"+paisSelect[i]+j, club[i].getJugador(j));
                    club[i].setJugador(txRacer, j);
                    int nac = prefsBase.getInt("nacionleg"+paisSelect[i]+j, club[i].getNac(j));
                    club[i].setNac(nac, j);
                    int tip = prefsBase.getInt("tipo1leg"+paisSelect[i]+j, club[i].getTipo(j));
                    club[i].setTipo(tip, j);
                    int tip2 = prefsBase.getInt("tipo2leg"+paisSelect[i]+j, club[i].getTipo2(j));
                    club[i].setTipo2(tip2, j);
                	
                	
                	
                }
				}
			} else {
				for (int i = 0; i < equipos; i++) {
	                
	                String txTeam = prefsBase.getString("equipo"+paisSelect[i],club[i].getNombre());
	                club[i].setNombre(txTeam);
	                club[i].setNombre_es(txTeam);
	                
	                for (int j = 0; j < 5; j++) {
	                   
	                	String txRacer = prefsBase.getString("jug"+paisSelect[i]+j, club[i].getJugador(j));
	                    club[i].setJugador(txRacer, j);
	                    int nac = prefsBase.getInt("nacion"+paisSelect[i]+j, club[i].getNac(j));
	                    club[i].setNac(nac, j);
	                    int tip = prefsBase.getInt("tipo1"+paisSelect[i]+j, club[i].getTipo(j));
	                    club[i].setTipo(tip, j);
	                    int tip2 = prefsBase.getInt("tipo2"+paisSelect[i]+j, club[i].getTipo2(j));
	                    club[i].setTipo2(tip2, j);
	                }
	
				
	            }
			}
	        
	        }
	        cargaPrefs();
	        }
	
	
	
	/**
	 * Restores a saved race. cargaPrefs() must run first so that prefs is set.
	 */
	private void cargarJugando() {
		cargaPrefs();
		
		 posicionPrimero = prefs.getInt("posPrimero", 0); //el primer parámetro es la clave
		 posicionUltimo = prefs.getInt("posUltimo", 0);
		 posicionMedia= prefs.getInt("posMedia", 0);
		 meteo=prefs.getInt("meteo", 0);
		 
		 
				 
		 int i;
		 // The loop bound uses equipos as it stands at this point. numEquipos is only read further
		 // down.
		 for(i=0;i<numChapas*equipos;i++) {
			 // Missing keys default to position 0 and false/0 flags, so a never-saved rider starts
			 // at the origin.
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
			 // These counters are not saved. They are set to 1 on every load.
			 ciclista[i].setToquesDesdeMountain(1);
			 ciclista[i].setPuntosVolantes(prefs.getInt("ciclista"+Integer.toString(i)+"puntosV", 0));
			 ciclista[i].setToquesDesdeVolante(1);
		 } 
		 
		 etapa.setEstadoMeta(prefs.getInt("metaEstado", 0)); //el primer parámetro es la clave, segundo valor por defecto
		 //recuperamos las montañas
		 for(i=0;i<etapa.getNumPuertos();i++) {
			 etapa.setEstadoPuertos(i, (prefs.getInt("puertoEstado"+i, 0)));
		 } 
		 
		 for(i=0;i<etapa.getNumVolantes();i++) {
			 etapa.setEstadoVolantes(i, (prefs.getInt("volantesEstado"+i, 0)));
		 } 
		 
		 equipos = prefs.getInt("numEquipos",8);
		
		 humans = prefs.getInt("humans",2);
		 
	     
		 
	}
}
