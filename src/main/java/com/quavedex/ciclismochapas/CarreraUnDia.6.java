package com.quavedex.ciclismochapas;

import android.content.SharedPreferences;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class CarreraUnDia extends SimpleBaseGameActivity implements
        IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
        PinchZoomDetector.IPinchZoomDetectorListener {
    boolean chapaAcabo[];
    Jugador ciclista[];
    int toquesPrimero=0;
    
    SharedPreferences prefs;
    
    int equipos=8;
    private int numChapas=3;

    
    /**
     * These three fields hold ciclista indexes, with -1 when no one is in that place. They are
     * only overwritten when a qualifying chip exists, never cleared back to -1.
     */
    int segundo = -1;
    int tercero = -1;
    int primero = -1;
    
    int segundoM = -1;
    int terceroM = -1;
    int primeroM = -1;
    
    int segundoV = -1;
    int terceroV = -1;
    int primeroV = -1;
    
    
    /**
     * Only chips marked in chapaAcabo take part. Positions of chips that have not finished are
     * left untouched.
     */
    private void rellenarPosicionesLiderCRI(boolean asignaPrimeros) {
    	//Ordena por tiros las chapas que han acabado y les asigna la posicion de lider
    	
    	List <Jugador> lista = new ArrayList<Jugador>();
    	for (int i = 0; i < numChapas*equipos; i++) {
			Jugador j = new Jugador(false,0,-1);
			j =  ciclista[i];
			if (chapaAcabo[i]){
				lista.add(j);
			}
		}
    	
    	int tamano = lista.size();

    	for (int i = tamano - 1; i > -1; i--) {
    		Jugador ju = lista.get(i);
    		System.out.println("Jugador INDEX: "+ju.getIndex()+", posMountain: "+ju.getPosicionMountain()+" puntos"+ju.getPuntosMountainString());
		}
    	
    	System.out.println("ordenamos");
    	// After sorting, the last element is taken as the leader, so every read below goes from
    	// the end of the list backwards.
    	Collections.sort(lista, new comparaLider());
    	

    	for (int i = lista.size() - 1; i >= 0; i--) {
    		Jugador ju = lista.get(i);
    		System.out.println("Jugador INDEX: "+ju.getIndex()+", posMountain: "+ju.getPosicionMountain()+" puntos"+ju.getPuntosMountainString());
		}
    	
    	// Requires at least one finished chip, since the list is indexed at tamano - 1 without a
    	// size check. A leader with zero tiros leaves primero at its previous value.
    	if (lista.get(tamano - 1).getTiros() > 0) {
    		primero = lista.get(tamano - 1).getIndex();
    	}
    	if (tamano>1) {
			if (lista.get(tamano - 2).getTiros() > 0) {
				segundo = lista.get(tamano - 2).getIndex();
			}
		}
    	if (tamano>2) {
			if (lista.get(tamano - 3).getTiros() > 0) {
				tercero = lista.get(tamano - 3).getIndex();
			}
		}
    	
    	int posicion = 1;
    	int posReal = 1;
    	
    	System.out.println("Primero: "+primero);
    	System.out.println("Segundo: "+segundo);
    	System.out.println("Tercero: "+tercero);
    	
    	//Los empatados a tiros comparten posicion
    	for (int i = lista.size() - 1; i >= 0; i--) {
    		Jugador ju = lista.get(i);
    		for (int h = 0; h < numChapas*equipos; h++) {
				// Positions are written back through the ciclista array by matching getIndex. The
				// list holds the same Jugador references, so this also reaches every entry that
				// shares an index.
				if (ju.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionLider(posicion);
				}
			}
    		if (i > 0) {
    			Jugador ju2 = lista.get(i - 1);

    			if (ju.getTiros() == ju2.getTiros()) {
    				posReal++;
    			} else {
    				posReal++;
    				posicion = posReal;
    			}
    		}
    	}
		// toquesPrimero holds the leader's tiros and is set even when primero was not updated.
		toquesPrimero=lista.get(tamano - 1).getTiros();
		
		// Writing the podium names reads tamano - 2 and tamano - 3 without a size check, so
		// asignaPrimeros needs at least three finished chips.
		if (asignaPrimeros) {
			SharedPreferences.Editor editor = prefs.edit();

			editor.putString("vueltaPrimeroEtapa",
					lista.get(tamano - 1).getNombre());
			editor.putString("vueltaSegundoEtapa",
					lista.get(tamano - 2).getNombre());
			editor.putString("vueltaTerceroEtapa",
					lista.get(tamano - 3).getNombre());
			editor.commit();
		}

    }
    
    
    /**
     * Every chip takes part, finished or not. The same tie ranking as the leader table is applied
     * to getPuntosMountain.
     */
    private void rellenarPosicionesMountain() {
    	//Ordena todas las chapas por puntos de montaña y les asigna su posicion
    	
    	List <Jugador> lista = new ArrayList<Jugador>();
    	for (int i = 0; i < numChapas*equipos; i++) {
			Jugador j = new Jugador(false,0,-1);
			j =  ciclista[i];
			lista.add(j);
		}
    	
    	int tamano = lista.size();

    	for (int i = tamano - 1; i > -1; i--) {
    		Jugador ju = lista.get(i);
    		System.out.println("Jugador INDEX: "+ju.getIndex()+", posMountain: "+ju.getPosicionMountain()+" puntos"+ju.getPuntosMountainString());
		}
    	
    	System.out.println("ordenamos");
    	Collections.sort(lista, new comparaMountain());
    	

    	for (int i = lista.size() - 1; i > 0; i--) {
    		Jugador ju = lista.get(i);
    		System.out.println("Jugador INDEX: "+ju.getIndex()+", posMountain: "+ju.getPosicionMountain()+" puntos"+ju.getPuntosMountainString());
		}    	    	
    	
    	int posicion = 1;
    	int posReal = 1;
    	// The list always holds numChapas*equipos entries (24 with the defaults), so the top three
    	// can be read without size checks. A place is recorded only if it scored points above
    	// zero.
    	if (lista.get(tamano - 1).getPuntosMountain()>0) {
			primeroM = lista.get(tamano - 1).getIndex();
		}
    	if (lista.get(tamano - 2).getPuntosMountain()>0) {
    		segundoM = lista.get(tamano - 2).getIndex();
		}
    	if (lista.get(tamano - 3).getPuntosMountain()>0) {
			terceroM = lista.get(tamano - 3).getIndex();
		}
    	
    	System.out.println("PrimeroM: "+primeroM);
    	System.out.println("SegundoM: "+segundoM);
    	System.out.println("TerceroM: "+terceroM);
    	
    	for (int i = lista.size() - 1; i >= 0; i--) {
    		Jugador ju = lista.get(i);
    		for (int h = 0; h < numChapas*equipos; h++) {
				if (ju.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionMountain(posicion);
				}
			}
    		if (i > 0) {
    			Jugador ju2 = lista.get(i - 1);

    			if (ju.getPuntosMountain() == ju2.getPuntosMountain()) {
    				posReal++;
    			} else {
    				posReal++;
    				posicion = posReal;
    			}
    		}
    	}
    	//Si todos estan empatados nadie tiene posicion de montaña
    	if (posicion==1) {
    		for (int h = 0; h < numChapas*equipos; h++) {
				ciclista[h].setPosicionMountain(-1);
			}
		}

    }    
    
    
    /**
     * This mirrors rellenarPosicionesMountain, using the volantes points and the primeroV,
     * segundoV and terceroV fields.
     */
    private void rellenarPosicionesVolantes() {
    	//Ordena todas las chapas por puntos de volantes y les asigna su posicion
    	List <Jugador> lista = new ArrayList<Jugador>();
    	for (int i = 0; i < numChapas*equipos; i++) {
			Jugador j = new Jugador(false,0,-1);
			j =  ciclista[i];
			lista.add(j);
		}
    	
    	int tamano = lista.size();

    	for (int i = tamano - 1; i > -1; i--) {
    		Jugador ju = lista.get(i);
    		System.out.println("Jugador INDEX: "+ju.getIndex()+", posVolantes: "+ju.getPosicionVolantes()+" puntos"+ju.getPuntosVolantesString());
		}
    	
    	System.out.println("ordenamos");
    	Collections.sort(lista, new comparaVolantes());
    	

    	for (int i = lista.size() - 1; i > 0; i--) {
    		Jugador ju = lista.get(i);
    		System.out.println("Jugador INDEX: "+ju.getIndex()+", posVolantes: "+ju.getPosicionVolantes()+" puntos"+ju.getPuntosVolantesString());
		}    	
    	
    	if (lista.get(tamano - 1).getPuntosVolantes() > 0) {
    		primeroV = lista.get(tamano - 1).getIndex();
    	}
    	if (lista.get(tamano - 2).getPuntosVolantes()>0) {
			segundoV = lista.get(tamano - 2).getIndex();
    	}
    	if (lista.get(tamano - 3).getPuntosVolantes()>0) {
			terceroV = lista.get(tamano - 3).getIndex();
    	}
    	
    	
    	int posicion = 1;
    	int posReal = 1;
    	
    	System.out.println("PrimeroV: "+primeroV);
    	System.out.println("SegundoV: "+segundoV);
    	System.out.println("TerceroV: "+terceroV);
    	
    	for (int i = lista.size() - 1; i >= 0; i--) {
    		Jugador ju = lista.get(i);
    		for (int h = 0; h < numChapas*equipos; h++) {
				if (ju.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionVolantes(posicion);
				}
			}
    		if (i > 0) {
    			Jugador ju2 = lista.get(i - 1);

    			if (ju.getPuntosVolantes() == ju2.getPuntosVolantes()) {
    				posReal++;
    			} else {
    				posReal++;
    				posicion = posReal;
    			}
    		}
    	}
    	
    	//Si todos estan empatados nadie tiene posicion de volantes
    	if (posicion==1) {
    		for (int h = 0; h < numChapas*equipos; h++) {
    			ciclista[h].setPosicionVolantes(-1);
    		}
    	}

    }    
    
    
    /**
     * Ranks every chip by tiros but stores the result in the volantes position and the primeroV,
     * segundoV and terceroV fields, so a later call to rellenarPosicionesVolantes overwrites it.
     * Unlike the volantes table, there is no reset to -1 when all are tied.
     */
    private void rellenarPosicionesCRIParcial() {
    	//Ordena todas las chapas por tiros y guarda la posicion en la de volantes

    	List <Jugador> lista = new ArrayList<Jugador>();
    	for (int i = 0; i < numChapas*equipos; i++) {
    		Jugador j = new Jugador(false,0,-1);
    		j =  ciclista[i];
    		lista.add(j);

    	}

    	int tamano = lista.size();

    	for (int i = tamano - 1; i > -1; i--) {
    		Jugador ju = lista.get(i);
    		System.out.println("Jugador INDEX: "+ju.getIndex()+", posVolantes: "+ju.getPosicionVolantes()+" puntos"+ju.getPuntosVolantesString());
    	}

    	System.out.println("ordenamos");
	   	Collections.sort(lista, new comparaCRIParcial());


    	for (int i = lista.size() - 1; i > 0; i--) {
    		Jugador ju = lista.get(i);
    		System.out.println("Jugador INDEX: "+ju.getIndex()+", posVolantes: "+ju.getPosicionVolantes()+" puntos"+ju.getPuntosVolantesString());
    	}    	

    	if (lista.get(tamano - 1).getTiros() > 0) {
    		primeroV = lista.get(tamano - 1).getIndex();
    	}
    	if (tamano>1) {
			if (lista.get(tamano - 2).getTiros()>0) {
				segundoV = lista.get(tamano - 2).getIndex();
	    	}
    	}
    	if (tamano>2) {
			if (lista.get(tamano - 3).getTiros()>0) {
				terceroV = lista.get(tamano - 3).getIndex();
	    	}
    	}


    	int posicion = 1;
    	int posReal = 1;

    	System.out.println("PrimeroV: "+primeroV);
    	System.out.println("SegundoV: "+segundoV);
    	System.out.println("TerceroV: "+terceroV);

    	for (int i = lista.size() - 1; i >= 0; i--) {
    		Jugador ju = lista.get(i);
    		for (int h = 0; h < numChapas*equipos; h++) {
    			if (ju.getIndex() == ciclista[h].getIndex()) {
    				ciclista[h].setPosicionVolantes(posicion);
    			}
    		}
    		if (i > 0) {
    			Jugador ju2 = lista.get(i - 1);

    			if (ju.getTiros() == ju2.getTiros()) {
    				posReal++;
    			} else {
    				posReal++;
    				posicion = posReal;
    			}
    		}
    	}


    }     
    
}
