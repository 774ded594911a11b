/*
 * Stand-in for AndEngine's list of physics connectors: updates them all (last registered first)
 * and finds the one that moves a given shape.
 */
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IShape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> implements IUpdateHandler {

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (int i = this.size() - 1; i >= 0; i--) {
			this.get(i).onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		for (int i = this.size() - 1; i >= 0; i--) {
			this.get(i).reset();
		}
	}

	/** The connector whose shape is pShape itself, or null. */
	public PhysicsConnector findPhysicsConnectorByShape(final IShape pShape) {
		for (int i = 0; i < this.size(); i++) {
			if (this.get(i).mShape == pShape) {
				return this.get(i);
			}
		}
		return null;
	}
}
