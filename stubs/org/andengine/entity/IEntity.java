/*
 * Stand-in for AndEngine's IEntity: a node of the entity tree (GLES2 branch, so the position is
 * the top-left corner; scale and rotation act about the centre).
 */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;

public interface IEntity extends IUpdateHandler {

	public float getX();
	public float getY();
	public void setPosition(float pX, float pY);

	public float getRotation();
	public void setRotation(float pRotation);

	public boolean hasParent();
	public void setParent(IEntity pParent);

	public float[] getSceneCenterCoordinates();
	public float[] convertLocalToSceneCoordinates(float pX, float pY);
	public float[] convertSceneToLocalCoordinates(float pX, float pY);
}
