/*
 * Stand-in for AndEngine's IAreaShape: a shape with a width and height that can be touched.
 */
package org.andengine.entity.shape;

import org.andengine.entity.scene.ITouchArea;

public interface IAreaShape extends IShape, ITouchArea {

	public float getWidth();
	public float getHeight();
	public float getWidthScaled();
}
