/*
 * Stand-in for AndEngine's pool of libGDX vectors: obtain hands out a recycled vector (or a new
 * one) set to the given values; recycle takes it back.
 */
package org.andengine.extension.physics.box2d.util;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;

public class Vector2Pool {

	private static final ArrayList<Vector2> FREE = new ArrayList<Vector2>();

	public static synchronized Vector2 obtain(final float pX, final float pY) {
		if (FREE.isEmpty()) {
			return new Vector2(pX, pY);
		}
		return FREE.remove(FREE.size() - 1).set(pX, pY);
	}

	public static Vector2 obtain(final Vector2 pVector) {
		return obtain(pVector.x, pVector.y);
	}

	public static synchronized void recycle(final Vector2 pVector) {
		// A null is pooled here; AndEngine's pool throws on it.
		FREE.add(pVector);
	}
}
