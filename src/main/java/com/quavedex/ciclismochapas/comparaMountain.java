/*
 * Orders Jugador objects by their mountain-points string, compared character by character, so "10"
 * sorts before "9"; any argument that is not a Jugador throws ClassCastException.
 */
package com.quavedex.ciclismochapas;

import java.util.Comparator;

public class comparaMountain implements  Comparator<Object> { 

	public int compare(Object o1, Object o2) {
		Jugador persona1 = (Jugador) o1;
		Jugador persona2 = (Jugador) o2;
		return persona1.getPuntosMountainString().compareTo(
				persona2.getPuntosMountainString());
	}
}
