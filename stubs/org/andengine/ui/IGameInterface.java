/*
 * Stand-in for AndEngine's IGameInterface: what a game activity tells the engine.
 */
package org.andengine.ui;

import org.andengine.engine.options.EngineOptions;

public interface IGameInterface {

	public EngineOptions onCreateEngineOptions();

	public void onGameCreated();
}
