/*
 * Stand-in for AndEngine's IRendererListener: the game activity that a render surface reports
 * to. With no renderer there is nothing to report.
 */
package org.andengine.opengl.view;

public interface IRendererListener {
}
