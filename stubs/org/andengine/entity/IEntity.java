/*
 * Stand-in for AndEngine's IEntity: a node of the entity tree (GLES2 branch, so the position is
 * the top-left corner; scale and rotation act about the centre).
 */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.color.Color;

public interface IEntity extends IUpdateHandler {

	public float getX();
	public float getY();
	public void setX(float pX);
	public void setPosition(float pX, float pY);
	public void setPosition(IEntity pOtherEntity);

	public float getRotation();
	public void setRotation(float pRotation);
	public float getRotationCenterX();
	public float getRotationCenterY();

	public float getScaleX();
	public float getScaleY();
	public void setScale(float pScale);
	public void setScale(float pScaleX, float pScaleY);
	public float getScaleCenterX();
	public float getScaleCenterY();

	public boolean isVisible();
	public void setVisible(boolean pVisible);
	public void setIgnoreUpdate(boolean pIgnoreUpdate);

	public void setAlpha(float pAlpha);
	public void setColor(Color pColor);
	public void setColor(float pRed, float pGreen, float pBlue);
	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

	public boolean hasParent();
	public void setParent(IEntity pParent);
	public IEntity getChildByIndex(int pIndex);
	public void attachChild(IEntity pEntity) throws IllegalStateException;
	public boolean detachChild(IEntity pEntity);

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	public float[] getSceneCenterCoordinates();
	public float[] convertLocalToSceneCoordinates(float pX, float pY);
	public float[] convertSceneToLocalCoordinates(float pX, float pY);
}
