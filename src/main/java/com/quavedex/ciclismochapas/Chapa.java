package com.quavedex.ciclismochapas;

/** A cap on the board of a set play, in pixels. */
public class Chapa {

	/**
	 * These are floats, while Punto holds whole pixels, so a cap can sit between pixels.
	 */
	float x;
	float y;

	public Chapa(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** The set plays also give each cap a spread and up to two flags; nothing reads those back. */
	public Chapa(float x, float y, int margenX, int margenY, boolean... marcas) {
		// Only the position is kept; the spread and the flags are dropped here.
		this(x, y);
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
