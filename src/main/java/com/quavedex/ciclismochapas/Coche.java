package com.quavedex.ciclismochapas;

/** The team car: the objective it drives beside, -1 for none. */
public class Coche {

	/**
	 * An index into the stage's objectives, or -1; nothing here checks the range.
	 */
	int posObjetivo;

	public Coche(int posObjetivo) {
		this.posObjetivo = posObjetivo;
	}

	public int getPosObjetivo() {
		return posObjetivo;
	}

	public void setPosObjetivo(int posObjetivo) {
		this.posObjetivo = posObjetivo;
	}
}
