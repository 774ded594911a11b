/*
 * Stand-in for AndEngine's fixed-step physics world: it adds up the elapsed time and steps the
 * Box2D world in steps of 1/stepsPerSecond, at most one step a tick, then updates the connectors.
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {

	private static final int STEPS_PER_UPDATE_MAXIMUM = 1;

	private final float mTimeStep;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		this.mTimeStep = 1.0f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsedAccumulator += pSecondsElapsed;
		for (int steps = 0; steps < STEPS_PER_UPDATE_MAXIMUM && this.mSecondsElapsedAccumulator >= this.mTimeStep; steps++) {
			this.mWorld.step(this.mTimeStep, this.mVelocityIterations, this.mPositionIterations);
			this.mSecondsElapsedAccumulator -= this.mTimeStep;
		}
		this.getPhysicsConnectorManager().onUpdate(pSecondsElapsed);
	}
}
