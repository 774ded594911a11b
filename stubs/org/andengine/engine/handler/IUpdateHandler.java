/*
 * Stand-in for AndEngine's IUpdateHandler: something the engine's clock calls on each tick.
 */
package org.andengine.engine.handler;

public interface IUpdateHandler {

	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
