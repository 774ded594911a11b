package com.quavedex.ciclismochapas;

/** A point of a stage's course, in pixels. */
public class Punto {

	/**
	 * Whole pixels; Etapas rounds every scaled coordinate before storing it here.
	 */
	int x;
	int y;

	public Punto(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
